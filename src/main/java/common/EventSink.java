/*
 * Callback that receives an int event code from an event source.
 */
package common;

public interface EventSink {

	public void callBackOnEvent(int eventCode);
}
