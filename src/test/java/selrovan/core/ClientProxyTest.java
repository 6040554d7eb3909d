/*
 * Runs every client style against one in-process Axis server that is started once for the class,
 * and checks results, stored errors, timeouts and the worker pool. Calls made through
 * AsyncClientProxy finish on worker threads, so the tests wait on the handler with waitFor, a
 * blocking queue or a semaphore rather than asserting right away. DemoService's static counters
 * and lastNote are shared by all tests, which is why the pool test first waits for earlier sleep
 * calls to end.
 */
package selrovan.core;

import static org.junit.Assert.*;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import selrovan.example.DemoServer;
import selrovan.example.DemoService;

public class ClientProxyTest {

    static String endpoint;

    @BeforeClass
    public static void startServer() throws Exception {
	endpoint = DemoServer.start();
    }

    @AfterClass
    public static void stopServer() {
	DemoServer.stop();
    }

    interface Check {
	boolean done() throws Exception;
    }

    /**
     * Polls the check every 10 ms and fails once 10 s have passed; an exception from the check,
     * such as a stored InvocationException, ends the wait and fails the test.
     */
    static void waitFor(Check check) throws Exception {
	long end = System.currentTimeMillis() + 10000;
	while (!check.done()) {
	    assertTrue("condition not met in time", System.currentTimeMillis() < end);
	    Thread.sleep(10);
	}
    }

    /**
     * Records the result of each doCallback.
     */
    static class Told extends SingleResultCallback {
	/**
	 * Unbounded queue, so every callback's result is kept in order; String.valueOf turns a null
	 * result into the text "null", which the error and timeout tests compare against.
	 */
	LinkedBlockingQueue<String> results = new LinkedBlockingQueue<String>();
	public void doCallback() {
	    results.add(String.valueOf(result));
	}
	String next() throws InterruptedException {
	    // Waits up to 10 s; a null return means no doCallback happened in that time.
	    String r = results.poll(10, TimeUnit.SECONDS);
	    assertNotNull("no callback in time", r);
	    return r;
	}
    }

    static Object[] args(Object a) {
	return new Object[] {a};
    }

    @Test
    public void blockingCallReturnsResultAndWrapsEveryFailure() throws Exception {
	SyncClientProxy proxy = new SyncClientProxy();
	assertEquals("hi", proxy.invoke(endpoint, "echo", args("hi"), null));
	// Each row holds the endpoint, the method and a text that the InvocationException message must
	// contain.
	String[][] failures = {
	    {endpoint, "missing", "missing"},
	    {"no url", "echo", "no protocol"},
	    {"http://localhost:1/axis", "echo", "Connection refused"}};
	for (String[] f : failures) {
	    InvocationException e = assertThrows(InvocationException.class, () -> proxy.invoke(f[0], f[1], args("hi"), null));
	    assertTrue(e.getMessage(), e.getMessage().contains(f[2]));
	}
    }

    @Test
    public void pollObjectsHoldEachResultWithItsToken() throws Exception {
	AsyncClientProxy proxy = new AsyncClientProxy();
	SinglePollObject single = new SinglePollObject();
	proxy.invoke(single, "t", endpoint, "echo", args("one"), null);
	waitFor(single::resultArrived);
	assertEquals("one", single.getResult());
	assertEquals("t", single.getClientACT());

	// More results than the capacity: the workers wait for room and none is lost.
	QueuedPollObject queued = new QueuedPollObject(1);
	for (int i = 0; i < 3; i++) {
	    proxy.invoke(queued, i, endpoint, "echo", args("r" + i), null);
	}
	int sum = 0;
	for (int i = 0; i < 3; i++) {
	    waitFor(queued::resultArrived);
	    ResultHolder h = queued.getResultHolder();
	    // The token passed was the loop index, so a result of "r" plus its token shows each result
	    // stayed paired with its own token.
	    assertEquals("r" + h.clientACT, h.result);
	    sum += (Integer)h.clientACT;
	}
	// The three tokens must add up to 3, as 0, 1 and 2 do in any order of arrival.
	assertEquals(0 + 1 + 2, sum);
    }

