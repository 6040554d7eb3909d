/*
 * Hands remote calls to the inherited thread pool. invoke wraps each request in an
 * AsyncClientInvocationHandler that carries the proxy's current timeout, queues it with execute
 * and returns, so the result arrives later through the given AsyncHandler. invokeFireAndForget
 * first opens the endpoint and reads one line, then queues a one-way call that has no handler or
 * reply.
 */
package selrovan.core;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;

public class AsyncClientProxy extends ThreadPool {

    int timeout = 5000;

    public AsyncClientProxy() {
        super(10);
    }
    
    public AsyncClientProxy(int numberOfThreads) {
	super(numberOfThreads);
    }

    private void doInvoke(AsyncHandler handler, Object clientACT, String endpointURL, String operationName, Object[] arguments, QName returnType) {
	AsyncClientInvocationHandler ih = new AsyncClientInvocationHandler(handler, clientACT, endpointURL, operationName, arguments, returnType);
	// The timeout is copied when the call is queued, so a later setTimeout affects only later
	// calls.
	ih.setTimeout(timeout);
	try {
	    execute(ih);
	}
	catch(InterruptedException e) {
	    // An interrupted queuing is reported the way a failed call is, and then the interrupt flag
	    // is set again for the caller.
	    handler.setInvocationException(new InvocationException(e));
	    if (handler instanceof ResultCallback) {
		handler.inform(clientACT, null);
	    }
	    Thread.currentThread().interrupt();
	}
    }
    
    public void invoke(AsyncHandler handler, Object clientACT, String endpointURL, String operationName, Object[] arguments, QName returnType) {
	doInvoke(handler, clientACT, endpointURL, operationName, arguments, returnType);
    }

    public void invoke(AsyncHandler handler, String endpointURL, String operationName, Object[] arguments, QName returnType) {
	doInvoke(handler, null, endpointURL, operationName, arguments, returnType);
    }
    
    public void invokeFireAndForget(String endpoint, String operationName, Object[] arguments, QName returnType) throws InvocationException {
	// check that the endpoint is reachable before firing:
	try {
	    URL u = new URL(endpoint);
	    DataInputStream theHTML =
		new DataInputStream(u.openStream());
	    
	    theHTML.readLine();    
	    theHTML.close();
	}
	
	catch (MalformedURLException e) {
	    // Any open or read failure ends the call here, before a worker is used.
	    throw new InvocationException("Malformed URL: "+e.getMessage());
	} catch (IOException e) {
	    throw new InvocationException("IOException: "+e.getMessage());
	}
	
	FireAndForgetInvocationHandler ih = new FireAndForgetInvocationHandler(endpoint, operationName, arguments, returnType);
	try {
	    execute(ih);
	}
	catch (InterruptedException e) {
	    Thread.currentThread().interrupt();
	    throw new InvocationException(e);
	}
    }
    

    public void setTimeout(int millis) {
	timeout = millis;
    }

    public int getTimeout() {
	return timeout;
    }
}
