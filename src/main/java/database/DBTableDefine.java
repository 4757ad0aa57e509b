/*
 * Defines the names the database layer works with: the path of the centralized database, table,
 * index, sequence and column names, and two enums that pin log severities and log types to fixed
 * integers. Column constants are grouped per table, and many alias a small set of common names, so
 * one change to a common value renames that column in every group that references it. The
 * connection path is built from CommonUtility settings once, when the class is first initialized.
 */
package database;

import common.CommonUtility;

public class DBTableDefine
{
	
	/**
	 * Plain integer constants with no checks in this class; each default sits within its maximum,
	 * 0 of 100000 and 5 of 1000.
	 */
	public static final int DEFAULT_COMMIT_DELAY = 0;

	public static final int MAX_COMMIT_DELAY = 100000;
	
	public static final int DEFAULT_COMMIT_SIBLINGS = 5;

	public static final int MAX_COMMIT_SIBLINGS = 1000;

	
	
	/**
	 * Database name that the no-argument DBCommon constructor appends to its host and port path.
	 */
	public static final String VK7000CENTRALIZEDDBFILENAME        = "vk7000db";	
	

	/**
	 * Evaluated once during class initialization, so later changes to the CommonUtility settings
	 * are not seen; host "dbhost" and port "5432" give "//dbhost:5432/". The port goes in as the
	 * raw string, whereas DBCommon parses it and falls back to 0, so a non-numeric port setting
	 * makes the two paths differ.
	 */
	public static final String VK7000CENTRALIZEROOTPATH 			
			= new StringBuilder().append("//")
            .append(CommonUtility.getDbIpAddress())
            .append(":")
            .append(CommonUtility.getDbPort())
            .append("/")
            .toString();

	/**
	 * Root path plus database name, e.g. "//dbhost:5432/vk7000db" for the values above.
	 */
	public static final String VK7000CENTRALIZEDBPATH             = VK7000CENTRALIZEROOTPATH + VK7000CENTRALIZEDDBFILENAME;
	
	
	//sequence
	public static final String USERIDSEQ                   		   = "user_id_seq";
	
	// table name
	public static final String CONNECTLISTTABLENAME                = "connectlist";
	/**
	 * Most of these names have a twin in the table group below holding the same string, such as
	 * DEVICETABLENAME and DEVICETABLE both "device"; schedule_history, broadcast_white_list,
	 * dbversion and dbstat have no twin.
	 */
	public static final String DEVICETABLENAME                     = "device";
	public static final String DEVICESTATUSTABLENAME               = "devicestatus";
	public static final String DEVICE_ATTRIBUTE_SEQ_TABLE_NAME     = "deviceattributeseq";
	public static final String DEVICE_ATTRIBUTE_TABLE_NAME         = "deviceattribute";
	public static final String MODEL_PREFERENCE_TABLE_NAME         = "modelpreference";
	public static final String DEVICE_ORDER_TABLE_NAME             = "deviceorder";
	public static final String DEVICESEQONROOMTABLENAME			   = "devicesseqonroom";
	public static final String DEVICESYSLOGTABLENAME			   = "devicesyslog";
	public static final String SCHEDULETABLENAME			   	   = "schedule";
	public static final String SCHEDULE_HISTORY_TABLE_NAME		   = "schedule_history";
	public static final String SYSTEM_LOG_TABLE_NAME 			   = "systemlog";
	public static final String NOTIFICATIONTABLENAME 			   = "notificationlog";
	public static final String SUB_DEVICE_TABLE_NAME 			   = "subdevice";
	public static final String USER_PREFERENCE_TABLE_NAME          = "user_preference";
	public static final String USERTABLENAME                	   = "users";
	public static final String LOCATIONTABLENAME                   = "location";
	public static final String USER_LOCATION_TABLE_NAME            = "userlocation";
	public static final String LOG_PREFERENCE_TABLE_NAME           = "logpreference";
	public static final String BROADCAST_WHITE_LIST_TABLE_NAME     = "broadcast_white_list";
	public static final String DB_VERSION_TABLE_NAME               = "dbversion";
	public static final String DB_STAT_TABLE_NAME                  = "dbstat";
	
