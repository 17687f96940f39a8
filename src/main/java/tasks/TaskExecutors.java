/*
 * Supplies two executors: a background pool that creates threads on demand and reuses idle ones,
 * and an inline one whose work finishes before execute returns. Each call builds a new instance.
 */
package tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The executors behind Task.
 */
final class TaskExecutors {
	/**
	 * A cached pool of daemon threads, so it never keeps the JVM alive.
	 */
	static ExecutorService background() {
		return Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable runnable) {
				Thread thread = new Thread(runnable);
				thread.setDaemon(true);
				return thread;
			}
		});
	}

	/**
	 * Runs the work on the calling thread.
	 */
	static Executor immediate() {
		return new Executor() {
			public void execute(Runnable runnable) {
				runnable.run();
			}
		};
	}
}
