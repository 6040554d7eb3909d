/*
 * Queues each delivered result, then runs the subclass's doCallback while still holding the
 * handler's lock.
 */
package selrovan.core;

public abstract class QueuedResultCallback extends QueuedAsyncHandler implements ResultCallback {

    public QueuedResultCallback(int capacity) {
	super(capacity);
    }

    public abstract void doCallback();
    
    public synchronized void inform(Object act, Object r) {
	queue.add(new ResultHolder(act, r));
	doCallback();
    }
}
