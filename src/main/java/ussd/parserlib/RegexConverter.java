package ussd.parserlib;

/**
 * Turns a pattern written in the portable notation of the operator data (Python-style named groups)
 * into a regex that java.util.regex compiles: "(?P<name>" becomes "(?<name>" and "(?P=name)"
 * becomes "\k<name>". Everything else is kept as written.
 */
public class RegexConverter {

    public static String convert(String regex) {
        return regex.replace("(?P<", "(?<").replaceAll("\\(\\?P=(\\w+)\\)", "\\\\k<$1>");
    }
}
