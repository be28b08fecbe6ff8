/**
 * Checked exception whose message, passed to Exception, describes a parsing failure.
 */
public class ParseError extends Exception {
	public ParseError(String s) {
		super(s);
	}
}
