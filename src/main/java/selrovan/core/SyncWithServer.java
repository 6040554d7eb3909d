/*
 * Handler for calls where only completion, not the returned value, matters.
 */
package selrovan.core;

public interface SyncWithServer extends AsyncHandler {
    public boolean ackArrived() throws InvocationException, TimeoutException ;
}
