/*
 * Background thread that sends one HTTP request carrying the session as a "JSESSIONID=<id>" auth
 * string, then may report the result. run applies the SSL settings from CommonUtility, picks the
 * request by the method string, and when feedback is wanted stores the return code in
 * CommonUtility before notifying the listener.
 */
package common;

import listener.UtilityEventListener;

import model.HttpResultModel;

public class SendingCommandThread extends Thread {
	private UtilityEventListener m_utilityListener;
	private String m_url;
	private String m_parameters;
	private String m_auth;
	private String m_method;
	private boolean m_needFeedback;

	public SendingCommandThread(String sessionId, String url,
			String parameters, String method,
			UtilityEventListener listener, boolean needFeedback) {
		this.m_auth = "JSESSIONID=" + sessionId;
		this.m_url = url;
		this.m_parameters = parameters;
		this.m_method = method;
		this.m_utilityListener = listener;
		this.m_needFeedback = needFeedback;
	}

	@Override
	public void run() {
		HttpUtility httpUtility = new HttpUtility();
		CommonUtility.setSSLConfig();

		// Only the exact lowercase strings post and put send anything. For any other method this
		// fresh model is kept, and its return code decides which feedback event fires.
		HttpResultModel restfulResult = new HttpResultModel();
		if (this.m_method.equals("post")) {
			restfulResult = httpUtility.sendingPostRequest(this.m_url, this.m_parameters, this.m_auth);
		} else if (this.m_method.equals("put")) {
			restfulResult = httpUtility.sendingPutRequest(this.m_url, this.m_parameters, this.m_auth);
		}

		if (this.m_needFeedback == true) {
			if (restfulResult.getReturnCode() != 200) {
				System.out.println(restfulResult.getResponse());
				System.out.println(restfulResult.getReturnCode());
				CommonUtility.setHttpReturnErrorCode(restfulResult.getReturnCode());
				// request failed
				this.m_utilityListener.onEvent(23);
			} else {
				System.out.println(restfulResult.getResponse());
				System.out.println(restfulResult.getReturnCode());
				CommonUtility.setHttpReturnErrorCode(restfulResult.getReturnCode());
				// request succeeded
				this.m_utilityListener.onEvent(22);
			}

		}
	}

}
