/*
 * Checked failure carrying just a message, given directly or copied from a wrapped exception;
 * print writes it to standard output.
 */
package selrovan.core;

public class InvocationException extends Exception {

    String msg;
    
    public InvocationException(String m) {
	msg = m;
    }
    public InvocationException(Exception e) {
	msg = e.getMessage();
    }
    public String getMessage() {
	return msg;
    }
    public void print() {
	System.out.println("Invocation Exception: "+getMessage()+"\n");
    }
}
