/*
 * Callback that hands one int result code back to its implementer.
 */
package common;

public interface CommandResultListener {
	public void getResult(int result);
}
