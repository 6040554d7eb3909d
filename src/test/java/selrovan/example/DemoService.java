package selrovan.example;

/**
 * Service that the example and the tests deploy on SimpleAxisServer.
 */
public class DemoService {

    /**
     * Static, so the counts cover every instance the server creates.
     */
    public static volatile int running = 0;
    public static volatile int mostRunning = 0;
    public static volatile String lastNote = null;

    public String echo(String s) {
	return s;
    }

    /**
     * Returns after the given time, counting the calls that run at once.
     */
    public int sleep(int millis) throws InterruptedException {
	// Both fields change under the class lock, so mostRunning never misses a concurrent call.
	synchronized (DemoService.class) {
	    running++;
	    mostRunning = Math.max(mostRunning, running);
	}
	try {
	    Thread.sleep(millis);
	}
	finally {
	    // Counts the call as ended even when the sleep is interrupted.
	    synchronized (DemoService.class) {
		running--;
	    }
	}
	return millis;
    }

    public void note(String s) {
	lastNote = s;
    }
}
