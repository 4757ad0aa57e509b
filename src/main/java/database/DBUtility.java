/*
 * Wraps one JDBC connection, held by a Spring SingleConnectionDataSource, and a JdbcTemplate built
 * on it, for running SQL. The connect methods build the URL from the driver prefix and a path, and
 * remember the settings. Query and update methods first check whether ds or jt is null and, if so,
 * reconnect with those saved settings. checkConneciton clears both fields when the connection
 * fails, which is what triggers that reconnect. Parameter arrays are bound by position through
 * fillPrepareStatement. The single-result methods return the first row or throw
 * EmptyResultDataAccessException.
 */
package database;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.datasource.SingleConnectionDataSource;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

public class DBUtility {
	private static final Logger logger = LogManager.getLogger(DBUtility.class.getClass());

	/**
	 * The default driver and URL prefix target PostgreSQL; the two-argument constructor replaces
	 * both.
	 */
	public static final String DEFAULT_DRIVER_CLASS = "org.postgresql.Driver";
	public static final String DEFAULT_DRIVER_PRE_SQL = "jdbc:postgresql:";

	/**
	 * ds and jt are created and cleared together; the null checks in the data methods test either
	 * one.
	 */
	private SingleConnectionDataSource ds = null;
	private JdbcTemplate jt = null;
	/**
	 * The last settings that connected, kept so a data method can rebuild ds and jt after
	 * checkConneciton has cleared them.
	 */
	private String m_CurrentDBFilePath = null;
	private String m_UserName = null;
	private String m_Password = null;
	private String m_ip;
	private int m_port;
	private String m_DriverClass;
	private String m_DriverSql;

	public DBUtility() {
		this(DEFAULT_DRIVER_CLASS, DEFAULT_DRIVER_PRE_SQL);
	}

	public DBUtility(String driverClass, String driverSql) {
		m_DriverClass = driverClass;
		m_DriverSql = driverSql;
	}

	public String getIp() {
		return m_ip;
	}

	public int getPort() {
		return m_port;
	}

	public String getUserName() {
		return m_UserName;
	}

	public String getPassword() {
		return m_Password;
	}

	/**
	 * ip and port are only stored, not put into the URL; the host must already be inside
	 * dbFilePath. A null dbFilePath leaves everything unchanged.
	 */
	public void connectionToDb(String dbFilePath, String ip, int port, String userName, String password) throws SQLException {

		if (null != dbFilePath) {
			if (null != ds) {
				// Destroying the old data source closes its single connection before a new one
				// replaces it.
				ds.destroy();
				ds = null;
			}
			if (null != jt) {
				jt = null;
			}
			ds = new SingleConnectionDataSource();
			ds.setDriverClassName(m_DriverClass);
			String sql = m_DriverSql + dbFilePath + "?socketTimeout=5&connectTimeout=5";
			ds.setUrl(sql);
			ds.setUsername(userName);
			ds.setPassword(password);
			jt = new JdbcTemplate(ds);
			// Opens the connection now, so bad credentials or an unreachable server throw here.
			// The saved settings below are then not updated, while ds and jt already hold the new
			// data source.
			getConnection();
			m_CurrentDBFilePath = dbFilePath;
			m_ip = ip;
			m_port = port;
			m_UserName = userName;
			m_Password = password;
		}
	}

	/**
	 * Returns false when no connection can be obtained and then drops ds and jt, so the next data
	 * method reconnects with the saved settings. If ds is already null, getConnection throws
	 * NullPointerException, which is not caught here.
	 */
	public boolean checkConneciton() {

		boolean isConnected = true;
		try {
			Connection connect = this.getConnection();
			if (null == connect) {
				isConnected = false;
			}
		} catch (SQLException e) {
			logger.error(e.toString());
			isConnected = false;
		}

		if (!isConnected) {
			if (null != ds) {
				ds.destroy();
				ds = null;
			}
			if (null != jt) {
				jt = null;
			}
		}
		return isConnected;

	}

