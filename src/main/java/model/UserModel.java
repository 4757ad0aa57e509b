package model;

/**
 * One row of the users table.
 */
public class UserModel {
	private int m_userId;
	private String m_userName;
	private String m_password;
	private int m_privilege;

	public UserModel() {

	}

	public int getUserId() {
		return m_userId;
	}

	public void setUserId(int userId) {
		this.m_userId = userId;
	}

	public String getUserName() {
		return m_userName;
	}

	public void setUserName(String userName) {
		this.m_userName = userName;
	}

	public String getPassword() {
		return m_password;
	}

	public void setPassword(String password) {
		this.m_password = password;
	}

	public int getPrivilege() {
		return m_privilege;
	}

	public void setPrivilege(int privilege) {
		this.m_privilege = privilege;
	}
}
