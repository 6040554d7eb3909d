/*
 * Single-call polling handler: resultArrived throws a recorded failure, otherwise reports whether
 * a result is stored, so a null result counts as not arrived.
 */
package selrovan.core;

public class SinglePollObject extends SingleResultAsyncHandler implements PollObject {

    public synchronized void inform(Object act, Object r) {
	setResult(r);
	setClientACT(act);
    }
    public boolean resultArrived() throws InvocationException, TimeoutException {
	if (invocationException != null) {
	    throw invocationException;
	}
	if (timeoutException != null) {
	    throw timeoutException;
	}
	
	if (result == null) return false;
	return true;
    }
}
