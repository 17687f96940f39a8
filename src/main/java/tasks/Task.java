package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Represents an asynchronous operation.
 */
public class Task<TResult> {
	/**
	 * Read without the lock; volatile makes a newly set handler visible to every thread that
	 * completes a task.
	 */
	private static volatile UnobservedExceptionHandler unobservedExceptionHandler;
	/**
	 * An {@link java.util.concurrent.Executor} for background work.
	 */
	public static final ExecutorService backgroundExecutor = TaskExecutors.background();
	/**
	 * The default {@link java.util.concurrent.Executor} for continuations.
	 */
	private static final Executor immediateExecutor = TaskExecutors.immediate();
	/**
	 * An {@link java.util.concurrent.Executor} for the UI thread.
	 */
	public static final Executor uiExecutor = AndroidExecutors.uiThread();
	/**
	 * Shared completed tasks. forResult hands out these same instances for null, true and false,
	 * so callers must not expect a fresh task or tell results apart by identity.
	 */
	private static Task<?> nullResult = new Task<>(null);
	/**
	 * A Boolean object matches Task(TResult) without unboxing, so overload resolution picks the
	 * result constructor, not Task(boolean).
	 */
	private static Task<Boolean> trueResult = new Task<>(Boolean.valueOf(true));
	private static Task<Boolean> falseResult = new Task<>(Boolean.valueOf(false));
	/**
	 * A primitive true matches Task(boolean) exactly, so this task is cancelled rather than
	 * completed with Boolean true.
	 */
	private static Task<?> cancelledResult = new Task<>(true);
	private boolean complete;
	private boolean cancelled;
	private TResult result;
	private Exception error;
	private boolean errorHasBeenObserved;
	private UnobservedExceptionNotifier unobservedErrorNotifier;
	private final Object lock = new Object();
	private List<Continuation<TResult, Void>> continuations = new ArrayList<>();

	/**
	 * Returns the global handler for errors that were never read from a task.
	 */
	public static UnobservedExceptionHandler getUnobservedExceptionHandler() {
		return unobservedExceptionHandler;
	}

	/**
	 * Sets the global handler for errors that were never read from a task; null removes it.
	 */
	public static void setUnobservedExceptionHandler(UnobservedExceptionHandler handler) {
		unobservedExceptionHandler = handler;
	}

	/**
	 * Creates a task that is not completed yet.
	 */
	Task() {
	}

	/**
	 * Creates a completed task with the given value.
	 */
	private Task(TResult result) {
		trySetResult(result);
	}

	/**
	 * Creates a completed task.
	 */
	private Task(boolean cancelled) {
		if (cancelled) {
			trySetCancelled();
		} else {
			trySetResult(null);
		}
	}

	/**
	 * @return {@code true} if the task has completed, {@code false} otherwise.
	 */
	public boolean isCompleted() {
		synchronized (this.lock) {
			return this.complete;
		}
	}

	/**
	 * @return {@code true} if the task was cancelled, {@code false} otherwise.
	 */
	public boolean isCancelled() {
		synchronized (this.lock) {
			return this.cancelled;
		}
	}

	/**
	 * @return {@code true} if the task has an error, {@code false} otherwise.
	 */
	public boolean isFaulted() {
		synchronized (this.lock) {
			// Goes through getError, so asking isFaulted counts as observing the error and drops
			// any pending unobserved notice.
			return getError() != null;
		}
	}

	/**
	 * @return The result of the task, if set. {@code null} otherwise.
	 */
	public TResult getResult() {
		synchronized (this.lock) {
			return this.result;
		}
	}

	/**
	 * @return The error for the task.  If there is no error, this will be
	 * {@code null}. Reading an error marks it as observed.
	 */
	public Exception getError() {
		synchronized (this.lock) {
			if (this.error != null) {
				this.errorHasBeenObserved = true;
				// Once the error is read, the pending notice is unregistered so the handler is not
				// told about an error that was looked at.
				if (this.unobservedErrorNotifier != null) {
					this.unobservedErrorNotifier.unregister();
					this.unobservedErrorNotifier = null;
				}
			}
			return this.error;
		}
	}

