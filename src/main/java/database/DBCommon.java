/*
 * Connects to the centralized database with the host, port and credentials read from
 * CommonUtility, and shares one lazily built instance through getInstance on top of the inherited
 * DBUtility operations.
 */
package database;

import common.CommonUtility;

import java.sql.SQLException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class DBCommon extends DBUtility {

	private static final Logger logger = LogManager.getLogger(DBCommon.class.getClass());

	public static void main(String[] args) throws Exception {
	}

	private static volatile DBCommon instance = null;

	/**
	 * Double-checked locking: the volatile field and the second null test inside the lock keep two
	 * threads from each building a connection, and a constructor SQLException leaves instance null
	 * so a later call tries again.
	 */
	public static DBCommon getInstance() throws SQLException {
		if (instance == null) {
			synchronized (DBCommon.class) {
				if (instance == null) {
					instance = new DBCommon();
				}
			}
		}
		return instance;
	}

	public DBCommon() throws SQLException {
		this(DBTableDefine.VK7000CENTRALIZEDDBFILENAME);
	}

	public DBCommon(String dbName) throws SQLException {

		int port = 0;
		// A non-numeric or missing port setting falls back to port 0 instead of aborting
		// construction.
		try {
			port = Integer.valueOf(CommonUtility.getDbPort());
		} catch (NumberFormatException nfe) {
			logger.error(nfe.toString());
			port = 0;
		}

		String ip = CommonUtility.getDbIpAddress();
		String dbPath = DBTableDefine.VK7000CENTRALIZEROOTPATH;
		String userName = CommonUtility.getDbUserName();
		String password = CommonUtility.getDbPassword();
		// With host "dbhost" and port 5432 and the default name, the URL passed on becomes
		// "//dbhost:5432/vk7000db".
		dbPath = new StringBuilder().append("//").append(ip).append(":").append(port).append("/").toString();
		connectionToDb(new StringBuilder().append(dbPath).append(dbName).toString(), ip, port, userName, password);
	}

	public DBConnectionModel GetDBConnection(){
		DBConnectionModel dbConnection = new DBConnectionModel(getIp(),getPort(), getUserName(),  getPassword()) ;
		return dbConnection;
	}
	
	/**
	 * columnNames goes right after the table name with no space, so it must bring its own
	 * parentheses: ("device", "IDX_DEVICE", "(DEVICEID)") gives "CREATE INDEX IDX_DEVICE ON
	 * device(DEVICEID)".
	 */
	public void inserIndex(String tableName, String indeName, String columnNames) throws SQLException {
		String sql = new StringBuilder().append("CREATE INDEX ").append(indeName)
			.append(" ON ").append(tableName).append(columnNames).toString();
		
		execute(sql);
	}

}
