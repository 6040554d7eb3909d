/*
 * Stores the result and token, then runs the subclass's doCallback under the handler's lock, so
 * the callback sees both new values.
 */
package selrovan.core;

public abstract class SingleResultCallback extends SingleResultAsyncHandler implements ResultCallback {

    public long t1, count;

    static int i = 0;
    
    public SingleResultCallback() {
	super();
    }


    
    public abstract void doCallback();

    public synchronized void inform(Object act, Object r) {
	result = r;
	clientACT = act;
	doCallback();
    }
       
}