	/**
	 * Creates a task that is already completed with the specified result.
	 */
	public static <TResult> Task<TResult> forResult(TResult value) {
		if (value == null) {
			return (Task<TResult>) nullResult;
		}
		if (value instanceof Boolean) {
			return ((Boolean) value).booleanValue() ? (Task<TResult>) (Task<?>) trueResult : (Task<TResult>) (Task<?>) falseResult;
		} else {
			// Values other than null and Booleans get a fresh task on each call.
			TaskCompletionSource<TResult> tcs = new TaskCompletionSource<>();
			tcs.trySetResult(value);
			return tcs.getTask();
		}
	}

	/**
	 * Creates a task that is already completed with the specified error.
	 */
	public static <TResult> Task<TResult> forError(Exception error) {
		TaskCompletionSource<TResult> tcs = new TaskCompletionSource<>();
		tcs.trySetError(error);
		return tcs.getTask();
	}

	/**
	 * Invokes the callable on the given executor, returning a task
	 * to represent the operation.
	 */
	public static <TResult> Task<TResult> callAsync(Callable<TResult> callable, Executor executor) {
		return callAsyncCancellable(callable, executor, null);
	}

	/**
	 * The token is checked once, just before the callable runs; a null token means never
	 * cancelled. A CancellationException from the callable ends the task cancelled rather than
	 * faulted. An executor that refuses the work leaves the task faulted with an
	 * ExecutorException.
	 */
	public static <TResult> Task<TResult> callAsyncCancellable(final Callable<TResult> callable, Executor executor, final CancellationToken cancellationToken) {
		final TaskCompletionSource<TResult> tcs = new TaskCompletionSource<>();
		try {
			executor.execute(new Runnable() {
				public void run() {
					if (cancellationToken == null || !cancellationToken.isCancellationRequested()) {
						try {
							tcs.trySetResult(callable.call());
						} catch (CancellationException e) {
							tcs.trySetCancelled();
						} catch (Exception e2) {
							tcs.trySetError(e2);
						}
					} else {
						tcs.trySetCancelled();
					}
				}
			});
		} catch (Exception e) {
			tcs.trySetError(new ExecutorException(e));
		}
		return tcs.getTask();
	}

	/**
	 * Runs a continuation when this task completes.
	 */
	public <TContinuationResult> Task<TContinuationResult> continueWith(final Continuation<TResult, TContinuationResult> continuation, Executor executor, final CancellationToken cancellationToken) {
		boolean isCompleted;
		final TaskCompletionSource<TContinuationResult> tcs = new TaskCompletionSource<>();
		// The completion check and the enqueue share the lock that completion takes. Each
		// continuation is therefore either queued before the list is drained or run directly
		// below, never lost and never run twice.
		synchronized (this.lock) {
			isCompleted = isCompleted();
			if (!isCompleted) {
				this.continuations.add(new Continuation<TResult, Void>() {
					public Void then(Task<TResult> task) {
						Task.runContinuation(tcs, continuation, task, executor, cancellationToken);
						return null;
					}
				});
			}
		}
		// Runs outside the lock when the task was already complete.
		if (isCompleted) {
			runContinuation(tcs, continuation, this, executor, cancellationToken);
		}
		return tcs.getTask();
	}

	public <TContinuationResult> Task<TContinuationResult> continueWith(Continuation<TResult, TContinuationResult> continuation) {
		// Uses the default continuation executor and no cancellation token.
		return continueWith(continuation, immediateExecutor, null);
	}

	/**
	 * Runs a continuation that returns a task when this task completes; the
	 * returned task ends with the outcome of that inner task.
	 */
	public <TContinuationResult> Task<TContinuationResult> continueWithTask(final Continuation<TResult, Task<TContinuationResult>> continuation, Executor executor, final CancellationToken cancellationToken) {
		boolean isCompleted;
		final TaskCompletionSource<TContinuationResult> tcs = new TaskCompletionSource<>();
		synchronized (this.lock) {
			isCompleted = isCompleted();
			if (!isCompleted) {
				this.continuations.add(new Continuation<TResult, Void>() {
					public Void then(Task<TResult> task) {
						Task.runTaskContinuation(tcs, continuation, task, executor, cancellationToken);
						return null;
					}
				});
			}
		}
		if (isCompleted) {
			runTaskContinuation(tcs, continuation, this, executor, cancellationToken);
		}
		return tcs.getTask();
	}

	public <TContinuationResult> Task<TContinuationResult> continueWithTask(Continuation<TResult, Task<TContinuationResult>> continuation) {
		return continueWithTask(continuation, immediateExecutor, null);
	}

