/*
 * Holds the executor that moves work onto Android's main thread. Each execute call builds a
 * Handler on the main looper and posts the runnable, so the work is queued and never run inline.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

/**
 * Executors for Android.
 */
final class AndroidExecutors {
	/**
	 * Posts the work to the main looper. Android is touched only in execute, so Task's class
	 * load calls this safely on a plain JVM.
	 */
	static Executor uiThread() {
		return new Executor() {
			public void execute(Runnable runnable) {
				new Handler(Looper.getMainLooper()).post(runnable);
			}
		};
	}
}
