/*
 * Blocking call holder: invoke builds a fresh Axis Call and returns the remote result on the
 * calling thread, letting URL, service and remote errors propagate.
 */
package selrovan.core;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Call;

class SyncClientInvocationHandler extends ClientInvocationHandler {
    public SyncClientInvocationHandler(String e, String o, Object[] a, QName rt) {
	super(e, o, a, rt);
    }
    public Object invoke() throws MalformedURLException, ServiceException, RemoteException {
	Call call = constructCall();
	return call.invoke(arguments);
    }
}