	private static <TContinuationResult, TResult> void runContinuation(final TaskCompletionSource<TContinuationResult> tcs, final Continuation<TResult, TContinuationResult> continuation, final Task<TResult> task, Executor executor, final CancellationToken cancellationToken) {
		try {
			executor.execute(new Runnable() {
				public void run() {
					if (cancellationToken == null || !cancellationToken.isCancellationRequested()) {
						try {
							tcs.trySetResult(continuation.then(task));
						} catch (CancellationException e) {
							tcs.trySetCancelled();
						} catch (Exception e2) {
							tcs.trySetError(e2);
						}
					} else {
						tcs.trySetCancelled();
					}
				}
			});
		} catch (Exception e) {
			tcs.trySetError(new ExecutorException(e));
		}
	}

	private static <TContinuationResult, TResult> void runTaskContinuation(final TaskCompletionSource<TContinuationResult> tcs, final Continuation<TResult, Task<TContinuationResult>> continuation, final Task<TResult> task, Executor executor, final CancellationToken cancellationToken) {
		try {
			executor.execute(new Runnable() {
				public void run() {
					if (cancellationToken == null || !cancellationToken.isCancellationRequested()) {
						try {
							Task<TContinuationResult> result = continuation.then(task);
							// A null inner task completes the returned task with null.
							if (result == null) {
								tcs.trySetResult(null);
							} else {
								result.continueWith(new Continuation<TContinuationResult, Void>() {
									public Void then(Task<TContinuationResult> task) {
										// The token is checked again after the inner task ends.
										// Cancellation requested while it ran cancels the outer
										// task even if the inner one succeeded.
										if (cancellationToken == null || !cancellationToken.isCancellationRequested()) {
											if (task.isCancelled()) {
												tcs.trySetCancelled();
											} else if (task.isFaulted()) {
												tcs.trySetError(task.getError());
											} else {
												tcs.trySetResult(task.getResult());
											}
										} else {
											tcs.trySetCancelled();
										}
										return null;
									}
								});
							}
						} catch (CancellationException e) {
							tcs.trySetCancelled();
						} catch (Exception e2) {
							tcs.trySetError(e2);
						}
					} else {
						tcs.trySetCancelled();
					}
				}
			});
		} catch (Exception e) {
			tcs.trySetError(new ExecutorException(e));
		}
	}

	/**
	 * Each trySet method calls this with the lock held, so continuations run under this task's
	 * lock. Java monitors are reentrant, so a continuation may still read this task. Checked
	 * exceptions are rethrown wrapped in RuntimeException.
	 */
	private void runContinuations() {
		synchronized (this.lock) {
			for (Continuation<TResult, Void> continuation : this.continuations) {
				try {
					continuation.then(this);
				} catch (RuntimeException e) {
					throw e;
				} catch (Exception e2) {
					throw new RuntimeException(e2);
				}
			}
			// The list is dropped after draining. continueWith adds only while the task is
			// incomplete, so it never reaches the null list.
			this.continuations = null;
		}
	}

	boolean trySetCancelled() {
		synchronized (this.lock) {
			// First completion wins; later calls return false and change nothing.
			if (this.complete) {
				return false;
			}
			this.complete = true;
			this.cancelled = true;
			// Wakes any thread waiting on the lock for completion.
			this.lock.notifyAll();
			runContinuations();
			return true;
		}
	}

	boolean trySetResult(TResult result) {
		synchronized (this.lock) {
			if (this.complete) {
				return false;
			}
			this.complete = true;
			this.result = result;
			this.lock.notifyAll();
			runContinuations();
			return true;
		}
	}

	boolean trySetError(Exception error) {
		synchronized (this.lock) {
			if (this.complete) {
				return false;
			}
			this.complete = true;
			this.error = error;
			// Cleared before continuations run, so a continuation that reads the error marks it
			// observed. The notifier is created only if none did and a handler is set.
			this.errorHasBeenObserved = false;
			this.lock.notifyAll();
			runContinuations();
			if (!(this.errorHasBeenObserved || getUnobservedExceptionHandler() == null)) {
				this.unobservedErrorNotifier = new UnobservedExceptionNotifier(this);
			}
			return true;
		}
	}

	/**
	 * Global handler for task errors that were never read through {@link #getError()}.
	 */
	public interface UnobservedExceptionHandler {
		void onUnobservedException(Task<?> task, UnobservedTaskException unobservedTaskException);
	}
}
