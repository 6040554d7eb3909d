/*
 * Handler the client checks repeatedly for a delivered result instead of being called back.
 */
package selrovan.core;

public interface PollObject extends AsyncHandler {
    public boolean resultArrived() throws InvocationException, TimeoutException;
    public Object getResult() throws InvocationException, TimeoutException;
}
