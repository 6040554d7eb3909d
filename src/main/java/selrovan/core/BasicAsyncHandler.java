package selrovan.core;

/**
 * Keeps the error and timeout state shared by every handler; subclasses add the result storage.
 */
public class BasicAsyncHandler {

    volatile InvocationException invocationException = null;
    volatile TimeoutException timeoutException = null;

    /**
     * Clears both errors so the handler can be reused for another invocation.
     */
    public synchronized void reset() {
	invocationException = null;
	timeoutException = null;
    }

    // from the client point of view
    
    public InvocationException getInvocationException() {
	return invocationException;
    }
    
    // from the Invoker point of view
    public void setInvocationException(InvocationException e) {
	invocationException = e;
    }

    // from the client point of view
    public TimeoutException getTimeoutException() {
	return timeoutException;
    }
    
    // from the Invoker point of view
    public void setTimeoutException(TimeoutException e) {
	timeoutException = e;
    }

}