    @Test
    public void pollObjectsThrowTheStoredError() throws Exception {
	AsyncClientProxy proxy = new AsyncClientProxy();
	SinglePollObject single = new SinglePollObject();
	QueuedPollObject queued = new QueuedPollObject(1);
	// Without a token argument; only the stored error is checked here.
	proxy.invoke(single, endpoint, "missing", args("x"), null);
	proxy.invoke(queued, endpoint, "missing", args("x"), null);
	// Both calls fail on worker threads, so the test waits until each handler holds its error
	// before asserting.
	waitFor(() -> single.getInvocationException() != null && queued.getInvocationException() != null);
	// Once an error is stored, both resultArrived and getResult are expected to throw it rather
	// than report.
	assertThrows(InvocationException.class, single::resultArrived);
	assertThrows(InvocationException.class, single::getResult);
	assertThrows(InvocationException.class, queued::resultArrived);
	assertThrows(InvocationException.class, queued::getResult);
    }

    @Test
    public void callbacksGetEachResult() throws Exception {
	AsyncClientProxy proxy = new AsyncClientProxy();
	Told single = new Told();
	proxy.invoke(single, endpoint, "echo", args("one"), null);
	assertEquals("one", single.next());

	// Counts doCallback calls; because doCallback is overridden, the results stay queued for
	// remove. A capacity of 2 holds both results.
	final Semaphore calls = new Semaphore(0);
	QueuedResultCallback queued = new QueuedResultCallback(2) {
		public void doCallback() {
		    calls.release();
		}
	    };
	proxy.invoke(queued, "a", endpoint, "echo", args("x"), null);
	proxy.invoke(queued, "b", endpoint, "echo", args("y"), null);
	assertTrue(calls.tryAcquire(2, 10, TimeUnit.SECONDS));
	for (int i = 0; i < 2; i++) {
	    ResultHolder h = queued.remove();
	    // The two results can arrive in either order, so the expected value is chosen by the
	    // token.
	    assertEquals(h.clientACT.equals("a") ? "x" : "y", h.result);
	}
    }

    @Test
    public void callbacksAreToldOfErrorsAndTimeoutsWithNull() throws Exception {
	AsyncClientProxy proxy = new AsyncClientProxy();
	Told failed = new Told();
	proxy.invoke(failed, endpoint, "missing", args("x"), null);
	assertEquals("null", failed.next());
	assertNotNull(failed.getInvocationException());

	// A 100 ms limit against a 1000 ms sleep, so the callback fires with no result and a stored
	// TimeoutException.
	proxy.setTimeout(100);
	Told late = new Told();
	proxy.invoke(late, endpoint, "sleep", args(1000), null);
	assertEquals("null", late.next());
	assertNotNull(late.getTimeoutException());
    }

    @Test
    public void syncWithServerSeesTheAcknowledgement() throws Exception {
	AsyncClientProxy proxy = new AsyncClientProxy();
	SingleSyncWithServer single = new SingleSyncWithServer();
	QueuedSyncWithServer queued = new QueuedSyncWithServer(1);
	proxy.invoke(single, endpoint, "echo", args("x"), null);
	// The token "ack" is what removeAck is expected to hand back.
	proxy.invoke(queued, "ack", endpoint, "echo", args("x"), null);
	waitFor(single::ackArrived);
	waitFor(queued::ackArrived);
	assertEquals("ack", queued.removeAck());

	// A poller that spins without a pause must still see the acknowledgement.
	SingleSyncWithServer spun = new SingleSyncWithServer();
	proxy.invoke(spun, endpoint, "sleep", args(500), null);
	// Spins with no sleep, so the thread ends only if the acknowledgement set on a worker thread
	// becomes visible to it; it is a daemon so a stuck spinner cannot keep the JVM alive, and join
	// waits at most 5 s.
	Thread poller = new Thread(() -> {
		try {
		    while (!spun.ackArrived()) {
		    }
		}
		catch (Exception e) {
		}
	    });
	poller.setDaemon(true);
	poller.start();
	poller.join(5000);
	assertFalse("the acknowledgement was never seen", poller.isAlive());
    }

    @Test
    public void fireAndForgetReachesTheServiceOrRefusesABadEndpoint() throws Exception {
	AsyncClientProxy proxy = new AsyncClientProxy();
	proxy.invokeFireAndForget(endpoint, "note", args("forgotten"), null);
	// note stores its argument in DemoService.lastNote, which is volatile, so this test thread
	// sees the server thread's write.
	waitFor(() -> "forgotten".equals(DemoService.lastNote));
	InvocationException e = assertThrows(InvocationException.class,
		() -> proxy.invokeFireAndForget("no url", "note", args("x"), null));
	assertTrue(e.getMessage(), e.getMessage().startsWith("Malformed URL: "));
	e = assertThrows(InvocationException.class,
		() -> proxy.invokeFireAndForget("http://localhost:1/axis", "note", args("x"), null));
	assertTrue(e.getMessage(), e.getMessage().startsWith("IOException: "));
    }

