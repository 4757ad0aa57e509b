package model;

import common.CommonDefine;

/**
 * Status code and body of one HTTP request. A request that never reached the server keeps
 * HTTP_ERROR_CODE_CANTCONNECT.
 */
public class HttpResultModel {
	private int m_returnCode = CommonDefine.HTTP_ERROR_CODE_CANTCONNECT;
	private String m_response = "";

	public HttpResultModel() {

	}

	public int getReturnCode() {
		return m_returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.m_returnCode = returnCode;
	}

	public String getResponse() {
		return m_response;
	}

	public void setResponse(String response) {
		this.m_response = response;
	}
}
