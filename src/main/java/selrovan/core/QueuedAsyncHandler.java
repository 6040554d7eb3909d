/*
 * Stores each delivered outcome as a ResultHolder in a bounded ObjectQueue shared by many calls.
 * getSize and remove throw a recorded invocation or timeout exception first, so after one failure
 * the queued results stay unreadable until reset clears both and swaps in an empty queue of equal
 * capacity.
 */
package selrovan.core;

public class QueuedAsyncHandler extends BasicAsyncHandler {

    ObjectQueue queue;

    public QueuedAsyncHandler(int capacity) {
	super();
	queue = new ObjectQueue(capacity);
    }

    public synchronized void reset() {
	super.reset();
	int capacity =  queue.getCapacity();
	queue = new ObjectQueue(capacity);
    }

    public int getCapacity() {
	return queue.getCapacity();
    }

    public int getSize() throws InvocationException, TimeoutException {
	if (invocationException != null) {
	    throw invocationException;
	}
	if (timeoutException != null) {
	    throw timeoutException;
	}
	return queue.getSize();
    }
    public boolean isEmpty() {
	return queue.isEmpty();
    }
    public boolean isFull() {
	return queue.isFull();
    }
    
    public void add(ResultHolder holder) {
	queue.add(holder);
    }
    
    public ResultHolder remove() throws InvocationException, TimeoutException {
	if (invocationException != null) {
	    throw invocationException;
	}
	if (timeoutException != null) {
	    throw timeoutException;
	}
	return (ResultHolder)queue.remove();
    }
}
