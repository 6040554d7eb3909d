/*
 * Runs one remote call on a pool thread and reports it to an AsyncHandler, racing a timer that may
 * call handleTimeout. run invokes a Call from constructCall with the stored arguments and passes
 * the result and client token to inform, or records remote, URL and service failures as an
 * InvocationException. finish gates both paths: whichever reaches it first reports, and the other
 * stays silent.
 */
package selrovan.core;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Call;

class AsyncClientInvocationHandler extends ClientInvocationHandler implements Runnable, TimeoutHandler {

    Object clientACT = null;
    AsyncHandler handlerObj = null;
    int timeout = 5000;
    boolean finished = false;

    public AsyncClientInvocationHandler(AsyncHandler h, Object act, String e, String o) {
	super(e, o);
	clientACT = act;
	handlerObj = h;
    }
    
    public AsyncClientInvocationHandler(AsyncHandler h, Object act, String e, String o, Object[] a, QName rt) {
	super(e, o, a, rt);
	clientACT = act;
	handlerObj = h;
    }
    
    public void run() {
	try {
	    Call call = constructCall();
	    Object result = call.invoke(arguments);
	    if (finish()) handlerObj.inform(clientACT, result);
	}
	catch(Exception e) {
	    // Other exception types skip finish, which leaves only the timeout to report;
	    // ResultCallback handlers get inform with null so their callback still runs.
	    if ((e instanceof RemoteException || e instanceof MalformedURLException || e instanceof ServiceException) && finish()) {
		handlerObj.setInvocationException(new InvocationException(e));
		if (handlerObj instanceof ResultCallback) {
		    handlerObj.inform(clientACT, null);
		}
	    }
	}	
    }

    /**
     * True only for the first of the outcome and the timeout, so the handler hears of just one.
     */
    synchronized boolean finish() {
	boolean first = !finished;
	finished = true;
	return first;
    }

    public void handleTimeout() {
	if (handlerObj != null && finish()) {
	    handlerObj.setTimeoutException(new TimeoutException(timeout));
	    if (handlerObj instanceof ResultCallback) {
		handlerObj.inform(clientACT, null);
	    }
	}
    }

    public void setTimeout(int millis) {
	timeout = millis;
    }

    public int getTimeout() {
	return timeout;
    }
}
