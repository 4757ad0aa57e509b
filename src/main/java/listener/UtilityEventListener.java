package listener;

/**
 * Receives the event codes of the Utilities (WindowsDefine.EVENT_*): view switches, cover on/off,
 * animation steps and request results.
 */
public interface UtilityEventListener {

	void onEvent(int eventStatus);
}
