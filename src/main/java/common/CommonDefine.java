/*
 * Gathers shared constants: configuration node paths and key names, local REST endpoints, integer
 * result codes, default administrator values, reserved port numbers and certificate settings. Most
 * members are compile-time constants, but the upload-folder paths are computed when the class
 * initializes. The non-final SUPER_USER_PASSWORD is mutable state shared by every class that reads
 * or writes it.
 */
package common;

import java.io.File;

public class CommonDefine {
/*********************************For test********************************/
	public static final boolean SETTING_PORT_FOR_TEST = false;
	/**
	 * The flag above is a compile-time false, so branches it guards in other classes stay dead
	 * until it is set true and those classes are recompiled.
	 */
	public static final String PORT_FOR_TEST = "8443";
	
/*****************************************common*******************************************/
	
	public static final String VK_SERVER_CONFIG_PATH = "/aten/AtenUnizon";
	public static final String POSTGRESQL_CONFIG_PATH = "/aten/AtenUnizon/Postgresql";
	public static final String PREF_INSTALL_FOLDER = "installFolder";
	public static final String PREF_HTTPS_PORT = "serverPort";
	public static final String PREF_SERVER_IP = "serverIp";
	public static final String PREF_DB_PORT = "port";
	public static final String PREF_DB_IP = "ip";
	public static final String PREF_RPC_PORT = "servicePort";
	public static final String PREF_TCP_PORT = "devConnectionPort";
	public static final String PREF_DB_USERNAME = "username";
	public static final String PREF_DB_PASSWORD = "password";
	public static final String JAVA_WRAPPER_PATH = "Service";
	public static final String JAVA_WRAPPER_TOMCAT_CONFIG = "wrapper.tomcat.conf";
	public static final String JAVA_WRAPPER_TOMCAT_CONFIG_LINUX = "wrapper.tomcat.linux.conf";
	/**
	 * Calls CommonUtility.getFileUploadPath() once, during class initialization, which runs on
	 * first use of any member that is not a compile-time constant; if that call throws,
	 * initialization fails and later uses throw NoClassDefFoundError.
	 */
	public static final String VK7000_FILEUPLOAD_PATH = CommonUtility.getFileUploadPath();
	/**
	 * Must stay below VK7000_FILEUPLOAD_PATH: the qualified reference would still compile if moved
	 * above, but would read null and build a path beginning with the text null.
	 */
	public static final String UTILITIES_FOLDER = CommonDefine.VK7000_FILEUPLOAD_PATH+File.separator+"Utilities";
	public static final String VK7000_RELOG_FILE = CommonDefine.UTILITIES_FOLDER+File.separator+"relogNotification.txt";
	public static final String HTTP_PROTOCOL = "https://127.0.0.1";
	public static final String VK7000_REST_WINDOWSUTILITY = "/rest/system/windowsUtility/";
	public static final String VK7000_REST_USERS = "/rest/users";
	public static final String VK7000_LOGIN = "/j_spring_security_check";
	public static final String LICENSE_CONFIG_PATH = "/aten/AtenUnizon/License";
	public static final String LICENSE_DEVICE_COUNT = "deviceCount";
	public static final String LICENSE_DONGLE_SN = "dongleSN";
	public static final String LICENSE_UPGRADE_INTERVAL = "upgradeInterval";
	public static final String REQUEST_METHOD_POST = "post";
	public static final String REQUEST_METHOD_PUT = "put";
/********************************Constant string**************************************/
	// page names
	public final static String PAGE_ADMINISTRATOR_NAME = "administrator";
	public final static String PAGE_NETWORK_NAME = "network";
	public final static String PAGE_DATABASE_NAME = "database";
	public final static String CERTIFICATE = "certificate";
	
/*******************************password text field*********************************/
	public final static String PASSWORD_TEXTFIELD_DEFAULT = "********";
	/**
	 * Not final, so any class may overwrite it and readers see whatever was last assigned.
	 */
	public static String SUPER_USER_PASSWORD = "";
	
/*****************************setting status********************************************/
	public final static String SETTING_STATUS = "settingStatus";
	
/**********************************************error code*************************************************/
	public final static int SUCCESS = 0;
	/**
	 * Failures are negative and success is zero, so a result < 0 check catches every failure; -5
	 * to -7 are unused here.
	 */
	public final static int CANCEL = -1;
	public final static int DB_ERROR = -2;
	public final static int FILE_ERROR = -3;
	public final static int UNKNOW_ERROR = -4;
	
