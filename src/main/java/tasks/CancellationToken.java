/*
 * Work polls this to learn whether it should stop early.
 */
package tasks;

/**
 * Tells whether cancellation of the work was requested.
 */
public interface CancellationToken {
	boolean isCancellationRequested();
}
