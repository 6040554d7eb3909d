/*
 * Starts Axis's SimpleAxisServer inside the test JVM on a free loopback port, configured from a
 * deployment descriptor held in a string. The static server field links start and stop, so start
 * must run first.
 */
package selrovan.example;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.apache.axis.configuration.FileProvider;
import org.apache.axis.transport.http.SimpleAxisServer;

/**
 * Runs Axis's own SimpleAxisServer in-process on a free loopback port, serving DemoService.
 */
public class DemoServer {

    /**
     * URLMapper picks the service from the request path, and service Demo exposes every public
     * method of DemoService through the RPC provider, matching the path start returns.
     */
    static final String WSDD =
	"<deployment xmlns='http://xml.apache.org/axis/wsdd/'"
	+ " xmlns:java='http://xml.apache.org/axis/wsdd/providers/java'>"
	+ "<transport name='http'><requestFlow>"
	+ "<handler type='java:org.apache.axis.handlers.http.URLMapper'/>"
	+ "</requestFlow></transport>"
	+ "<service name='Demo' provider='java:RPC'>"
	+ "<parameter name='className' value='selrovan.example.DemoService'/>"
	+ "<parameter name='allowedMethods' value='*'/>"
	+ "</service></deployment>";

    static SimpleAxisServer server;

    /**
     * Returns the endpoint of the Demo service.
     */
    public static String start() throws Exception {
	server = new SimpleAxisServer();
	server.setMyConfig(new FileProvider(new ByteArrayInputStream(WSDD.getBytes("UTF-8"))));
	// Port 0 lets the system choose a free port, with a backlog of 50, bound to the loopback
	// address only.
	ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
	server.setServerSocket(socket);
	server.start(true);
	return "http://localhost:" + socket.getLocalPort() + "/axis/services/Demo";
    }

    public static void stop() {
	server.stop();
    }
}
