/*
 * Implemented by work that a timer aborts after its millisecond timeout.
 */
package selrovan.core;

interface TimeoutHandler {
    
    public void handleTimeout();
    public void setTimeout(int millis);
    public int getTimeout();

}
