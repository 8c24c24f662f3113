package ussd.parserlib;

import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * Keeps the converted regex as a string and compiles it lazily. compiledPattern stays null until
 * the first match.
 */
public class LightParsePattern implements Serializable {
    private Pattern compiledPattern;
    private int flags;
    private String regex;

    public LightParsePattern(int flags, String regex) {
        this.flags = flags;
        this.regex = RegexConverter.convert(regex);
    }

    public int getFlags() {
        return this.flags;
    }

    /**
     * Compiles on the first call, then reuses the pattern. The whole string must match, not just a
     * substring.
     */
    public boolean matches(String str) {
        if (this.compiledPattern == null) {
            this.compiledPattern = Pattern.compile(this.regex, this.flags);
        }
        return this.compiledPattern.matcher(str).matches();
    }
}
