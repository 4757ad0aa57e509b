/*
 * Holds a list of MAC address strings and converts itself to and from JSON through the shared
 * mapper; a null list is left out of the output.
 */
package com.obterel.rest.domain.license;

import com.obterel.utility.JsonObjectMappingUtility;

import java.io.IOException;
import java.util.ArrayList;

public class HardwareInfoModel {
	private ArrayList<String> m_macAddr = null;

	public ArrayList<String> getMacAddr() {
		return m_macAddr;
	}

	public void setMacAddr(ArrayList<String> macAddr) {
		this.m_macAddr = macAddr;
	}

	/**
	 * Decodes into a new object of the receiver's runtime class and leaves this one untouched;
	 * unreadable JSON prints a stack trace and yields null.
	 */
	public HardwareInfoModel toObject(String content) {
		HardwareInfoModel obj = null;

		try {
			obj = JsonObjectMappingUtility.getInstance().toObject(content, this.getClass());
		} catch (IOException e) {
			e.printStackTrace();
		}

		return obj;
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
}
