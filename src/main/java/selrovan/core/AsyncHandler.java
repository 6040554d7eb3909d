/*
 * Contract a worker uses to deliver a result with its client token, or to record invocation and
 * timeout failures.
 */
package selrovan.core;

public interface AsyncHandler {
    public void inform(Object clientACT, Object result);
    public void reset();
    public InvocationException getInvocationException();
    public void setInvocationException(InvocationException e);
    public TimeoutException getTimeoutException();
    public void setTimeoutException(TimeoutException e);
}
