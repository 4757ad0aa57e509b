/*
 * Runs a loop that sends animation codes 8 to 11 in turn to a UtilityEventListener, one every 500
 * ms. It stops when stopAnimation is called or, with autoStop, after more than 50 whole seconds.
 * It then always sends code 13 once.
 */
package common;

import listener.UtilityEventListener;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class AnimationThread extends Thread {

	private static final Logger logger = LogManager.getLogger(AnimationThread.class.getClass());

	private UtilityEventListener m_utilityEvent;
	private boolean m_autoStop;
	private boolean m_stopRun;
	public AnimationThread(UtilityEventListener utilityEvent, boolean autoStop) {
		m_utilityEvent = utilityEvent;
		m_autoStop = autoStop;
		m_stopRun = false;
	}
	
	public void stopAnimation() {
		m_stopRun = true;
	}
	
	@Override
	public void run() {
		long startTime = System.currentTimeMillis();
		int animationStatus = 8;
		
		while(true) {
			if(m_stopRun==true) {break;}
			
			m_utilityEvent.onEvent(animationStatus);
			try  {
	        	Thread.sleep( 500 );
	        } catch(Exception e) { 
	            logger.error( e.toString());
	        }
			animationStatus++;
			// Wraps after 11, so codes go 8, 9, 10, 11, 8 and one full cycle takes about two
			// seconds.
			if(animationStatus>11) animationStatus = 8;
			
			long endTime = System.currentTimeMillis();
			long totalTime = (endTime-startTime)/1000;
			
			// with auto stop, end the animation after 50 seconds
			if(m_autoStop==true&&totalTime>50) {
				break;
			}
		}
		
		m_utilityEvent.onEvent(13);
	}
}
