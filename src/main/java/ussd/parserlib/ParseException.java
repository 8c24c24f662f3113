package ussd.parserlib;

/**
 * Checked exception that carries only a message, with no cause.
 */
public class ParseException extends Exception {
	public ParseException(String msg) {
		super(msg);
	}
}
