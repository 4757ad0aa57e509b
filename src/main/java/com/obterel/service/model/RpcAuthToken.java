/*
 * Pairs a username with a token and converts the pair to and from JSON; a field left null is
 * omitted from the output.
 */
package com.obterel.service.model;

import com.obterel.utility.JsonObjectMappingUtility;

import java.io.IOException;

public class RpcAuthToken {
	private String m_username;
	private String m_token;
	
	/**
	 * The no-argument constructor lets the JSON mapper build an instance before it fills the
	 * fields through the setters.
	 */
	public RpcAuthToken() {
		
	}
	
	public RpcAuthToken(String username, String token) {
		this.m_username = username;
		this.m_token = token;
	}

	public String getUsername() {
		return m_username;
	}
	
	public void setUsername(String username) {
		this.m_username = username;
	}
	
	public String getToken() {
		return m_token;
	}
	
	public void setToken(String token) {
		this.m_token = token;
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
	 * Static, unlike the license models' toObject, so no instance is needed; it returns null on
	 * unreadable input.
	 */
	public static RpcAuthToken toObject(String content) {
		RpcAuthToken obj = null;

		try {
			obj = JsonObjectMappingUtility.getInstance().toObject(content, RpcAuthToken.class);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return obj;
	}
	
}