	// table
	public static final String CONNECTLISTDATATABLE                = "connectlist";
	/**
	 * Same strings as the table-name group above under other constant names, so a table renamed in
	 * one group must be renamed in the other for both to keep naming it.
	 */
	public static final String DEVICETABLE                         = "device";
	public static final String DEVICESTATUSTABLE                   = "devicestatus";
	public static final String DEVICE_ATTRIBUTE_SEQ_TABLE          = "deviceattributeseq";
	public static final String DEVICE_ATTRIBUTE_TABLE              = "deviceattribute";
	public static final String MODEL_PREFERENCE_TABLE              = "modelpreference";
	public static final String DEVICE_ORDER_TABLE                  = "deviceorder";
	public static final String DEVICESEQONROOMTABLE			   	   = "devicesseqonroom";
	public static final String DEVICESYSLOGTABLE			   	   = "devicesyslog";
	public static final String SCHEDULETABLE			   		   = "schedule";
	public static final String SYSTEM_LOG_TABLE 			   	   = "systemlog";
	public static final String NOTIFICATIONLOGTABLE			   	   = "notificationlog";
	public static final String SUB_DEVICE_TABLE				   	   = "subdevice";
	public static final String USERDATATABLE                	   = "users";
	public static final String LOCATIONTABLE                       = "location";
	public static final String USER_LOCATION_TABLE                 = "userlocation";
	public static final String LOG_PREFERENCE_TABLE                = "logpreference";
	public static final String USER_PREFERENCE_TABLE               = "user_preference";
	/**
	 * masterTable and slaveTable match no table name above and are the only mixed-case table
	 * constants.
	 */
	public static final String JOIN_MASTER_TABLE                   = "masterTable";
	public static final String JOIN_SLAVE_TABLE                    = "slaveTable";
	
	// index 名稱
	public static final String LOGINDEX                            = "IDX_LOGIN";
	/**
	 * Passed as the index name to DBCommon.inserIndex, one of these values lands right after
	 * CREATE INDEX in the generated statement.
	 */
	public static final String DEVICEINDEX                         = "IDX_DEVICE";
	public static final String GROUPINDEX                          = "IDX_GROUP";
	public static final String SCHEDULEINDEX                       = "IDX_SCHEDULE";
	
	///////////////////////// common ///////////////////////////////////////
	public static final String DEVICEID_COMMON              = "DEVICEID";
	/**
	 * Shared column names aliased by the per-table groups below; changing CREATE_TIME_COMMON, for
	 * instance, renames CREATETIME for the device, user, location, notification, system log and
	 * other groups at once, while the schedule group keeps its own CREATE_TIME literal.
	 */
	public static final String LOCATIONID_COMMON            = "LOCATIONID";
	public static final String USERID_COMMON                = "USERID";
	public static final String NOTIFYID_COMMON              = "NOTIFICATIONID";
	public static final String DEVICENAME_COMMON            = "DEVICENAME";
	public static final String MODELNAME_COMMON             = "MODELNAME";
	public static final String IPADDR_COMMON                = "IPADDR";
	public static final String ADDITIONAL_COMMON            = "ADDITIONAL";
	public static final String FWVERSION_COMMON             = "FWVERSION";
	public static final String TOTAL_COUNT_COMMON           = "TOTALCOUNT";
	public static final String CREATE_TIME_COMMON           = "CREATETIME";
	public static final String SEVERITY_COMMON 				= "SEVERITY";
	public static final String CATEGORY_COMMON 				= "CATEGORY";
	public static final String INDEX_KEY_COMMON 			= "INDEXKEY";
	/**
	 * DATA is the message column shared by the notification and system log groups.
	 */
	public static final String LOG_DATA_COMMON 				= "DATA";

	/**
	 * Severities map to 1 through 4 in declaration order; getValue returns that fixed number
	 * rather than the ordinal, so MEDIUM gives 2 while MEDIUM.ordinal() is 1.
	 */
	public static enum LOGSEVERITY {
		LOW(1),
		MEDIUM(2),
		HIGHT(3),
		SUPER(4);

		private final int value;

