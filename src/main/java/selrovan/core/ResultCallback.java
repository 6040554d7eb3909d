/*
 * Marker for handlers to which failures and timeouts also arrive through inform with null.
 */
package selrovan.core;

public interface ResultCallback extends AsyncHandler {
    
}
