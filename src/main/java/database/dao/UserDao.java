/*
 * Declares finding a user by numeric id and saving an edited user.
 */
package database.dao;

import java.sql.SQLException;

import model.UserModel;

public interface UserDao {
	public UserModel findByUserId(int userId)throws SQLException;
	public void update(UserModel userModel)throws SQLException;
}