		LOGSEVERITY(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * Log types map to 1 through 9; from LOGINSUCCESS on, each success value is even and its
	 * failure is the next odd number, such as LOGOUTSUCCESS 4 and LOGOUTFAIL 5. getValue rests on
	 * these literals, not on position, so reordering the constants leaves it unchanged.
	 */
	public static enum LOGTYPE {
		GENERAL(1),
		LOGINSUCCESS(2),
		LOGINFAIL(3),
		LOGOUTSUCCESS(4),
		LOGOUTFAIL(5),
		REGISTERSUCCESS(6),
		REGISTERFAIL(7),
		DELETESUCCESS(8),
		DELETEFAIL(9);

		private final int value;

		LOGTYPE(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
	
	// device ///////////////////////////////////////////////////////////
	public static final String DEVICEID_DEVICEDAO 			= DEVICEID_COMMON;
	/**
	 * Device columns alias the common names except PROTOCOL through TOPOLOGY and ISEXIST; USERNAME
	 * and PASSWORD here are separate literals from the user group's, equal in text but not linked,
	 * so changing one leaves the other.
	 */
	public static final String DEVICENAME_DEVICEDAO 		= DEVICENAME_COMMON;
	public static final String MODELNAME_DEVICEDAO 			= MODELNAME_COMMON;
	public static final String LOCATIONID_DEVICEDAO 		= LOCATIONID_COMMON;
	public static final String IPADDR_DEVICEDAO 			= IPADDR_COMMON;
	public static final String FWVERSION_DEVICEDAO 			= FWVERSION_COMMON;
	public static final String PROTOCOL_DEVICEDAO 			= "PROTOCOL";
	public static final String PORT_DEVICEDAO 				= "PORT";
	public static final String USERNAME_DEVICEDAO 			= "USERNAME";
	public static final String PASSWORD_DEVICEDAO 			= "PASSWORD";
	public static final String SYMBOLICLINK_DEVICEDAO 		= "SYMBOLICLINK";
	public static final String ISSET_DEVICEDAO 				= "ISSET";
	public static final String ISSUPPORT_CMS				= "ISSUPPORTCMS";
	public static final String COMMANDS_DEVICEDAO 			= "COMMANDS";
	public static final String TOPOLOGY_DEVICEDAO 			= "TOPOLOGY";
	public static final String ADDITIONAL_DEVICEDAO 		= ADDITIONAL_COMMON;
	public static final String CREATE_TIME_DEVICEDAO 		= CREATE_TIME_COMMON;
	public static final String ISEXIST_DEVICEDAO 			= "ISEXIST";
	
	//DeviceStatus
	public static final String ID_DEVICESTATUSDAO 			= "id";
	/**
	 * id is the only lowercase column in this group, and ISONLINE here and in the attribute group
	 * are separate literals of the same text.
	 */
	public static final String DEVICEID_DEVICESTATUSDAO 	= DEVICEID_COMMON;
	public static final String RECORDTIME_DEVICESTATUSDAO 	= "RECORDTIME";
	public static final String STATUSDATA_DEVICESTATUSDAO 	= "STATUSDATA";
	public static final String ISONLINE_DEVICESTATUSDAO 	= "ISONLINE";
	public static final String CREATE_TIME_DEVICESTATUSDAO 	= CREATE_TIME_COMMON;
	
	//DEVICE_ATTRIBUTE_SEQ_DAO
	public static final String USERID_DEVICE_ATTRIBUTE_SEQ_DAO		 = USERID_COMMON;
	/**
	 * Takes both USERID and DEVICEID from the common names and adds its own ATTRIBUTESEQ column.
	 */
	public static final String DEVICEID_DEVICE_ATTRIBUTE_SEQ_DAO	 = DEVICEID_COMMON;
	public static final String ATTRIBUTE_SEQ_DEVICE_ATTRIBUTE_SEQ_DAO	= "ATTRIBUTESEQ";
	public static final String CREATE_TIME_ATTRIBUTE_SEQ_DAO		 	= CREATE_TIME_COMMON;
	
	//DEVICE_ATTRIBUTE_DAO
	public static final String DEVICEID_DEVICE_ATTRIBUTE_DAO 	= DEVICEID_COMMON;
	public static final String HEALTH_DEVICE_ATTRIBUTE_DAO 	 	= "HEALTH";
	public static final String ISONLINE_DEVICE_ATTRIBUTE_DAO 	= "ISONLINE";
	public static final String CREATE_TIME_ATTRIBUTE_DAO		= CREATE_TIME_COMMON;
	
	//MODEL_PREFERENCE_DAO
	public static final String MODELNAME_MODEL_PREFERENCE_DAO		= MODELNAME_COMMON;
	public static final String PREFERENCE_MODEL_PREFERENCE_DAO 		= "PREFERENCE";
	public static final String CREATE_TIME_MODEL_PREFERENCE_DAO		= CREATE_TIME_COMMON;
	
	// user ////////////////////////////////////////////////////////////////
	public static final String USERID_USER_DAO 				= USERID_COMMON;
	public static final String USERNAME_USER_DAO 			= "USERNAME";
	public static final String PASSWORD_USER_DAO 			= "PASSWORD";
	public static final String PRIVILEGE_USER_DAO 			= "PRIVILEGE";
	public static final String CREATE_TIME_USER_DAO 		= CREATE_TIME_COMMON;
	
	// user preference
	public static final String USERID_USER_PREF_DAO 		= USERID_COMMON;
	/**
	 * PREFERENCES is plural, unlike the model group's PREFERENCE, so the two constants cannot be
	 * swapped.
	 */
	public static final String PREFERENCES_USER_PREF_DAO 	= "PREFERENCES";

	// notification /////////////////////////////////////////////////////////
	public static final String NOTIFYID_NOTIFY_DAO 			= NOTIFYID_COMMON;
	/**
	 * The constants named for record time and message resolve to the common CREATETIME and DATA
	 * columns.
	 */
	public static final String RECORD_TIME_NOTIFY_DAO 		= CREATE_TIME_COMMON;
	public static final String INDEX_KEY_NOTIFY_DAO 		= INDEX_KEY_COMMON;
	public static final String CATEGORY_NOTIFY_DAO 			= CATEGORY_COMMON;
	public static final String SEVERITY_NOTIFY_DAO 			= SEVERITY_COMMON;
	public static final String MSG_NOTIFY_DAO 				= LOG_DATA_COMMON;
	
	// notification user
	public static final String NOTIFYID_NOTIFY_USER_DAO 		= NOTIFYID_COMMON;
	/**
	 * Shares the NOTIFICATIONID column name with the notification group and adds ISREAD.
	 */
	public static final String ISREAD_NOTIFY_USER_DAO 			= "ISREAD";
	public static final String CREATE_TIME_NOTIFY_USER_DAO 		= CREATE_TIME_COMMON;
	
	// sub device ////////////////////////////////////////////////
	public static final String DEVICE_ID_SUB_DEVICE_DAO = DEVICEID_COMMON;
	/**
	 * Sub devices reuse the common names for id, name, model, address, firmware, additional data
	 * and location, and add PARENTID, MASTERID, INTERFACE and INDEX of their own.
	 */
	public static final String PARENT_ID_SUB_DEVICE_DAO = "PARENTID";
	public static final String MASTER_ID_SUB_DEVICE_DAO = "MASTERID";
	public static final String INTERFACE_SUB_DEVICE_DAO = "INTERFACE";
	public static final String INDEX_SUB_DEVICE_DAO 	= "INDEX";
	public static final String DEVICE_NAME_SUB_DEVICE_DAO = DEVICENAME_COMMON;
	public static final String MODEL_NAME_SUB_DEVICE_DAO = MODELNAME_COMMON;
	public static final String IP_ADDR_SUB_DEVICE_DAO = IPADDR_COMMON;
	public static final String FWVERSION_SUB_DEVICE_DAO = FWVERSION_COMMON;
	public static final String ADDITIONAL_SUB_DEVICE_DAO = ADDITIONAL_COMMON;
	public static final String LOCATIONID_SUB_DEVICE_DAO = LOCATIONID_COMMON;
	public static final String CREATE_TIME_SUB_DEVICE_DAO = CREATE_TIME_COMMON;
	
	// user location ///////////////////////////////////////////////////
	public static final String USERID_USER_LOCATION_DAO = USERID_COMMON;
	public static final String LOCATIONID_USER_LOCATION_DAO = LOCATIONID_COMMON;
	public static final String ACCESS_USER_LOCATION_DAO = "ACCESS";
	public static final String CREATE_TIME_USER_LOCATION_DAO = CREATE_TIME_COMMON;
	
	// location ////////////////////////////////////////////////////////
	public static final String LOCATIONID_LOCATION_DAO = LOCATIONID_COMMON;
	/**
	 * PARENTID here is a separate literal from the sub-device PARENTID, equal in text; LEVEL1CNT
	 * to LEVEL5CNT are five separate count columns beside ALERTDEVCNT.
	 */
	public static final String LOCATIONKEY_LOCATION_DAO = "LOCATIONKEY";
	public static final String PARENTID_LOCATION_DAO = "PARENTID";
	public static final String TYPE_LOCATION_DAO = "TYPE";
	public static final String TEXT_LOCATION_DAO = "TEXT";	
	public static final String ALERTDEVCNT_LOCATION_DAO = "ALERTDEVCNT";
	public static final String LEVEL1CNT_LOCATION_DAO = "LEVEL1CNT";
	public static final String LEVEL2CNT_LOCATION_DAO = "LEVEL2CNT";
	public static final String LEVEL3CNT_LOCATION_DAO = "LEVEL3CNT";
	public static final String LEVEL4CNT_LOCATION_DAO = "LEVEL4CNT";
	public static final String LEVEL5CNT_LOCATION_DAO = "LEVEL5CNT";
	public static final String CREATE_TIME_LOCATION_DAO = CREATE_TIME_COMMON;

	// schedule ///////////////////////////////////////////////////////

	public static final String SCHEDULEID_DAO            = "SCHEDULE_ID";
	/**
	 * Schedule columns use underscored literals and alias none of the common names, so renaming
	 * CREATE_TIME_COMMON leaves CREATE_TIME here untouched.
	 */
	public static final String SCHEDULENAME_DAO          = "SCHEDULE_NAME";
	public static final String BEGIN_DATE_DAO            = "BEGIN_DATE";
	public static final String END_DATE_DAO              = "END_DATE";
	public static final String RUNNING_DAO               = "RUNNING";
	public static final String REPEAT_TYPE_DAO           = "REPEAT_TYPE";
	public static final String ACTION_LIST_DAO           = "ACTION_LIST";
	public static final String DEVICE_LIST_DAO           = "DEVICE_LIST";
	public static final String EXECUTE_ON_DAO            = "EXECUTE_ON";
	public static final String CREATE_TIME_SCHEDULE_DAO  = "CREATE_TIME";
	public static final String MODEL_NAME_SCHEDULE_DAO   = "MODEL_NAME";
	
	// schedule history ///////////////////////////////////////////////
	public static final String HISTORY_ID_DAO              =  "HISTORY_ID";
	public static final String EXECUTION_RESULT_HISTORY_DAO =  "EXECUTION_RESULT";
	public static final String EXECUTION_TIME_HISTORY_DAO   =  "EXECUTION_TIME";
	public static final String HISTORY_DETAIL_DAO           =  "HISTORY_DETAIL";
	/**
	 * Holds the same string as SCHEDULEID_DAO, so both groups name that column alike.
	 */
	public static final String SCHEDULE_ID_HISTORY_DAO      =  "SCHEDULE_ID";

	// log preference
	public static final String INDEX_KEY_LOG_PREFERENCE_DAO = INDEX_KEY_COMMON;
	/**
	 * Shares INDEXKEY, CATEGORY and SEVERITY with the system log and notification groups through
	 * the common names, then adds ONLOG, ONNOTIFICATION and UIREFRESH.
	 */
	public static final String CATEGORY_LOG_PREFERENCE_DAO = CATEGORY_COMMON;
	public static final String SEVERITY_LOG_PREFERENCE_DAO = SEVERITY_COMMON;
	public static final String ON_LOG_LOG_PREFERENCE_DAO = "ONLOG";
	public static final String ON_NOTIFY_PREFERENCE_DAO = "ONNOTIFICATION";
	public static final String UI_REF_LOG_PREFERENCE_DAO = "UIREFRESH";

	// system log /////////////////////////////////////////////////////
	public static final String CREATE_TIME_SYSTEM_LOG_DAO = CREATE_TIME_COMMON;
	/**
	 * Every system log column aliases a common name, so this group changes whenever those do.
	 */
	public static final String INDEX_KEY_SYSTEM_LOG_DAO = INDEX_KEY_COMMON;
	public static final String CATEGORY_SYSTEM_LOG_DAO 	= CATEGORY_COMMON;
	public static final String SEVERITY_SYSTEM_LOG_DAO 	= SEVERITY_COMMON;
	public static final String DATA_SYSTEM_LOG_DAO		= LOG_DATA_COMMON;
	

	// broadcast white list
	public static final String KEYWORD_BROADCAST_WHITE_LIST_DAO = "KEYWORD";
	/**
	 * KEYWORD is its own literal, while CATEGORY comes from the common names.
	 */
	public static final String CATEGORY_BROADCAST_WHITE_LIST_DAO = CATEGORY_COMMON;

	// db version
	public static final String DB_VERSION_DAO 			= "version";

	// db statistics
	public static final String DB_STAT_DB_NAME 			= "db_name";
	/**
	 * The version and statistics columns are lowercase, unlike the uppercase device, user and log
	 * columns.
	 */
	public static final String DB_STAT_UPDATE_TIME 		= "update_time";
	public static final String DB_STAT_STATISTICS 		= "statistics";

	// rpc auth
	public static final String RPCAUTHTABLENAME                   = "rpc_auth";
	/**
	 * Both the table-name and the table constant hold rpc_auth, like the twin pairs above, and the
	 * columns are lowercase.
	 */
	public static final String RPCAUTHDATATABLE 	              = "rpc_auth";
	public static final String USERNAME_RPC_AUTH_DAO              = "username";
	public static final String AUTH_TOKEN_USER_DAO                = "auth_token";
}
