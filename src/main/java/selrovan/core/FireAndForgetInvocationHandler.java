/*
 * One-way remote call whose Call is built in the constructor, so URL or service errors reach the
 * caller as an InvocationException before queuing; run then sends it with invokeOneWay and awaits
 * no reply.
 */
package selrovan.core;

import javax.xml.namespace.QName;

import org.apache.axis.client.Call;

public class FireAndForgetInvocationHandler extends ClientInvocationHandler implements Runnable {

    Call call = null;

    public FireAndForgetInvocationHandler(String endpoint, String operationName, Object[] arguments, QName returnType) throws InvocationException {
	super(endpoint, operationName, arguments, returnType);
	try {
	    call = constructCall();
	}
	catch (Exception e)  {
	    throw new InvocationException(e);
	}
    }

    public void run() {
	if (call == null)  return;
	try {
	    Thread.sleep(1);
	}
	catch(InterruptedException e) {

	}
	call.invokeOneWay(arguments);
	
    }
}