	/**
	 * The RELOG_ codes are negative as well, so the same result < 0 check also catches them.
	 */
	public final static int RELOG_CHANGE_DATABASE = -8;
	public final static int RELOG_CHANGE_HTTPS_PORT = -9;
	public final static int RELOG_CHANGE_ADMINISTRATOR_PW = -10;
	
/********************************config path******************************************/	
	public final static String TOMCAT_PATH = "Web";
	public final static String CONFIG_PATH = "conf";
	public final static String WEB_TEMP_PATH = "temp";
	public final static String WEB_UPLOAD_PATH = "uploadFiles";
	
/**********************************super user info**************************/	
	public final static String SUPER_USER_NAME = "administrator";
	public final static String SUPER_USER_DEFAULT_PW = "password";
	public final static int SUPER_USER_PRIVILEGE = 1;
	public final static int SUPER_USER_ID = 1;
	public final static int SUPER_USER_PW_MATCHED = 0;
	public final static int SUPER_USER_PW_HAS_CHANGE = 1;
	public final static int SUPER_USER_PW_GET_ERROR = 2;
	
	public final static int PORT_TYPE_SERVER = 1;
	public final static int PORT_TYPE_DATABASE = 2;
	
	public final static int ASCII_SPACE = 32;
	
/**********************************protocol *********************************************************/
	public final static int COAP_PORT = 5683;
	public final static int SSDP_PORT = 1900;
	public final static int RPC_PORT = 1829;
	public final static int UTILITIES_PORT = 1830;
	public final static int NFS_PORT = 2049;
	public final static int APPLE_SASL_PORT = 3659;
	public final static int LOCKD_PORT = 4045;
	public final static int X11_PORT = 6000;
	public final static int IRC_PORT1 = 6665;
	public final static int IRC_PORT2 = 6666;
	public final static int IRC_PORT3 = 6667;
	public final static int IRC_PORT4 = 6668;
	public final static int IRC_PORT5 = 6669;
	public static final int CHANGE_HTTPS_PORT = 31;
	
	public static final int HTTP_ERROR_CODE_UNAUTHORIZED = 401;
	/**
	 * Shares -1 with CANCEL, so a bare -1 cannot by itself say which of the two was meant.
	 */
	public static final int HTTP_ERROR_CODE_CANTCONNECT = -1;
	
	/**
	 * Unordered list of 13 ports, so a membership check has to scan every entry rather than
	 * binary-search it.
	 */
	public static final int [] INTERNAL_PORT = {
			RPC_PORT,//1829
			COAP_PORT,//5683
			SSDP_PORT,//1900
			NFS_PORT,//2049
			APPLE_SASL_PORT,//3659
			LOCKD_PORT,//4045
			X11_PORT,//6000
			IRC_PORT1,//6665
			IRC_PORT2,//6666
			IRC_PORT3,//6667
			IRC_PORT4,//6668
			IRC_PORT5,//6669
			UTILITIES_PORT,//1830
			};
	
/***********************certificate related property***********************************/
	public final static int RESET_CERTIFICATE_UPGRADEINTERVAL = 7;
	public final static int RESET_CERTIFICATE_ACCUMULATEDAYS = 0;
	public final static String LICENSE_TYPE_TRIAL_FOR_UTILITIES = "TrialForUtilities";
	public final static String LICENSE_TRIAL_TYPE = "Trial";
	
	public static final int ADMINISTRATOR_BTN_PASSWORD = 1;
	public static final int ADMINISTRATOR_BTN_CERTIFICATION = 2;
	
	
/*****************************synchronous dbUSERPW info**************************************/
	public final static String DBUSERPW_BATCH_FILE_NALE = "alterDBUserPwd.bat";
	/**
	 * Starts with a separator, so appending it to a folder path with no trailing separator gives
	 * exactly one between them; on Windows it reads \Service\bat\alterDBUserPwd.bat.
	 */
	public final static String SYNC_DBUSERPW_BATCH_PATH = File.separator+"Service"+File.separator+"bat"+File.separator+DBUSERPW_BATCH_FILE_NALE;
	
}
