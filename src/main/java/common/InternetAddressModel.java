/*
 * Mutable holder that pairs an InetAddress with a mask and a MAC address kept as strings. The
 * no-argument form starts with a null address and empty strings, and the full constructor passes
 * each value through its setter.
 */
package common;

import java.net.InetAddress;

public class InternetAddressModel {
	private InetAddress m_inetAddr = null;
	private String m_maskAddr = "";
	private String m_macAddr = "";

	public InternetAddressModel() {
		;
	}

	public InternetAddressModel(InetAddress inetAddr, String maskAddr,
			String macAddr) {
		this.setInetAddr(inetAddr);
		this.setMaskAddr(maskAddr);
		this.setMacAddr(macAddr);
	}

	public InetAddress getInetAddr() {
		return m_inetAddr;
	}

	public void setInetAddr(InetAddress inetAddr) {
		this.m_inetAddr = inetAddr;
	}

	public String getMaskAddr() {
		return m_maskAddr;
	}

	public void setMaskAddr(String maskAddr) {
		this.m_maskAddr = maskAddr;
	}

	public String getMacAddr() {
		return m_macAddr;
	}

	public void setMacAddr(String macAddr) {
		this.m_macAddr = macAddr;
	}
}
