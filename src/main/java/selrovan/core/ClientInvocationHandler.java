/*
 * Holds the target of one remote call (endpoint URL, operation name, arguments and expected return
 * type) and builds an Axis Call for subclasses that run it blocking, asynchronously or one-way.
 */
package selrovan.core;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;

class ClientInvocationHandler {

  String endpointURL;
  String operationName;
  Object[] arguments = null;
  QName returnType = null;

  public ClientInvocationHandler(String e, String o) {
      endpointURL = e;
      operationName = o;
  }
  
  public ClientInvocationHandler(String e, String o, Object[] a, QName rt) {
      this(e, o);
      this.arguments = a;
      this.returnType = rt;
  }

  /**
   * Builds a fresh Service and Call each time; arguments are not bound here but are passed to
   * invoke by callers.
   */
  public Call constructCall() throws ServiceException, MalformedURLException {
      Service  service = new Service();
      Call call = (Call) service.createCall();
      
      call.setTargetEndpointAddress( new URL(endpointURL) );
      call.setOperationName(operationName);
      call.setReturnType(returnType);
      return call;
  }

  public String toString() {
      return endpointURL + "/" +operationName;
  }
}
