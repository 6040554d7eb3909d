/*
 * Pairs one call's result with the token the client passed in.
 */
package selrovan.core;

public class ResultHolder {
    public Object result = null;
    public Object clientACT = null;
    public ResultHolder(Object act, Object r) {
	result = r;
	clientACT = act;
    }
}
