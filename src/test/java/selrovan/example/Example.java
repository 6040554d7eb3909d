/*
 * Starts the demo server and calls DemoService once in each style: a blocking call, then through
 * one AsyncClientProxy a poll object, a result callback, a sync-with-server acknowledgement, a
 * fire-and-forget call and a call that runs past its timeout. Each asynchronous step is awaited,
 * mostly by sleeping 10 ms between checks, before the next starts, so the printed lines come out
 * in this order. The server is stopped in finally.
 */
package selrovan.example;

import java.util.concurrent.CountDownLatch;

import selrovan.core.AsyncClientProxy;
import selrovan.core.SinglePollObject;
import selrovan.core.SingleResultCallback;
import selrovan.core.SingleSyncWithServer;
import selrovan.core.SyncClientProxy;
import selrovan.core.TimeoutException;

/**
 * Calls DemoService once in each style and prints each outcome.
 */
public class Example {

    public static void main(String[] args) throws Exception {
	String endpoint = DemoServer.start();
	try {
	    Object r = new SyncClientProxy().invoke(endpoint, "echo", new Object[] {"hello"}, null);
	    System.out.println("blocking call: " + r);

	    AsyncClientProxy proxy = new AsyncClientProxy();
	    SinglePollObject poll = new SinglePollObject();
	    proxy.invoke(poll, "token 1", endpoint, "echo", new Object[] {"polled"}, null);
	    while (!poll.resultArrived()) Thread.sleep(10);
	    System.out.println("poll object: " + poll.getResult() + " for " + poll.getClientACT());

	    // The callback runs on a worker thread, so the latch holds main until it has printed;
	    // getResult may throw, and that case is printed instead.
	    final CountDownLatch called = new CountDownLatch(1);
	    proxy.invoke(new SingleResultCallback() {
		    public void doCallback() {
			try {
			    System.out.println("result callback: " + getResult());
			}
			catch (Exception e) {
			    System.out.println("result callback failed: " + e.getMessage());
			}
			called.countDown();
		    }
		}, endpoint, "echo", new Object[] {"called back"}, null);
	    called.await();

	    SingleSyncWithServer sync = new SingleSyncWithServer();
	    proxy.invoke(sync, endpoint, "sleep", new Object[] {100}, null);
	    while (!sync.ackArrived()) Thread.sleep(10);
	    System.out.println("sync with server: acknowledged");

	    // Nothing comes back to the caller, so the following loop watches the static field that
	    // note sets in the same JVM.
	    proxy.invokeFireAndForget(endpoint, "note", new Object[] {"fired"}, null);
	    while (DemoService.lastNote == null) Thread.sleep(10);
	    System.out.println("fire and forget: the service got " + DemoService.lastNote);

	    // A 200 ms limit against a 1000 ms sleep makes resultArrived throw TimeoutException, which
	    // ends the polling loop and prints the message.
	    proxy.setTimeout(200);
	    SinglePollObject late = new SinglePollObject();
	    proxy.invoke(late, endpoint, "sleep", new Object[] {1000}, null);
	    try {
		while (!late.resultArrived()) Thread.sleep(10);
	    }
	    catch (TimeoutException e) {
		System.out.println("slow call: " + e.getMessage());
	    }
	}
	finally {
	    // Runs even when a call throws, so the server always stops before main returns.
	    DemoServer.stop();
	}
    }
}
