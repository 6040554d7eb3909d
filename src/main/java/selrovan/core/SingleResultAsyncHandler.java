/*
 * Keeps one result and client token, with a later delivery replacing the earlier one. getResult
 * throws any recorded invocation or timeout exception before returning the result, which is null
 * until delivered; reset clears everything so the handler can serve another call.
 */
package selrovan.core;

public class SingleResultAsyncHandler extends BasicAsyncHandler {

    volatile Object result;
    Object clientACT = null;

    public SingleResultAsyncHandler() {
    }
    
    public Object getResult() throws InvocationException, TimeoutException {
	if (invocationException != null) {
	    throw invocationException;
	}
	if (timeoutException != null) {
	    throw timeoutException;
	}
	return result;
    }

    public synchronized void setResult(Object r) {
	result = r;
    }

    public synchronized void reset() {
	result = null;
	clientACT = null;
	super.reset();
    }

    public synchronized Object getClientACT() {
	return clientACT;
    }
    
    public void setClientACT(Object object) {
	clientACT = object;
    }

}
