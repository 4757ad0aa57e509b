/*
 * Carries a license together with certificate-level fields (an id, a timestamp string and a day
 * count), and round-trips the whole tree as JSON with the nested LicenseModel written inside it.
 * Both conversions go through the shared mapper and report failure only by printing the stack
 * trace.
 */
package com.obterel.rest.domain.license;

import com.obterel.utility.JsonObjectMappingUtility;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.IOException;

public class LicenseCertificateModel {

	@JsonInclude(JsonInclude.Include.NON_NULL)
	private int m_accumulateDays = 0;

	/**
	 * Starts empty rather than null, so the field is still written out unless a caller sets it to
	 * null.
	 */
	private String m_uuId = "";

	@JsonInclude(JsonInclude.Include.NON_NULL)
	private String m_timestamp = "";

	@JsonInclude(JsonInclude.Include.NON_NULL)
	private LicenseModel m_license = null;

	public int getAccumulateDays() {
		return m_accumulateDays;
	}


	public void setAccumulateDays(int accumulateDays) {
		this.m_accumulateDays = accumulateDays;
	}


	public String getUuId() {
		return m_uuId;
	}


	public void setUuId(String uuId) {
		this.m_uuId = uuId;
	}

	public String getTimestamp() {
		return m_timestamp;
	}


	public void setTimestamp(String timestamp) {
		this.m_timestamp = timestamp;
	}


	public LicenseModel getLicense() {
		return m_license;
	}

	public void setLicense(LicenseModel license) {
		this.m_license = license;
	}

	/**
	 * Instance method: call it on any instance, as in new
	 * LicenseCertificateModel().toObject(json); it returns null if the JSON cannot be read.
	 */
	public LicenseCertificateModel toObject(String content) {
		LicenseCertificateModel obj = null;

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
