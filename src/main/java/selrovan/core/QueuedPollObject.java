/*
 * Polling handler over the queue: workers call inform to enqueue each result with its client
 * token, and the client checks resultArrived, which throws recorded failures, then takes entries
 * with getResult or getResultHolder.
 */
package selrovan.core;

public class QueuedPollObject extends QueuedAsyncHandler implements PollObject {

    public QueuedPollObject(int capacity) {
	super(capacity);
    }

     // to be called from Invoker
    public synchronized void inform(Object act, Object r) {
     	queue.add(new ResultHolder(act, r));
    }

    public boolean resultArrived() throws InvocationException, TimeoutException {
	if (getSize() > 0) {
	    return true;
	}
	return false;
    }

    public Object getResult() throws InvocationException, TimeoutException {
	return remove().result;
    }

    public ResultHolder getResultHolder() throws InvocationException, TimeoutException {
	return remove();
    }
}
