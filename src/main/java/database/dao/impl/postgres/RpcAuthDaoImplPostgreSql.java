/*
 * Keeps username and token pairs in a PostgreSQL table named rpc_auth, reached through the shared
 * DBCommon instance. Every method first asks DBCommon whether the table exists. If it is missing,
 * insert creates it, the lookup answers false and delete does nothing, so callers need not create
 * the table first.
 */
package database.dao.impl.postgres;

import com.obterel.service.model.RpcAuthToken;

import database.DBCommon;
import database.dao.RpcAuthDao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.RowMapper;

public class RpcAuthDaoImplPostgreSql implements RpcAuthDao {
	/**
	 * Builds an RpcAuthToken from the username and auth_token columns of one row; the lookup below
	 * only counts the mapped results.
	 */
	public static final class RpcAuthtemMapper implements RowMapper<RpcAuthToken> {
		@Override
		public RpcAuthToken mapRow(ResultSet rs, int rowNum) throws SQLException {
			return new RpcAuthToken(rs.getString("username"), rs.getString("auth_token"));
		}
	}
		
	@Override
	public void createRpcAuthTable() throws SQLException {
		if (false == DBCommon.getInstance().isTableExist("rpc_auth")) {
			System.out.println("Table: rpc_auth is not exist!!!");
			String sql = "CREATE TABLE rpc_auth( username varchar(100), auth_token varchar(100) )";
			DBCommon.getInstance().execute(sql);
		}
		else {
			System.out.println("Table: rpc_auth is exist!!!");
		}
	}

	@Override
	public void dropRpcAuthTable() throws SQLException {
		if (DBCommon.getInstance().isTableExist("rpc_auth")) {
			String sql = "DROP TABLE rpc_auth";
			DBCommon.getInstance().execute(sql);
		}
	}
	
	/**
	 * The table has no key or unique constraint, so inserting the same pair twice stores two rows.
	 */
	@Override
	public void insert(RpcAuthToken auth) throws SQLException {
		if (false == DBCommon.getInstance().isTableExist("rpc_auth")) {
			createRpcAuthTable();
		}
		
		String sqlStr = "INSERT INTO rpc_auth (username, auth_token) VALUES (?, ?)";
		Object[] params = {auth.getUsername(), auth.getToken()};
		DBCommon.getInstance().insert(sqlStr, params);
		params = null;
	}

	/**
	 * Answers true when at least one row matches both username and token; a known username with
	 * another token gives false.
	 */
	@Override
	public boolean isRpcAuthExist(RpcAuthToken auth) throws SQLException {
		if (false == DBCommon.getInstance().isTableExist("rpc_auth")) {
			return false;
		}
		
		boolean bExist = true;
		
		String sql = "SELECT * FROM rpc_auth WHERE username = ? and auth_token = ?";
		Object[] params = {auth.getUsername(), auth.getToken()};
		List<RpcAuthToken> authList = new ArrayList<RpcAuthToken>();
		authList = DBCommon.getInstance().queryList(sql, params, new RpcAuthtemMapper());
		if (0 == authList.size()) {
			bExist = false;
		}
		
		params = null;
		authList.clear();
		authList = null;
		return bExist;
	}

	/**
	 * Removes every row holding this exact pair, so any duplicates left by insert are all removed
	 * at once.
	 */
	@Override
	public void delete(RpcAuthToken auth) throws SQLException {
		if (false == DBCommon.getInstance().isTableExist("rpc_auth")) {
			return;
		}
		String sql = "DELETE FROM rpc_auth WHERE username = ? AND auth_token = ?";
		Object[] params = {auth.getUsername(), auth.getToken()};
		DBCommon.getInstance().delete(sql, params);
		params = null;
	}
}
