/*
 * Checks that uiExecutor posts work to the main looper: the task stays pending until the main
 * looper is idled, and the callable then finds itself on that looper.
 */
package tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UiExecutorTest {
	@Test
	public void callAsyncOnUiExecutorRunsOnMainLooper() {
		Task<Boolean> task = Task.callAsync(() -> Looper.myLooper() == Looper.getMainLooper(), Task.uiExecutor);
		assertFalse(task.isCompleted());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Boolean.TRUE, task.getResult());
	}
}
