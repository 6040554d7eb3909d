/*
 * Acknowledgement-only handler: inform ignores the value and token and just sets a flag, which
 * ackArrived returns after throwing any recorded failure; reset clears the flag and the failures.
 */
package selrovan.core;

public class SingleSyncWithServer extends BasicAsyncHandler implements SyncWithServer {

    volatile boolean ackArrived = false;

    public synchronized void inform(Object clientACT, Object r) {
	ackArrived = true;
    }

    public synchronized void reset() {
	super.reset();
	ackArrived = false;
    }
    public boolean ackArrived() throws InvocationException, TimeoutException {
	if (invocationException != null) {
	    throw invocationException;
	}
	if (timeoutException != null) {
	    throw timeoutException;
	}

	if (!ackArrived) return false;
	return true;
    }
}
