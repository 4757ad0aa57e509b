/*
 * Reads and writes rows of the users table by USERID, each call through its own new DBCommon
 * object rather than the shared instance. Two row mappers turn a result row into a UserModel, one
 * reading the password column and one skipping it. update builds its statement piece by piece so
 * that a blank password leaves the stored one alone.
 */
package database.dao.impl.postgres;

import database.DBCommon;
import database.dao.UserDao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import model.UserModel;

import org.springframework.jdbc.core.RowMapper;

public class UserDaoImplPostgreSql implements UserDao {
	
	public static final class ItemMapper implements RowMapper<UserModel> {
		@Override
		public UserModel mapRow(ResultSet rs, int rowNum) throws SQLException {
			UserModel user = new UserModel();
			user.setUserId(rs.getInt("USERID"));
			user.setUserName(rs.getString("USERNAME"));
			user.setPassword(rs.getString("PASSWORD"));
			user.setPrivilege(rs.getInt("PRIVILEGE"));
			return user;
		}
	}
	
	/**
	 * Same mapping as ItemMapper without reading PASSWORD, so the result has no password set from
	 * the row.
	 */
	public static final class ItemMapperWithoutPW implements RowMapper<UserModel> {
		@Override
		public UserModel mapRow(ResultSet rs, int rowNum) throws SQLException {
			UserModel user = new UserModel();
			user.setUserId(rs.getInt("USERID"));
			user.setUserName(rs.getString("USERNAME"));
			user.setPrivilege(rs.getInt("PRIVILEGE"));
			return user;
		}
	}

	public static void main(String[] args) {
	}

	@Override
	public void update(UserModel userModel) throws SQLException {
		DBCommon db = new DBCommon();
		// Placeholders and paramsList are appended in step, so their order must stay matched. With
		// password "abc" the statement is UPDATE users SET USERNAME = ?, PASSWORD = ?, PRIVILEGE =
		// ? WHERE USERID = ? with four values; with a null or empty password both the PASSWORD
		// part and its value are left out, giving three.
		List<Object> paramsList = new ArrayList<Object>();
		StringBuilder sql = new StringBuilder();
		sql.append( "UPDATE users SET " );
		sql.append( "USERNAME = ?, ");
		paramsList.add( userModel.getUserName() );
		// the password is only changed when a new one is given
		if (null != userModel.getPassword() && 0 != userModel.getPassword().length()) {
			sql.append( "PASSWORD = ?, " );
			paramsList.add(userModel.getPassword());
		}
		sql.append( "PRIVILEGE = ? WHERE " );
		paramsList.add( userModel.getPrivilege() );
		sql.append( "USERID = ?" );
		paramsList.add( userModel.getUserId() );
		Object[] params = paramsList.toArray();
		db.update(sql.toString(), params);
		params = null;
		
	}

	@Override
	public UserModel findByUserId(int userId) throws SQLException {
		UserModel user = null;
		DBCommon db = new DBCommon();
		String sql = "SELECT * FROM users WHERE USERID = ?";
		Object[] params = {userId};
		List<UserModel> userList = new ArrayList<UserModel>();
		userList = db.queryList(sql, params, new ItemMapper());
		// No matching row gives null; if several rows share the id, the first one returned is
		// used.
		if (!(userList.isEmpty())) {
			user = userList.get(0);
		}
		return user;
	}
}
