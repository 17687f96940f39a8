/*
 * Receives the finished task and returns the next result, or throws.
 */
package tasks;

/**
 * Work to run when a task completes.
 */
public interface Continuation<TTaskResult, TContinuationResult> {
	TContinuationResult then(Task<TTaskResult> task) throws Exception;
}
