/*
 * An unchecked wrapper, so refused work surfaces as a task error.
 */
package tasks;

/**
 * A task's error when its executor refused the work; wraps the refusal.
 */
public class ExecutorException extends RuntimeException {
	public ExecutorException(Exception e) {
		super(e);
	}
}
