/*
 * Describes one license: its type, identifiers, date strings, support and upgrade counts, and the
 * hardware it is bound to through a nested HardwareInfoModel. Getters and setters store values
 * without checks, and toObject and toString move the whole object, nested hardware list included,
 * through the shared JSON mapper.
 */
package com.obterel.rest.domain.license;

import com.obterel.utility.JsonObjectMappingUtility;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.IOException;

public class LicenseModel {
	/**
	 * Candidate values for the privilege type; the setter does not restrict m_privilegeType to
	 * them, so any string is stored as given.
	 */
	public static final String LICENSE_TYPE_FREE = "Free";
	public static final String LICENSE_TYPE_DEMO = "Demo";
	public static final String LICENSE_TYPE_TRIAL = "Trial";
	public static final String LICENSE_TYPE_STANDARD = "Standard";
	public static final String LICENSE_TYPE_PREMIUM = "Premium";
	
	/**
	 * Null until set, and while null it is left out of the JSON entirely.
	 */
	private HardwareInfoModel m_hwInfo = null;

	/**
	 * The string fields start as empty strings, not null, so the mapper's NON_NULL setting still
	 * writes them; only m_hwInfo and m_additionalInfo are omitted while they stay null.
	 */
	private String m_uuId = "";

	/**
	 * Dates are kept as plain strings, and nothing here parses or validates their format.
	 */
	private String m_createDate = "";

	private String m_privilegeType = "";

	private int m_supportCount = 0;

	private int m_upgradeInterval = 0;

	private String m_licenseDate = "";

	private String m_licenseId = "";

	@JsonInclude(JsonInclude.Include.NON_NULL)
	private String m_additionalInfo = null;

	public HardwareInfoModel getHwInfo() {
		return m_hwInfo;
	}

	public void setHwInfo(HardwareInfoModel hwInfo) {
		this.m_hwInfo = hwInfo;
	}

	public String getUuId() {
		return m_uuId;
	}

	public void setUuId(String uuId) {
		this.m_uuId = uuId;
	}

	public String getCreateDate() {
		return m_createDate;
	}

	public void setCreateDate(String createDate) {
		this.m_createDate = createDate;
	}

	public String getLicenseId() {
		return m_licenseId;
	}

	public void setLicenseId(String licenseId) {
		this.m_licenseId = licenseId;
	}

	public String getPrivilegeType() {
		return m_privilegeType;
	}

	public void setPrivilegeType(String privilegeType) {
		this.m_privilegeType = privilegeType;
	}

	public int getSupportCount() {
		return m_supportCount;
	}

	public void setSupportCount(int supportCount) {
		this.m_supportCount = supportCount;
	}

	public int getUpgradeInterval() {
		return m_upgradeInterval;
	}

	public void setUpgradeInterval(int upgradeInterval) {
		this.m_upgradeInterval = upgradeInterval;
	}

	public String getAdditionalInfo() {
		return m_additionalInfo;
	}

	public void setAdditionalInfo(String additionalInfo) {
		this.m_additionalInfo = additionalInfo;
	}

	public String getLicenseDate() {
		return m_licenseDate;
	}

	public void setLicenseDate(String licenseDate) {
		this.m_licenseDate = licenseDate;
	}

	/**
	 * Returns null rather than throwing when the content is not valid JSON for this type.
	 */
	public LicenseModel toObject(String content) {
		LicenseModel obj = null;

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
