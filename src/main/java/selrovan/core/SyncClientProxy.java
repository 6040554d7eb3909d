/*
 * Blocking entry point: runs one remote call on the caller's thread and turns any exception into
 * an InvocationException carrying its message.
 */
package selrovan.core;

import javax.xml.namespace.QName;

public class SyncClientProxy {

    public Object invoke(String endpointURL, String operationName, Object[] arguments, QName returnType)  throws InvocationException {
	SyncClientInvocationHandler ih = new SyncClientInvocationHandler(endpointURL, operationName, arguments, returnType);
	try {
	    return ih.invoke();
	}
	catch (Exception e) {
	    throw new InvocationException(e);
	}
	
    }

}
