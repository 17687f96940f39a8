/*
 * Lets a producer finish a Task it created while callers see only the Task. Each try method
 * forwards to the task and returns whether this call was the one that completed it.
 */
package tasks;

/**
 * Controls the completion of a task; the first completion wins.
 */
public class TaskCompletionSource<TResult> {
	private final Task<TResult> task = new Task<>();

	/**
	 * @return The task this source completes.
	 */
	public Task<TResult> getTask() {
		return this.task;
	}

	public boolean trySetCancelled() {
		return this.task.trySetCancelled();
	}

	public boolean trySetResult(TResult result) {
		return this.task.trySetResult(result);
	}

	public boolean trySetError(Exception error) {
		return this.task.trySetError(error);
	}
}
