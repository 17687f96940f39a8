/*
 * Unchecked, with the unread error as its cause.
 */
package tasks;

/**
 * Handed to the unobserved-error handler; wraps the error nobody read.
 */
public class UnobservedTaskException extends RuntimeException {
	public UnobservedTaskException(Exception error) {
		super(error);
	}
}
