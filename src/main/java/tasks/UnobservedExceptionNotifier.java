/*
 * Watches one faulted task. If this notifier is garbage collected while still registered, its
 * finalizer hands the task and its wrapped error to Task's global handler, when one is set.
 */
package tasks;

/**
 * Tells the unobserved-error handler when a faulted task is collected with its error unread.
 */
class UnobservedExceptionNotifier {
	/**
	 * Volatile because getError may unregister on another thread than the finalizer's.
	 */
	private volatile Task<?> task;

	UnobservedExceptionNotifier(Task<?> task) {
		this.task = task;
	}

	/**
	 * Drops the task; the handler is not told.
	 */
	void unregister() {
		this.task = null;
	}

	protected void finalize() throws Throwable {
		try {
			Task<?> faultedTask = this.task;
			// The task is null after unregister, so an error that was read is never reported.
			if (faultedTask != null) {
				Task.UnobservedExceptionHandler handler = Task.getUnobservedExceptionHandler();
				if (handler != null) {
					handler.onUnobservedException(faultedTask, new UnobservedTaskException(faultedTask.getError()));
				}
			}
		} finally {
			// The super call sits in finally so it runs even if the handler throws.
			super.finalize();
		}
	}
}
