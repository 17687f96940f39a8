/*
 * Plain JUnit tests of the Task library. Tasks are made by callAsync, forResult, forError or a
 * TaskCompletionSource, chained with continueWith and continueWithTask, and some take a
 * cancellation token given as a boolean supplier. Most use now, on which tasks and continuations
 * have completed by the time the call returns, so outcomes are checked at once; only the
 * background test waits, on a latch. The unobserved-exception handler is static, so resetHandler
 * clears it after every test.
 */
package tasks;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.After;
import org.junit.Test;

public class TaskTest {
	private final Executor now = TaskExecutors.immediate();

	@After
	public void resetHandler() {
		Task.setUnobservedExceptionHandler(null);
	}

	@Test
	public void backgroundCallContinuesWithItsResult() throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		Task<String> chained = Task.callAsync(() -> 6 * 7, Task.backgroundExecutor)
				.continueWith(task -> "answer " + task.getResult());
		// This continuation runs only after chained completes, so once await succeeds chained's
		// result is already set.
		chained.continueWith(task -> {
			done.countDown();
			return null;
		});
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertEquals("answer 42", chained.getResult());
	}

	@Test
	public void forResultSharesNullTrueFalseOnly() {
		// null, true and false give shared tasks; any other value gets a new task, as x shows.
		assertSame(Task.forResult(null), Task.forResult(null));
		assertSame(Task.forResult(true), Task.forResult(Boolean.valueOf(true)));
		assertSame(Task.forResult(false), Task.forResult(false));
		assertFalse(Task.forResult(true).isCancelled());
		assertEquals(Boolean.TRUE, Task.forResult(true).getResult());
		assertEquals(Boolean.FALSE, Task.forResult(false).getResult());
		assertNotSame(Task.forResult("x"), Task.forResult("x"));
		assertEquals("x", Task.forResult("x").getResult());
	}

	@Test
	public void forErrorIsCompletedAndFaulted() {
		Exception e = new Exception("boom");
		Task<String> task = Task.forError(e);
		assertTrue(task.isCompleted());
		assertSame(e, task.getError());
		assertFalse(task.isCancelled());
	}

	@Test
	public void callAsyncEndsWithResultErrorOrCancellation() {
		assertEquals("ok", Task.callAsync(() -> "ok", now).getResult());
		IllegalStateException e = new IllegalStateException();
		Task<Object> faulted = Task.callAsync(() -> { throw e; }, now);
		assertSame(e, faulted.getError());
		// A thrown CancellationException cancels the task instead of faulting it.
		Task<Object> cancelled = Task.callAsync(() -> { throw new CancellationException(); }, now);
		assertTrue(cancelled.isCancelled());
		assertFalse(cancelled.isFaulted());
	}

	@Test
	public void tokenIsCheckedWhenTheCallableWouldRun() {
		List<Runnable> queued = new ArrayList<>();
		AtomicBoolean cancel = new AtomicBoolean();
		AtomicBoolean ran = new AtomicBoolean();
		// The executor only queues the runnable, so the token is set before the callable's turn,
		// and the callable is then never called.
		Task<String> task = Task.callAsyncCancellable(() -> { ran.set(true); return "x"; }, queued::add, cancel::get);
		cancel.set(true);
		queued.get(0).run();
		assertTrue(task.isCancelled());
		assertFalse(ran.get());
	}

	@Test
	public void refusingExecutorFaultsWithExecutorException() {
		ExecutorService shut = Executors.newSingleThreadExecutor();
		shut.shutdown();
		Task<String> task = Task.callAsync(() -> "x", shut);
		assertTrue(task.getError() instanceof ExecutorException);
		assertNotNull(task.getError().getCause());
		// An executor that throws in execute faults the continuation with ExecutorException, just
		// as the shut one does; a null token is accepted.
		Task<String> next = Task.forResult("x").continueWith(t -> t.getResult(), r -> { throw new IllegalStateException("no"); }, null);
		assertTrue(next.getError() instanceof ExecutorException);
	}

	@Test
	public void continueWithRunsOnCompletedAndAfterPendingTask() {
		assertEquals("a!", Task.forResult("a").continueWith(t -> t.getResult() + "!").getResult());
		TaskCompletionSource<String> tcs = new TaskCompletionSource<>();
		// The continuation waits for the pending task and runs when trySetResult completes it.
		Task<String> next = tcs.getTask().continueWith(t -> t.getResult() + "!");
		assertFalse(next.isCompleted());
		tcs.trySetResult("b");
		assertEquals("b!", next.getResult());
	}

	@Test
	public void continueWithTaskEndsWithInnerOutcome() {
		Task<String> ok = Task.forResult(1).continueWithTask(t -> Task.forResult("inner"));
		assertEquals("inner", ok.getResult());
		Exception e = new Exception();
		assertSame(e, Task.forResult(1).continueWithTask(t -> Task.forError(e)).getError());
		TaskCompletionSource<String> cancelledInner = new TaskCompletionSource<>();
		cancelledInner.trySetCancelled();
		assertTrue(Task.forResult(1).continueWithTask(t -> cancelledInner.getTask()).isCancelled());
		// A continuation that returns null instead of a task completes with a null result, not a
		// fault.
		Task<String> nullInner = Task.forResult(1).continueWithTask(t -> null);
		assertTrue(nullInner.isCompleted());
		assertFalse(nullInner.isFaulted());
		assertNull(nullInner.getResult());
	}

	@Test
	public void tokenIsCheckedAgainAfterInnerTask() {
		AtomicBoolean cancel = new AtomicBoolean();
		TaskCompletionSource<String> inner = new TaskCompletionSource<>();
		// The outer task stays pending while the inner one is. The token is read again when the
		// inner task completes, so the outer ends cancelled with a null result despite done.
		Task<String> outer = Task.forResult(1).continueWithTask(t -> inner.getTask(), now, cancel::get);
		assertFalse(outer.isCompleted());
		cancel.set(true);
		inner.trySetResult("done");
		assertTrue(outer.isCancelled());
		assertNull(outer.getResult());
	}

	@Test
	public void firstCompletionWins() {
		TaskCompletionSource<String> tcs = new TaskCompletionSource<>();
		assertTrue(tcs.trySetResult("first"));
		// After the first completion, every later try returns false and leaves the first outcome.
		assertFalse(tcs.trySetError(new Exception()));
		assertFalse(tcs.trySetCancelled());
		assertFalse(tcs.trySetResult("second"));
		assertEquals("first", tcs.getTask().getResult());
		assertFalse(tcs.getTask().isFaulted());
		assertFalse(tcs.getTask().isCancelled());
	}

	@Test
	public void handlerIsToldOfUnreadErrorOnly() throws Exception {
		List<Throwable> told = new CopyOnWriteArrayList<>();
		// The handler gets a wrapper; getCause gives the exception the task faulted with.
		Task.setUnobservedExceptionHandler((task, e) -> told.add(e.getCause()));
		Exception unread = new Exception("unread");
		Exception read = new Exception("read");
		faultAndDrop(unread, read);
		// Collects and finalizes up to 100 times, about two seconds, until the unread error is
		// reported. The last pass gives the read task's error a final chance to be reported before
		// the test asserts it was not.
		for (int i = 0; i < 100 && !told.contains(unread); i++) {
			System.gc();
			System.runFinalization();
			Thread.sleep(20);
		}
		System.gc();
		System.runFinalization();
		assertTrue(told.contains(unread));
		assertFalse(told.contains(read));
	}

	private static void faultAndDrop(Exception unread, Exception read) {
		// Created in another frame so no local of the test keeps either task reachable once
		// collection is forced.
		Task.forError(unread);
		assertSame(read, Task.forError(read).getError());
	}
}