	/**
	 * Unlike connectionToDb, this opens no connection until first use and does not update the
	 * saved ip and port.
	 */
	public void connectionToDerbyDb(String dbFilePath, String userName, String password) {
		if (null != dbFilePath) {
			if (null != ds) {
				ds.destroy();
				ds = null;
			}
			if (null != jt) {
				jt = null;
			}
			ds = new SingleConnectionDataSource();
			ds.setDriverClassName(m_DriverClass);
			// The Derby ";create=true" attribute makes the driver create the database when it does
			// not exist yet.
			String sql = m_DriverSql + dbFilePath + ";create=true";
			ds.setUrl(sql);
			ds.setUsername(userName);
			ds.setPassword(password);
			jt = new JdbcTemplate(ds);
			m_CurrentDBFilePath = dbFilePath;
			m_UserName = userName;
			m_Password = password;
		}
	}

	/**
	 * Uses the current connection directly, with no reconnect check. SQL errors are logged and not
	 * passed to the caller.
	 */
	public void createDatabase(String dbName) {
		Statement statement;

		try {
			statement = ds.getConnection().createStatement();
			statement.executeUpdate("CREATE DATABASE " + dbName);
		} catch (SQLException e) {
			logger.error(e.toString());
			e.printStackTrace();
		}

	}

	public void createSequence(String sequenceName, int start, int increment) {
		Statement statement;

		try {
			statement = ds.getConnection().createStatement();
			// For example, start 1 and increment 1 give "CREATE SEQUENCE IF NOT EXISTS name CYCLE
			// INCREMENT 1 START 1". CYCLE wraps the value around at its limit, and an existing
			// sequence is left unchanged.
			statement.executeUpdate("CREATE SEQUENCE IF NOT EXISTS " + sequenceName + " CYCLE INCREMENT " + increment + " START " + start);
		} catch (SQLException e) {
			logger.error(e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Looks the name up in PostgreSQL's pg_database catalog. Any returned row means true; a SQL
	 * error yields false.
	 */
	public boolean isDatabaseExist(String dbName) {
		boolean result = false;
		PreparedStatement statement;

		try {
			statement = ds.getConnection().prepareStatement("SELECT 1 AS result FROM pg_database WHERE datname=?");
			statement.setString(1, dbName);

			ResultSet resultSet = statement.executeQuery();
			if (resultSet.next()) {
				result = true;
			}
			resultSet.close();
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(e.toString());
		}
		return result;
	}

	public boolean isTableExist(String tableName) {
		boolean result = false;
		try {
			DatabaseMetaData md = ds.getConnection().getMetaData();
			// The name is passed as a metadata pattern, so it can match other tables too. The
			// exact name is then compared, ignoring case, with the TABLE_NAME column (column 3).
			ResultSet rs = md.getTables(null, null, tableName, null);
			while (rs.next()) {
				if (tableName.equalsIgnoreCase(rs.getString(3))) {
					result = true;
					break;
				}
			}
		} catch (Exception e) {
			// Any failure, including a null ds, is logged and reported as false.
			logger.error(e.toString());
		}
		return result;
	}

	public void execute(String sql) throws SQLException {
		// Before any successful connect, the saved path is null and connectionToDb returns without
		// doing anything, so jt is still null after this check.
		if (null == ds || null == jt) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}

		jt.execute(sql);

	}

	public void insert(String sql, final Object[] params) throws SQLException {
		insertInjection(sql, params);
	}

	/**
	 * Returns the generated value of the column named identityStr as an int. Values are bound
	 * directly with setObject, not through fillPrepareStatement, so the driver chooses the SQL
	 * type; only null is forced to VARCHAR.
	 */
	public int insertGetIdentify(final String sql, final Object[] params, final String identityStr) throws SQLException {
		if (null == ds || null == jt) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}

		KeyHolder keyHolder = new GeneratedKeyHolder();
		jt.update(new PreparedStatementCreator() {
			@Override
			public PreparedStatement createPreparedStatement(Connection connection) throws SQLException {
				PreparedStatement ps = connection.prepareStatement(sql, new String[] { identityStr });
				for (int i = 0; i < params.length; i++) {
					if (params[i] == null) {
						ps.setNull(i + 1, java.sql.Types.VARCHAR);
					} else {
						ps.setObject(i + 1, params[i]);
					}
				}
				return ps;
			}
		}, keyHolder);
		return keyHolder.getKey().intValue();
	}

	/**
	 * Each Object[] in the list is one execution of the same SQL, with all of them sent as a
	 * single JDBC batch.
	 */
	public void insertBatch(String sql, final List<Object[]> parameters) throws SQLException {
		if (null == ds || null == jt) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}

		batchUpdateInjection(sql, parameters);

	}