    @Test
    public void slowCallEndsInTimeout() throws Exception {
	AsyncClientProxy proxy = new AsyncClientProxy();
	proxy.setTimeout(100);
	SinglePollObject poll = new SinglePollObject();
	proxy.invoke(poll, endpoint, "sleep", args(1000), null);
	waitFor(() -> poll.getTimeoutException() != null);
	TimeoutException e = assertThrows(TimeoutException.class, poll::resultArrived);
	assertEquals("Timeout of 100 ms expired.", e.getMessage());
    }

    @Test
    public void poolRunsAtMostItsSizeAtOnce() throws Exception {
	waitFor(() -> DemoService.running == 0);
	DemoService.mostRunning = 0;
	// Two workers and five 200 ms sleeps: execute waits while both workers are busy, so the
	// service must see exactly two calls at once, never more and at least that many.
	AsyncClientProxy proxy = new AsyncClientProxy(2);
	QueuedPollObject poll = new QueuedPollObject(5);
	for (int i = 0; i < 5; i++) {
	    proxy.invoke(poll, endpoint, "sleep", args(200), null);
	}
	// All five results fit in the queue of capacity 5.
	waitFor(() -> poll.getSize() == 5);
	assertEquals(2, DemoService.mostRunning);
    }

    /**
     * A worker lost to the throwing job or stuck in the slow call would hang the later waits, so
     * the whole test is bounded to 20 s.
     */
    @Test(timeout = 20000)
    public void poolKeepsServingAfterAThrowingJobAndATimeout() throws Exception {
	AsyncClientProxy proxy = new AsyncClientProxy(1);
	// ThreadPoolWorker catches any Throwable from a job, so this Error is printed and the single
	// worker keeps running.
	proxy.invoke(new SingleResultCallback() {
		public void doCallback() {
		    throw new Error("thrown on purpose by the test");
		}
	    }, endpoint, "echo", args("x"), null);
	proxy.setTimeout(100);
	SinglePollObject slow = new SinglePollObject();
	// The 100 ms limit expires long before the 3000 ms sleep ends; the timeout ends that worker
	// and starts a replacement.
	proxy.invoke(slow, endpoint, "sleep", args(3000), null);
	waitFor(() -> slow.getTimeoutException() != null);
	// Raised so the next call is not cut off by the earlier 100 ms limit.
	proxy.setTimeout(5000);
	SinglePollObject next = new SinglePollObject();
	proxy.invoke(next, endpoint, "echo", args("served"), null);
	waitFor(next::resultArrived);
	// The timed-out call is still running, so a new worker served this one.
	assertNull(slow.result);
    }

    @Test
    public void workersDoNotKeepTheProgramAlive() {
	// Workers from other tests are counted too; every thread with the worker name must be a
	// daemon.
	new AsyncClientProxy(1);
	int workers = 0;
	for (Thread t : Thread.getAllStackTraces().keySet()) {
	    if (t.getName().equals("ThreadPoolWorker")) {
		assertTrue(t.isDaemon());
		workers++;
	    }
	}
	assertTrue(workers > 0);
    }

    @Test
    public void resetReadiesHandlersForTheNextCall() throws Exception {
	AsyncClientProxy proxy = new AsyncClientProxy();
	SinglePollObject poll = new SinglePollObject();
	proxy.invoke(poll, endpoint, "missing", args("x"), null);
	waitFor(() -> poll.getInvocationException() != null);
	// Clears the stored error so the same poll object can take another call; without it the next
	// resultArrived would throw again.
	poll.reset();
	proxy.invoke(poll, endpoint, "echo", args("again"), null);
	waitFor(poll::resultArrived);
	assertEquals("again", poll.getResult());

	QueuedPollObject queued = new QueuedPollObject(1);
	proxy.invoke(queued, endpoint, "echo", args("x"), null);
	waitFor(queued::resultArrived);
	// After reset the queued result is gone, so resultArrived reports false.
	queued.reset();
	assertFalse(queued.resultArrived());

	SingleSyncWithServer sync = new SingleSyncWithServer();
	proxy.invoke(sync, endpoint, "echo", args("x"), null);
	waitFor(sync::ackArrived);
	sync.reset();
	// The 500 ms sleep keeps the reply away, so right after reset the acknowledgement must not
	// show yet.
	proxy.invoke(sync, endpoint, "sleep", args(500), null);
	assertFalse(sync.ackArrived());
	waitFor(sync::ackArrived);
    }
}
