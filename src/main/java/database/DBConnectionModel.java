/*
 * Carries a database host, port, user name and password as a mutable value object, and converts
 * itself to and from JSON through JsonObjectMappingUtility.
 */
package database;

import com.obterel.utility.JsonObjectMappingUtility;

import java.io.IOException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class DBConnectionModel
{
	private static final Logger logger = LogManager.getLogger(DBConnectionModel.class.getClass());
	
	private String m_ip;
	
	private int m_port;
	
	private String m_userName;
	
	private String m_password;
	
	public DBConnectionModel () {
		
	}
	
	public DBConnectionModel (String ip, int port, String userName, String password) {
		m_ip = ip;
		m_port = port;
		m_userName = userName;
		m_password = password;
	}

	public String getIp() {
		return m_ip;
	}

	public void setIp(String ip) {
		m_ip = ip;
	}

	public int getPort() {
		return m_port;
	}

	public void setPort(int port) {
		m_port = port;
	}

	public String getUserName() {
		return m_userName;
	}

	public void setUserName(String userName) {
		m_userName = userName;
	}

	public String getPassword() {
		return m_password;
	}

	public void setPassword(String password) {
		m_password = password;
	}
	
	/**
	 * Returns null instead of throwing when serialization fails, after logging and printing the
	 * error.
	 */
	@Override
	 public String toString() {
		 	String jsonInString = null;
			try {
				jsonInString = JsonObjectMappingUtility.getInstance().toString(this, true);
			} catch (IOException e) {
				logger.error(e.toString());
				e.printStackTrace();
			}
		 return jsonInString;
	}
	
	/**
	 * Reads no state of this object: it parses content into a new instance of the runtime class,
	 * so a subclass receiver yields a subclass object, and it returns null on an IOException.
	 */
	public DBConnectionModel toObject(String content) {
		DBConnectionModel obj = null;
		try {
			obj = JsonObjectMappingUtility.getInstance().toObject(content, getClass());
		} catch (IOException e) {
			logger.error(e.toString());
			e.printStackTrace();
		}
		return obj;
	}
	
}
