/*
 * Declares the storage operations for RPC auth tokens: creating and dropping their table, adding a
 * token, checking whether one is stored, and removing it.
 */
package database.dao;

import com.obterel.service.model.RpcAuthToken;

import java.sql.SQLException;

public interface RpcAuthDao {
	public void createRpcAuthTable() throws SQLException;
	public void dropRpcAuthTable() throws SQLException;
	public void insert(RpcAuthToken auth) throws SQLException;
	public boolean isRpcAuthExist(RpcAuthToken auth) throws SQLException;
	public void delete(RpcAuthToken auth) throws SQLException;
}
