/*
 * Checked exception recording an expired timeout; a value of 5000 gives the message "Timeout of
 * 5000 ms expired."
 */
package selrovan.core;

public class TimeoutException extends Exception {
    int timeout;
    public TimeoutException(int t) {
	super();
	timeout = t;
    }
    public String getMessage() {
	return "Timeout of "+timeout+" ms expired.";
    }
    public void print() {
	System.out.println("Timeout Exception: "+getMessage()+"\n");
    }
}