	public void update(String sql, final Object[] params) throws SQLException {

		updateInjection(sql, params);
	}

	public void updateBatch(String sql, final List<Object[]> parameters) throws SQLException {
		if (null == ds || null == jt) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}

		batchUpdateInjection(sql, parameters);
	}

	public void delete(String sql, final Object[] params) throws SQLException {
		updateInjection(sql, params);
	}

	public void deleteBatch(String sql, final List<Object[]> parameters) throws SQLException {
		if (null == ds || null == jt) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}

		batchUpdateInjection(sql, parameters);
	}

	public <T> T query(String sql, Object[] params, Class<T> valueType) throws SQLException {
		if (null == ds || null == jt) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}

		// BeanPropertyRowMapper fills a new valueType instance from each row by matching column
		// names to bean properties. Only the first mapped row is returned, and the rest are
		// discarded.
		List<T> objs = queryInjection(sql, params, new BeanPropertyRowMapper<T>(valueType));
		if (null != objs && 0 != objs.size()) {
			return objs.get(0);
		} else {
			// An empty result is an error here rather than a null return.
			throw new EmptyResultDataAccessException(0);
		}
	}

	public <T> T query(String sql, Object[] params, RowMapper<T> rowMap) throws SQLException {
		if (null == ds || null == jt) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}

		List<T> objs = queryInjection(sql, params, rowMap);
		if (null != objs && 0 != objs.size()) {
			return objs.get(0);
		} else {
			throw new EmptyResultDataAccessException(0);
		}
	}

	public <T> List<T> queryList(String sql, Class<T> valueType) throws SQLException {
		if (null == ds || null == jt) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}

		// Runs the SQL unparameterised, as a plain statement.
		List<T> objs = jt.query(sql, new BeanPropertyRowMapper<T>(valueType));
		return objs;
	}

	public <T> List<T> queryList(String sql, Object[] params, Class<T> valueType) throws SQLException {
		if (null == ds || null == jt) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}

		List<T> objs = queryInjection(sql, params, new BeanPropertyRowMapper<T>(valueType));
		return objs;
	}

	public <T> List<T> queryList(String sql, RowMapper<T> rowMap) throws SQLException {
		if (null == ds || null == jt) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}

		List<T> objs = jt.query(sql, rowMap);
		return objs;
	}

	public <T> List<T> queryList(String sql, Object[] params, RowMapper<T> rowMap) throws SQLException {
		if (null == ds || null == jt) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}

		List<T> objs = queryInjection(sql, params, rowMap);
		return objs;
	}

	public void insertInjection(final String sql, final Object[] params) throws SQLException {
		if (null == ds || null == jt) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}

		jt.update(new PreparedStatementCreator() {
			@Override
			public PreparedStatement createPreparedStatement(Connection connection) throws SQLException {
				PreparedStatement ps = connection.prepareStatement(sql);
				fillPrepareStatement(ps, params);
				return ps;
			}
		});

	}

	public void batchUpdateInjection(final String sql, final List<Object[]> parameters) throws SQLException {
		if (null == ds || null == jt) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}

		jt.batchUpdate(sql, new BatchPreparedStatementSetter() {
			@Override
			public void setValues(PreparedStatement ps, int i) throws SQLException {
				// The JdbcTemplate calls this once per index from 0 to getBatchSize() - 1, so row
				// i of the batch takes its values from parameters.get(i).
				Object[] args = parameters.get(i);
				fillPrepareStatement(ps, args);
			}

			@Override
			public int getBatchSize() {

				// An empty list gives a batch of zero statements.
				return parameters.size();
			}
		});

	}

	public void updateInjection(final String sql, final Object[] params) throws SQLException {
		if (null == ds || null == jt) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}

		jt.update(new PreparedStatementCreator() {
			@Override
			public PreparedStatement createPreparedStatement(Connection connection) throws SQLException {
				PreparedStatement ps = connection.prepareStatement(sql);
				fillPrepareStatement(ps, params);
				return ps;
			}
		});
	}

	/**
	 * Every overload with a params array ends in one of the two queryInjection methods. Each
	 * builds a fresh PreparedStatement per call and binds it through fillPrepareStatement.
	 */
	public <T> List<T> queryInjection(final String sql, final Object[] params, RowMapper<T> rowMap) throws SQLException {
		if (null == ds || null == jt) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}

		List<T> objs = jt.query(new PreparedStatementCreator() {
			@Override
			public PreparedStatement createPreparedStatement(Connection connection) throws SQLException {
				PreparedStatement ps = connection.prepareStatement(sql);
				fillPrepareStatement(ps, params);
				return ps;
			}
		}, rowMap);
		return objs;
	}

	public <T> List<T> queryInjection(final String sql, final Object[] params, Class<T> valueType) throws SQLException {
		if (null == ds || null == jt) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}

		List<T> objs = jt.query(new PreparedStatementCreator() {
			@Override
			public PreparedStatement createPreparedStatement(Connection connection) throws SQLException {
				PreparedStatement ps = connection.prepareStatement(sql);
				fillPrepareStatement(ps, params);
				return ps;
			}
		}, new BeanPropertyRowMapper<T>(valueType));
		return objs;
	}

	public int getTotalCount(String sql, Object[] params) throws SQLException {
		if (null == ds || null == jt) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}

		List<Integer> objs = queryInjection(sql, params, Integer.class);
		if (null != objs && 0 != objs.size()) {
			return objs.get(0);
		} else {
			throw new EmptyResultDataAccessException(0);
		}

	}

	public int getTotalCount(String sql) throws SQLException {
		if (null == ds || null == jt) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}

		// queryForObject expects exactly one row with one column. Any other row count throws, and
		// a SQL NULL fails when it is unboxed into the int.
		int total = jt.queryForObject(sql, Integer.class);
		return total;
	}

	public String getString(String sql) throws SQLException {
		if (null == ds || null == jt) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}

		String str = jt.queryForObject(sql, String.class);
		return str;
	}

	public String getString(String sql, Object[] params) throws SQLException {

		if (null == ds || null == jt) {
			connectionToDb(m_CurrentDBFilePath, m_ip, m_port, m_UserName, m_Password);
		}

		List<String> objs = queryInjection(sql, params, String.class);
		if (null != objs && 0 != objs.size()) {
			return objs.get(0);
		} else {
			throw new EmptyResultDataAccessException(0);
		}
	}

	/**
	 * Returns the one connection held by the data source, not a new one each time. Throws
	 * NullPointerException if ds has been cleared.
	 */
	public Connection getConnection() throws SQLException {
		Connection conect = null;
		conect = ds.getConnection();
		return conect;
	}

	/**
	 * Binds params[0] to placeholder 1, params[1] to placeholder 2, and so on. For example, {"a",
	 * null, 7} becomes setString(1, "a"), setNull(2, VARCHAR) and setInt(3, 7).
	 */
	public void fillPrepareStatement(final PreparedStatement ps, final Object[] params) throws SQLException {

		try {
			for (int i = 0; i < params.length; i++) {
				if (params[i] == null) {
					ps.setNull(i + 1, java.sql.Types.VARCHAR);
				} else {
					// The branches match on the exact class name, so a subclass or any other type,
					// such as a Long 5, falls through to setString with its toString() text "5".
					String className = params[i].getClass().getName();

					if (className.equals("java.lang.String")) {
						ps.setString(i + 1, params[i].toString());
					} else if (className.equals("java.lang.Boolean")) {
						ps.setBoolean(i + 1, (Boolean) params[i]);
					} else if (className.equals("java.lang.Integer")) {
						ps.setInt(i + 1, Integer.parseInt(params[i].toString()));
					} else if (className.equals("java.sql.Timestamp")) {
						// Goes through the Timestamp's toString() text and parses it back, so the
						// value passed to the driver has the same date, time and nanoseconds.
						ps.setTimestamp(i + 1, Timestamp.valueOf(params[i].toString()));
					} else {
						ps.setString(i + 1, params[i].toString());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.toString());
		}
	}

	@Override
	public void finalize() {
		if (null != ds) {
			ds.destroy();
			ds = null;
		}

		if (null != jt) {
			jt = null;
		}

		System.out.println("DBUtility instance is getting destroyed");
	}

}
