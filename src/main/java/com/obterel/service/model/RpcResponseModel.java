/*
 * Wraps a single RPC error code and converts it to and from JSON.
 */
package com.obterel.service.model;

import com.obterel.utility.JsonObjectMappingUtility;

import java.io.IOException;

public class RpcResponseModel {
	private ServiceMessageDefine.RPC_ERROR_CODE m_errorCode;
	
	public RpcResponseModel() {
		
	}

	public RpcResponseModel(ServiceMessageDefine.RPC_ERROR_CODE errorCode) {
		this.m_errorCode = errorCode;
	}

	public ServiceMessageDefine.RPC_ERROR_CODE getErrorCode() {
		return m_errorCode;
	}

	public void setErrorCode(ServiceMessageDefine.RPC_ERROR_CODE errorCode) {
		this.m_errorCode = errorCode;
	}

	@Override
	public String toString() {
		String jsonInString = null;

		try {
			jsonInString = JsonObjectMappingUtility.getInstance().toString(this, true);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return jsonInString;
	}

	/**
	 * Static decoder; it prints the stack trace and returns null when the content cannot be read.
	 */
	public static RpcResponseModel toObject(String content) {
		RpcResponseModel obj = null;

		try {
			obj = JsonObjectMappingUtility.getInstance().toObject(content, RpcResponseModel.class);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return obj;
	}
}
