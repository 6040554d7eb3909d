/*
 * Queued handler for calls whose reply value is ignored: ackArrived reports whether any entry is
 * queued, and removeAck returns only the client token of the one it removes.
 */
package selrovan.core;

public class QueuedSyncWithServer extends QueuedAsyncHandler implements SyncWithServer {

    public QueuedSyncWithServer(int capacity) {
	super(capacity);
    }

    public synchronized void inform(Object act, Object r) {
	queue.add(new ResultHolder(act, r));
    }
    public boolean ackArrived() throws InvocationException, TimeoutException {
	if (getSize() > 0) {
	    return true;
	}
	return false;
    }
    public Object removeAck()  throws InvocationException, TimeoutException {
	return remove().clientACT;
    }
}
