/*
 * Static helpers for a utility that configures and talks to a locally installed service. Settings
 * such as ports, the install folder and database credentials are read from a preferences store
 * through PreferenceManager; the password is kept as hex-encoded ciphertext. Read values are
 * cached in static fields that every caller shares, so the init methods (initDatabasePreference,
 * initTCPPort, retrieveHttpPort) must run before the matching getters return anything but null.
 * Logging in to the local HTTPS endpoint yields a session ID and updates the cached setting
 * status, which isFirstLoging then reads. Other helpers probe ports by binding them, list
 * site-local LAN addresses with masks and MAC addresses, prepend to java.library.path before
 * loading native code, keep an encrypted license certificate file, and fire RPC operations at the
 * service in the background.
 */
package common;

import com.obterel.rest.domain.license.LicenseCertificateModel;
import com.obterel.service.model.IServiceOperation;
import com.obterel.service.model.RpcAuthToken;
import com.obterel.service.model.RpcFramework;
import com.obterel.service.model.RpcResponseModel;
import com.obterel.utility.EncryptUtility;
import com.obterel.utility.JsonObjectMappingUtility;

import database.dao.RpcAuthDao;
import database.dao.impl.postgres.RpcAuthDaoImplPostgreSql;
import database.dao.impl.postgres.UserDaoImplPostgreSql;

import java.awt.Dimension;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.prefs.BackingStoreException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.swing.JLabel;
import javax.swing.text.View;
import javax.xml.bind.DatatypeConverter;

import listener.UtilityEventListener;

import model.HttpResultModel;
import model.UserModel;

import org.apache.commons.lang3.SystemUtils;
import org.apache.http.conn.ssl.TrustStrategy;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtility {
	
	private final static Logger logger = LogManager.getLogger(CommonUtility.class.getClass());
	
	private static String m_httpsPort;
	private static String m_dbUserName;
	private static String m_dbPassword;
	private static String m_dbIpAddress;
	private static String m_dbPort;
	private static String m_tcpPort;
	/**
	 * Stays -1 until a login in getSessionId succeeds and parses a settingStatus; isFirstLoging
	 * counts only the value 0 as a first login.
	 */
	private static int    m_settingStatus = -1;
	private static String m_superUserPassword = "";
	private static String m_sessionID = "";
	private static int    m_httpReturnErrorCode = 0;
	
	private static String LIBRARY_PATH_DELIMITER_WIN = ";";
	private static String LIBRARY_PATH_DELIMITER_UNIX = ":";
	
	public static final String LOCALHOST_IP = "127.0.0.1";
	
	public static final int SERVICE_RESTART_WEB = 0;
	public static final int SERVICE_RESTART_DB = 1;
	public static final int SERVICE_RESTART_SERVER = 2;
	
	/**
	 * One label reused by every getPreferredSize call: each call overwrites its text, so calls
	 * must not overlap.
	 */
	private static final JLabel RESIZER = new JLabel();
	
	public final static String LICENSE_CERTIFICATE_FILE_NAME = "license.certificate";
	/**
	 * Built once at class load from the PUBLIC environment variable. Where that variable is unset,
	 * getenv returns null and string concatenation makes the path begin with the text "null".
	 */
	private static final String m_certificatePath = System.getenv("PUBLIC") + File.separator + "Documents" + 
			File.separator + "ATEN" + File.separator + "AtenUnizon" + File.separator + LICENSE_CERTIFICATE_FILE_NAME;
	
	/**
	 * Writes devConnectionPort only when the node already exists, and leaves the cached m_tcpPort
	 * alone; setTcpPort updates that cache and initTCPPort reloads it.
	 */
	public static void setTCPPort(String tcpPort){
		try {
			PreferenceManager prefManager = new PreferenceManager();
			if(prefManager.isNodeExists("/aten/AtenUnizon")){
				prefManager.setPreference("/aten/AtenUnizon", "devConnectionPort", tcpPort);
			}
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
	}
	  
	/**
	 * Function to get the RPC port from perferences
	 * 
	 * @return The RPC port
	 */
    public static int getRPCPort()
    {
		// 1829 is the fallback when the node or the servicePort key is missing, or when parsing
		// fails.
		int port = 1829;
		boolean bFindPrefercesPath = false;
		PreferenceManager prefManager;
		try {
			prefManager = new PreferenceManager();
			if(prefManager.isNodeExists("/aten/AtenUnizon")){
				String portStr = prefManager.getPreference("/aten/AtenUnizon",  "servicePort");
				if (portStr != null) {
					// A non-numeric value throws NumberFormatException, which the general catch
					// turns into the 1829 fallback.
					port = Integer.parseInt(portStr);
					bFindPrefercesPath = true;
				}
			}
			if ( !bFindPrefercesPath ) {
				port = 1829;
			}
    	} catch (Exception e) {
    		e.printStackTrace();
    		logger.error("getRPCPort error!");
    		logger.error(e.toString());
    		port = 1829;
    	}

    	return port;
    }
    
  	/**
	 * Function to modify SSL configuration
	 * 
	 */
    public static void setSSLConfig(){
		// Replaces the process-wide defaults of HttpsURLConnection, so every connection of that
		// kind opened later in this JVM uses this verifier and socket factory. getSessionId calls
		// this before each login.
		try {
			HttpsURLConnection.setDefaultHostnameVerifier(new NullHostNameVerifier());
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, trustAllCerts, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
    		logger.error("setSSLConfig error!");
    		logger.error(e.toString());
		} catch (KeyManagementException e) {
			e.printStackTrace();
    		logger.error("setSSLConfig error!");
    		logger.error(e.toString());
		}
    }
    
    /**
     * Class to verify no host name
     * 
     */
    public static class NullHostNameVerifier implements HostnameVerifier {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			return true;
		}
	}
    
    public static class TrustAllStrategy implements TrustStrategy {

		@Override
		public boolean isTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
			return true;
		}
    }
	
    static TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {
		public java.security.cert.X509Certificate[] getAcceptedIssuers() {
			return null;
		}
		public void checkClientTrusted(X509Certificate[] certs, String authType) { }
		public void checkServerTrusted(X509Certificate[] certs, String authType) { }
    } };
    
    /**
     * Function to read string from regedit and decrypt the value
	 *
	 * @param nodePath Node Path
     * @param regName Registry Name
     * @return The decrypted string, or null on failure
     */
	public static String readStringFromRegNDecrypt(String nodePath, String regName){
		// Reverses writeStringToRegNEncrypt: it hex-decodes the stored text, decrypts it with
		// CryptoUtility, then decodes UTF-8. It returns null when the node or key is missing, the
		// store cannot be read, or decryption yields null.
		String retStrg = null;
		PreferenceManager prefManager = new PreferenceManager();
		String enStr = "";
		
		try {
			if (!prefManager.isNodeExists(nodePath)) {
				return null;
			}
			enStr = prefManager.getPreference(nodePath,  regName);
		} catch (BackingStoreException e) {
			e.printStackTrace();
    		logger.error("readStringFromRegNDecrypt error!");
    		logger.error(e.toString());
			return null;
		}
		
		if (enStr == null)
			return null;
		
		// For example, "0A1B" becomes the bytes {0x0A, 0x1B}. Text that is not valid hex, such as
		// an odd length, makes DatatypeConverter throw IllegalArgumentException, which is not
		// caught here.
		byte[] enOUT = DatatypeConverter.parseHexBinary(enStr);

		if (enOUT == null)
			return null;
		
		byte[] deOUT = null;
		
		CryptoUtility cryptoUtility = new CryptoUtility();
		
		deOUT = cryptoUtility.decryptMemoryToMemory(enOUT);
			
		if(deOUT == null)
			return null;
		
		retStrg = new String(deOUT, StandardCharsets.UTF_8);
		
		return retStrg;
	}
	
	/**
     * Function to encrypt string and write to regedit
	 *
	 * @param nodePath Node Path
     * @param regName Registry Name
     * @param orgStr Original String
     * @return True - success
     *       False - failed
     */
	public static boolean writeStringToRegNEncrypt(String nodePath, String regName, String orgStr){
		// Encodes the string as UTF-8, encrypts it with CryptoUtility and stores the ciphertext as
		// hex text under nodePath/regName. It returns false only when encoding or encryption
		// yields nothing.
		boolean bSuccess = false;
		
		byte[] enIN = null;
		try {
			enIN = orgStr.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
    		logger.error("writeStringToRegNEncrypt error!");
    		logger.error(e.toString());
		}
		
		if (enIN == null)
			return bSuccess;
		
		byte[] enOUT = null;
		
		CryptoUtility cryptoUtility = new CryptoUtility();
		
		enOUT = cryptoUtility.encryptMemoryToMemory(enIN);
			
		if(enOUT == null)
			return bSuccess;
		
		// Gives two uppercase hex characters per byte, for example {0x0A, 0x1B} becomes "0A1B",
		// the form readStringFromRegNDecrypt parses back.
		String enStr = DatatypeConverter.printHexBinary(enOUT);
		
		PreferenceManager prefManager = new PreferenceManager();
		prefManager.setPreference(nodePath, regName, enStr);
		
		bSuccess = true;
		
		return bSuccess;
	}
	
    /**
     * Function to send RESTful command to Server
     * 
     * @param sessionId The session ID
     * @param url URL
     * @param parameters parameters
     * @param method Method
     * @param listener Listener
     * @param needFeedback Whether feedback is needed
     */
	public static void sentRestfulToServer(String sessionId, String url, String parameters, String method, UtilityEventListener listener, boolean needFeedback){
		// Returns at once; the request runs on a new SendingCommandThread, and any result reaches
		// the caller only through the listener.
		SendingCommandThread rebootThread = new SendingCommandThread(sessionId, url, parameters, method, listener, needFeedback);
		rebootThread.start();
	}
	
    /**
     * Function to read Unizon Super Administrator User Password from database
     * 
     * @return Password
     */
	public static String retrieveUnizonSuperUserPasswordFormDB(){
		String password = "";
		
		UserDaoImplPostgreSql userDaoImp = new UserDaoImplPostgreSql();
		UserModel userModel;
			
		try {
			// User ID 1 is read as the super administrator. Callers get "" when no such row exists
			// or the query fails, never null from these paths.
			userModel = userDaoImp.findByUserId(1);
			if (userModel == null){
				return "";
			}
			
			password = userModel.getPassword();
				
		} catch (SQLException e) {
			logger.error("retrieveUnizonSuperUserPasswordFormDB error!");
			logger.error(e.toString());
			return "";
		}
		
		return password;
	}
	
    /**
     * Function to get Session ID
     * 
     * @param httpsPort The port that https use
     * @param password Super user password
     * @param reloadCert Reload Certificate
     * @return Session Id
     */
	public static String getSessionId(String httpsPort, String password, boolean reloadCert){
		// An empty password skips the request and yields an empty session ID, the same value a
		// failed login gives.
		if (password.equals("")) {
			return "";
		}
		
		HttpUtility httpUtility = new HttpUtility();
    	String sessionId = "";
    	setSSLConfig();
		// Always targets the loopback address on the given port; a wrong cached port shows up as a
		// non-200 result.
		String loginUrl = "https://" + LOCALHOST_IP + ":" + httpsPort + "/j_spring_security_check";
		String loginInfor = "password=" + password +"&username=administrator";
		if (reloadCert) {
			loginInfor = "password=" + password +"&username=administrator" +"&isReloadCertificate=1";
		}
		HttpResultModel loginResult = httpUtility.sendingPostRequest(loginUrl, loginInfor, "");

		int code = loginResult.getReturnCode();
		
		// The 200 body must be JSON with sessionId and settingStatus. sessionId is assigned first,
		// so a body without settingStatus still returns the ID, logs the JSONException and leaves
		// the cached status unchanged.
		if (code == 200) {
			try {
	        	JSONObject requestObj = new JSONObject(loginResult.getResponse());
	        	sessionId = (String) requestObj.getString("sessionId");
	        	int settingStatus = (int) requestObj.getInt("settingStatus");
	        	
	        	setSettingStatus( settingStatus );
 
			} catch (JSONException e1) {
				logger.error("getSessionId error!");
				logger.error(e1.toString());
			}
		} else {
			// Any other code re-reads the HTTPS port from the wrapper config, so a later attempt
			// through getHttpPort uses the port the service is now configured with.
			checkHttpsPort();
		}
		
		return sessionId;
	}
	
	public static String getDbUserName() {
		return m_dbUserName;
	}

	public static void setDbUserName(String dbUserName) {
		CommonUtility.m_dbUserName = dbUserName;
	}

	public static String getDbPassword() {
		return m_dbPassword;
	}

	public static void setDbPassword(String dbPassword) {
		CommonUtility.m_dbPassword = dbPassword;
	}
	
	public static String getDbIpAddress() {
		return m_dbIpAddress;
	}

	public static void setDbIpAddress(String dbIpAddress) {
		CommonUtility.m_dbIpAddress = dbIpAddress;
	}
	
	public static String getDbPort() {
		return m_dbPort;
	}

	public static void setDbPort(String dbPort) {
		CommonUtility.m_dbPort = dbPort;
	}
	
	/**
	 * Checks that the Postgresql subnode exists but reads devConnectionPort from its parent node.
	 * If the subnode is absent or reading fails, the cached TCP port becomes "".
	 */
	public static void initTCPPort() {
		PreferenceManager prefManager = new PreferenceManager();
		String tcpPort = "";
		
		try {
			if(prefManager.isNodeExists("/aten/AtenUnizon/Postgresql")){
				tcpPort = prefManager.getPreference("/aten/AtenUnizon",  "devConnectionPort");
			}
		} catch (BackingStoreException e) {
			logger.error("initTCPPort error!");
			logger.error(e.toString());
		}
		
		CommonUtility.setTcpPort(tcpPort);
	}
	
	/**
	 * Finds the first "-Dport.https=" option in the service wrapper config under the install
	 * folder and caches the rest of that line as the HTTPS port. Error paths return WindowsDefine
	 * message constants without touching m_httpsPort. If the option is absent, the previously
	 * cached port comes back unchanged.
	 */
	public static String retrieveHttpPort(){
		
		PreferenceManager prefManager = new PreferenceManager();
		String PARAM_HTTPS_PORT = "-Dport.https=";
		String installFolder = "";
		
		try {
			installFolder = prefManager.getPreference("/aten/AtenUnizon",  "installFolder");
		} catch (BackingStoreException e1) {
			logger.error(e1.toString());
			return WindowsDefine.HTTPS_MSG_FAILED;
		}
		
		String wrapperConfName = "";
		// If neither OS check matches, the name stays "" and the exists check below returns the
		// wrapper error.
		if (OSValidator.isWindows()) {
			wrapperConfName = installFolder + File.separator + "Service" + 
					File.separator + "conf" + File.separator + "wrapper.tomcat.conf";
		}
		if (OSValidator.isUnix()) {
			wrapperConfName = installFolder + File.separator + "Service" + 
					File.separator + "conf" + File.separator + "wrapper.tomcat.linux.conf";
		}
		
		String content = null;
		
		File file = new File(wrapperConfName);

        if(!file.exists()){
            return WindowsDefine.HTTPS_MSG_WARPER_ERROR;
        }
        
        FileReader reader = null;
        
        try {
            reader = new FileReader(file);
            // The whole file is read with one read call into a buffer sized by the file's byte
            // length.
            char[] chars = new char[(int) file.length()];
            reader.read(chars);
            content = new String(chars);
            reader.close();
        } catch (IOException e) {
        	logger.error(e.toString());
        	return WindowsDefine.HTTPS_MSG_WARPER_ERROR;
        } finally {
            if(reader != null){
                try {
                    reader.close();
                } catch (IOException e) {
                	logger.error(e.toString());
                    return WindowsDefine.HTTPS_MSG_WARPER_ERROR;
                }
            }
        }
        
        if (content.contains(PARAM_HTTPS_PORT)){
			// Trace: for "x=-Dport.https=8443\r\n" the slice is "-Dport.https=8443\r", removing
			// the prefix leaves "8443\r", and stripping "\r" leaves "8443".
			int beginIndex = content.indexOf(PARAM_HTTPS_PORT);
			int endIndex = content.indexOf("\n", beginIndex);
			// The port line may be the last line without a trailing newline
			if (endIndex < 0) {
				endIndex = content.length();
			}
			String oldPort = content.substring(beginIndex, endIndex);
			
	    	oldPort = oldPort.replace(PARAM_HTTPS_PORT, "");
	    	m_httpsPort = oldPort.replaceAll("\r", "");
		}
        
        return m_httpsPort;
	}
	
	public static String getHttpPort() {	
		return m_httpsPort;
	}
	
	/**
	 * Any text that Integer.valueOf rejects is stored as "", including null and the message
	 * constants retrieveHttpPort returns on error.
	 */
	public static void setHttpPort(String port) {	
		
		try {
			Integer.valueOf(port);
		} catch(NumberFormatException e) {
			logger.error(e.toString());
			port = "";
		}
		
		m_httpsPort = port;
	}
	
	/**
	 * On success retrieveHttpPort has already cached the new port, so the equality holds. On an
	 * error the message constant differs, and setHttpPort then rejects it and clears the cached
	 * port to "".
	 */
	public static void checkHttpsPort(){
		String currentPort = CommonUtility.retrieveHttpPort();
		
		if(!CommonUtility.getHttpPort().equals(currentPort)){
			CommonUtility.setHttpPort(currentPort);
		}
	}
	
	/**
	 * Replaces all four cached database settings on every call. When the Postgresql node is
	 * missing or cannot be read they all become "", and the password is null if decryption fails.
	 */
	public static void initDatabasePreference() {
		PreferenceManager prefManager = new PreferenceManager();
		String systemIp = "";
		String systemPort = "";
		String systemUserName = "";
		String systemPassword = "";
		
		try {
			if ( prefManager.isNodeExists("/aten/AtenUnizon/Postgresql") ) {
				systemIp = prefManager.getPreference("/aten/AtenUnizon/Postgresql", "ip");
				systemPort = prefManager.getPreference("/aten/AtenUnizon/Postgresql", "port");
				systemUserName = prefManager.getPreference("/aten/AtenUnizon/Postgresql", "username");
				systemPassword = CommonUtility.readStringFromRegNDecrypt( "/aten/AtenUnizon/Postgresql", "password" );
			}
		} catch (BackingStoreException e) {
			logger.error(e.toString());
		}
		
		CommonUtility.setDbIpAddress(systemIp);
		CommonUtility.setDbPort(systemPort);
		CommonUtility.setDbUserName(systemUserName);
		CommonUtility.setDbPassword(systemPassword);
	}
	
	public static String getSuperUserPassword() {
		return m_superUserPassword;
	}

	public static void setUnizonSuperUserPassword(String password) {
		CommonUtility.m_superUserPassword = password;
	}
	
	public static void setSeeionId(String id) {
		CommonUtility.m_sessionID = id;
	}
	
	public static String getSessionId() {
		return m_sessionID;
	}
	
	/**
     * Function to get file upload path
     * 
     * @return Upload path
     */
    public static String getFileUploadPath() { 
         
    	// Builds <installFolder>/Web/temp/uploadFiles and creates it if absent. It returns "" when
    	// the node or installFolder is missing or any exception occurs.
    	String sPath = ""; 
    	
    	try {
    		PreferenceManager prefManager = new PreferenceManager();
    		
    		if (prefManager.isNodeExists("/aten/AtenUnizon")) {
    			String installFolder = prefManager.getPreference("/aten/AtenUnizon",  "installFolder");
	 					
	 			if (installFolder != null && installFolder.length() > 0) {
		 			sPath = installFolder + File.separator + "Web" + 
	 						File.separator + "temp" + File.separator + "uploadFiles"; 
		 			
					File uploadFolder = new File(sPath);
					if (!uploadFolder.exists()) {
						uploadFolder.mkdirs();
					}
	 			}
	 		}
    		
    		return sPath;
    		
    	} catch (Exception e) {
    		e.printStackTrace();
    		logger.error(e.toString());
    		return "";
    	}
     }
	
    /**
     * Function to check port is not conflict
     * 
     * @param port The port that want to check
     * @param isVerifyConflict Whether to also verify that the port is not in use
     * @return True - not conflict
     *       False - conflict
     */
	public static boolean checkPortNotUsing(String port, boolean isVerifyConflict) {
		// Rejects text that is not an integer and any value listed in CommonDefine.INTERNAL_PORT.
		// Only when isVerifyConflict is true does it also reject a port that cannot be bound.
		int httpsP = 0;
		try {
			httpsP = Integer.valueOf(port);
		} catch (NumberFormatException e) {
			return false;
		}
	 	
		if (isVerifyConflict && listenPortConflictCheck(httpsP)) {
			return false;
		}
		
		for (int internalPort : CommonDefine.INTERNAL_PORT) {
			if (internalPort == httpsP) {
				return false;
			}
		}
		
		return true;
	}
	
    /**
     * Function to check the listen port is not conflict
     * 
     * @param port The port that want to check
     * @return True - conflict
     *       False - not conflict
     */
	public static boolean listenPortConflictCheck(int port) {
		// A port counts as free only if a ServerSocket can bind it; the socket is closed at once.
		// Any IOException, such as the port already being bound, reports a conflict. Port 0 lets
		// the OS choose a free port, so it always reports no conflict.
		try {
			ServerSocket ssocket = new ServerSocket(port);
			ssocket.close();
			return false;
		} catch (IOException e) {
			logger.error(e.toString());
		}
    	return true;
	}
	
    /**
     * Function to check if it's first time loging
     * 
     * @return True - It's first time loging
     *       False - It isn't first time loging
     */
	public static boolean isFirstLoging() {
		// Tries the cached super-user password, then a fixed default password. The result depends
		// only on the status the last successful login stored: if both attempts fail, the previous
		// value (initially -1) stays and the answer is false.
		String sessionId = CommonUtility.getSessionId(CommonUtility.getHttpPort(), CommonUtility.getSuperUserPassword(), false);
		// In getSessionId, both the early return and a failed request return the "" literal.
		// String literals are interned, so the reference comparison matches these cases.
		if (sessionId == "") { 
			sessionId = CommonUtility.getSessionId(CommonUtility.getHttpPort(), "password", false);
		}
		int logStatus = CommonUtility.getSettingStatus();

		if(logStatus == 0) {
			return true;
		} else {
			return false;
		}
			
    }

	public static String getTcpPort() {
		return m_tcpPort;
	}

	public static void setTcpPort(String m_tcpPort) {
		CommonUtility.m_tcpPort = m_tcpPort;
	}

	public static int getSettingStatus() {
		return m_settingStatus;
	}

	public static void setSettingStatus(int m_settingStatus) {
		CommonUtility.m_settingStatus = m_settingStatus;
	}

	public static int getHttpReturnErrorCode() {
		return m_httpReturnErrorCode;
	}

	public static void setHttpReturnErrorCode(int m_httpReturnErrorCode) {
		CommonUtility.m_httpReturnErrorCode = m_httpReturnErrorCode;
	}
	
	/**
	 * Lays out the HTML in the shared label's View. With width true, the width is fixed at
	 * prefSize and the height follows the wrapped text; otherwise the height is fixed. For
	 * example, width true with prefSize 200 sets the view to 200x0 and returns its preferred
	 * spans. Text that is empty or not HTML has no "html" view and gives (prefSize, 0).
	 */
	public static Dimension getPreferredSize(String html, boolean width, int prefSize) {
		if(!html.equals("")) {
			RESIZER.setText(html);
			View view = (View) RESIZER.getClientProperty("html");
			if (view == null){
				return new Dimension((int) Math.ceil(prefSize), (int) Math.ceil(0));
			}
			view.setSize(width ? prefSize : 0, width ? 0 : prefSize);
			float w = view.getPreferredSpan(View.X_AXIS);
			float h = view.getPreferredSpan(View.Y_AXIS);
			return new Dimension((int) Math.ceil(w), (int) Math.ceil(h));
		} else {
			return new Dimension((int) Math.ceil(prefSize), (int) Math.ceil(0));
		}
	}
	
    /**
     * Collects each non-loopback, site-local address of every interface, with its dotted mask and
     * MAC address. If none is found it falls back to InetAddress.getLocalHost with an empty mask.
     * Any failure is rethrown as UnknownHostException with the original as its cause.
     */
    public static ArrayList<InternetAddressModel> getLocalHostLANAddress() throws UnknownHostException {
    	ArrayList<InternetAddressModel> addrList = new ArrayList<InternetAddressModel>();
    	
        try {
            Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces();
            while (ifaces.hasMoreElements()) {
                NetworkInterface iface = ifaces.nextElement();
                List<InterfaceAddress> ncAddrList = iface.getInterfaceAddresses();

                for (InterfaceAddress networkCardAddress : ncAddrList) {
                    InetAddress inetAddr = networkCardAddress.getAddress();

                    if (!inetAddr.isLoopbackAddress()) {
                        if (inetAddr.isSiteLocalAddress()) {
                            String maskAddress = calcMaskByPrefixLength(networkCardAddress.getNetworkPrefixLength());
                        	addrList.add(new InternetAddressModel(inetAddr, maskAddress, getMacAddress(inetAddr)));
                        }
                    }
                }
            }
            
            if (addrList.isEmpty()) {
                InetAddress jdkSuppliedAddress = InetAddress.getLocalHost();
				if (jdkSuppliedAddress == null) {
                    throw new UnknownHostException("The JDK InetAddress.getLocalHost() method unexpectedly returned null.");
				}
				addrList.add(new InternetAddressModel(jdkSuppliedAddress, "", getMacAddress(jdkSuppliedAddress)));
            }
        } catch (Exception e) {
            UnknownHostException unknownHostException = new UnknownHostException("Failed to determine LAN address: " + e);
            unknownHostException.initCause(e);
            logger.error(e.toString());
            throw unknownHostException;
        }

        return addrList;
    }
    
    /**
     * Returns "" when no interface owns the address or the lookup throws SocketException.
     */
    public static String getMacAddress(InetAddress inetAddr) {
    	
		try {
	    	NetworkInterface network = NetworkInterface.getByInetAddress(inetAddr);
	    	if (network == null) {
	    		return "";
	    	}
	    	 
	  		byte[] mac = network.getHardwareAddress();
	  		// Loopback and some virtual interfaces have no hardware address
	  		if (mac == null) {
	  			return "";
	  		}
	  
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < mac.length; i++) {
				// %02X on a byte prints two uppercase hex digits, with negative bytes shown as
				// unsigned (0xAB gives "AB"). Six bytes therefore give a form like
				// "00:1A:2B:3C:4D:5E".
				sb.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? ":" : ""));		
			}

			return sb.toString();

		} catch (SocketException e) {
    		e.printStackTrace();
    		logger.error(e.toString());
		}
		
		return "";
    }
    
    public static String calcMaskByPrefixLength(int length) {
    	int mask = 0xffffffff << (32 - length);
    	int partsNum = 4;
    	int bitsOfPart = 8;
    	int[] maskParts = new int[partsNum];
    	int selector = 0x000000ff;

    	for (int i = 0; i < maskParts.length; i++) {
    	    int pos = maskParts.length - 1 - i;
    	    // Iteration i moves byte i, counted from the least significant, down to the low 8 bits
    	    // and stores it from the right end, so the most significant byte ends up first.
    	    maskParts[pos] = (mask >> (i * bitsOfPart)) & selector;
    	}

    	String result = "";
    	result = result + maskParts[0];

    	for (int i = 1; i < maskParts.length; i++){
    	    result = result + "." + maskParts[i];
    	}
    	
    	return result;
    }
    
    /**
     * Function to get the library folder path
     * 
     * @return The library folder path
     */
	public static String getLibraryPath(String librayPath){
		// Prefers <installFolder>/Web/webapps/ROOT/WEB-INF/classes/jni/<librayPath>. Without that
		// setting it appends "jni/" to the code source location. It returns "" on any exception.
		String sPath = "";
		boolean bFindPrefercesPath = false;
		
		try {
			PreferenceManager prefManager = new PreferenceManager();

			if(prefManager.isNodeExists("/aten/AtenUnizon")){
				String installFolder = prefManager.getPreference("/aten/AtenUnizon",  "installFolder");
	 			
	 			if (installFolder != null && installFolder.length() > 0) {
		 			sPath = installFolder + File.separator + "Web" + 
	 						File.separator + "webapps" + File.separator + "ROOT" + 
	 						File.separator + "WEB-INF" + File.separator + "classes" + 
	 						File.separator + "jni" + File.separator + librayPath;
	 				
		 			bFindPrefercesPath = true;
	 			}
	 		}
	 		
			if ( !bFindPrefercesPath ) {
				
				sPath = CommonUtility.class.getProtectionDomain().getCodeSource().getLocation().getFile();
				String subPath = null;
				if (SystemUtils.IS_OS_WINDOWS) {
					// On Windows the URL path looks like "/C:/app/classes/"; dropping the first
					// character gives "C:/app/classes/".
					subPath = (String) sPath.subSequence(1, sPath.length());
				} else {
					subPath = sPath;
				}
				sPath = subPath;
				
				sPath += "jni/" + librayPath;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			logger.error( e.toString() );
			return "";
		}
		
		return sPath;
	}
	
    /**
     * Function to get the library path for Utilities Folder
     * 
     * @return The library path for Utilities Folder
     */
	public static String getUtilitiesLibraryPath(){
		// Prefers <installFolder>/Service/Utilities/lib/; otherwise it uses the directory that
		// holds this class's code source, with the same leading-slash trim on Windows. It returns
		// "" on any exception.
		String sPath = "";
		boolean bFindPrefercesPath = false;
		
		try {
			
			PreferenceManager prefManager = new PreferenceManager();

			if(prefManager.isNodeExists("/aten/AtenUnizon")){
				String installFolder = prefManager.getPreference("/aten/AtenUnizon",  "installFolder");
	 			
	 			if (installFolder != null && installFolder.length() > 0) {
		 			sPath = installFolder + File.separator + "Service" + File.separator + 
		 					"Utilities" + File.separator + "lib" + File.separator;
		 				
		 			bFindPrefercesPath = true;
	 			}
	 		}
			
			if ( !bFindPrefercesPath ) {
				File jarFile = new File(CommonUtility.class.getProtectionDomain().getCodeSource().getLocation().getPath());
				sPath = jarFile.getParent() + File.separator;
				
				String subPath = null;
				if (SystemUtils.IS_OS_WINDOWS) {
					subPath = (String) sPath.subSequence(1, sPath.length());
				} else {
					subPath = sPath;
				}
				sPath = subPath;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			logger.error( e.toString() );
			return "";
		}
		
		return sPath;
	}
	
	/**
	 * Prepends the given folder to java.library.path with the platform delimiter; each call
	 * prepends again. It then clears the ClassLoader's cached sys_paths through reflection so the
	 * next loadLibrary re-reads the property. If that private field does not exist,
	 * getDeclaredField throws NoSuchFieldException to the caller.
	 */
	public static void setLibraryPath(String libraryPath) throws Exception{
		String orginalPath = System.getProperty("java.library.path");
		System.out.println("Origin java.library.path:" + orginalPath);
		
		StringBuilder sb = new StringBuilder();
		
		if(OSValidator.isWindows()){
			sb.append(libraryPath).append(LIBRARY_PATH_DELIMITER_WIN).append(orginalPath);
		} else {
			sb.append(libraryPath).append(LIBRARY_PATH_DELIMITER_UNIX).append(orginalPath);
		}
		
		System.setProperty("java.library.path", sb.toString());
		
		Field sysPathField = ClassLoader.class.getDeclaredField("sys_paths");
		sysPathField.setAccessible(true);
		sysPathField.set(null, (String[])null);
	}
	
    /**
     * Function to load library
     * 
     * @return True - success
     *       False - failed
     */
	public static boolean loadLibraryPath(String librayPath, String librayName) {
		boolean bSuccess = false;
		
		try {
			// The search folder always comes from getUtilitiesLibraryPath; an empty result returns
			// false before any property is changed.
			String libPath = getUtilitiesLibraryPath();
			
			if (libPath.length() <= 0) {
				return bSuccess;
			}
			
			setLibraryPath(libPath);
			System.out.println(librayName + "java.library.path:" + System.getProperty("java.library.path"));
			
			// An UnsatisfiedLinkError is an Error, not an Exception, so it passes through the
			// catch below to the caller.
			System.loadLibrary(librayName);
			
			bSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
    		logger.error(e.toString());
		}

		return bSuccess;
	}
	
    /**
     * Function to read the certificate information
     * 
     * @return The certificate information
     */
	public static LicenseCertificateModel readCertificate(){
		// Returns null when the file is missing or empty, when decryption yields null, or when the
		// JSON cannot be mapped to LicenseCertificateModel.
		LicenseCertificateModel certificate = null;
		
		File cerFile = new File(m_certificatePath);

		if (!cerFile.exists()) {
			return certificate;
		}
		
		if (cerFile.length() == 0) {
			return certificate;
		}
		
		byte[] plainBuf = EncryptUtility.getInstance().DecryptFileToBuf(m_certificatePath, null, 128, 1);
		
		if (plainBuf == null) {
			return certificate;
		}
			
		// Decoded with the platform default charset.
		String plainStr = new String(plainBuf);
					
		try {
			
			certificate = JsonObjectMappingUtility.getInstance().toObject(plainStr.toString(), LicenseCertificateModel.class);

		} catch (IOException e) {
			e.printStackTrace();
			logger.error( e.toString() );
		}

		return certificate;
	}
	
    /**
     * Function to update the certificate information
     * 
     * @param certificate The certificate information
     * @return Result
     */
	public static int updateCertificate(LicenseCertificateModel certificate){
		// Deletes any old file, creates the parent folders and encrypts certificate.toString()
		// into the file. readCertificate can read it back only if toString produces JSON that maps
		// to LicenseCertificateModel. The return value is EncryptBufToFile's result unchanged.
		File certificateFile = new File( m_certificatePath );
		
		if( certificateFile.exists() )
			certificateFile.delete();
		
		certificateFile.getParentFile().mkdirs();
		
		System.out.println( "Updated Certificate:" );
		System.out.println(certificate.toString());
		
		int encryptResult = EncryptUtility.getInstance().EncryptBufToFile( certificate.toString(), m_certificatePath, null, 128, 1, false );
		
		return encryptResult;
	}
    
    /**
     * Function to send RPC call to service
     * 
     * @param opCode The operation code
     * @return Result
     */
    static public String sendRpcCall(int opCode) {
    	
    	// Binding the RPC port succeeds only when nothing listens on it, which is taken to mean
    	// the service is not running.
    	if (!listenPortConflictCheck(CommonUtility.getRPCPort())) {
			return "Service not exists";
		}
    	
    	try {
			final IServiceOperation service = (IServiceOperation)RpcFramework.call(
				IServiceOperation.class, LOCALHOST_IP, CommonUtility.getRPCPort());
			
    		// The method returns "" before the operation runs, so the caller never sees the RPC
    		// response. After a 5 second delay the background task stores a fresh token and calls
    		// doOperation; failures there are only printed or logged.
    		Executors.newSingleThreadExecutor().execute( new Runnable() {
				public void run(){
					
					try { Thread.sleep(5000); } catch (InterruptedException e1) { e1.printStackTrace(); }
					
	    			logger.info("Before" + "new doOperation");
	    			
	    			// A new token with a random UUID is inserted through RpcAuthDao before
	    			// doOperation receives auth.toString(). If the insert fails, the error is
	    			// printed and the call still goes ahead.
	    			RpcAuthToken auth = new RpcAuthToken( "Utility", UUID.randomUUID().toString() );
					RpcAuthDao rpcAuthDao = new RpcAuthDaoImplPostgreSql();
					try {
						rpcAuthDao.insert( auth );
					} catch (Exception e2) {
						e2.printStackTrace();
					}
	    			
	    			logger.info("new doOperation");

	    			try {
						RpcResponseModel rpcResp = service.doOperation( opCode, auth.toString() );
						
						logger.debug("doOperation:" + rpcResp);

					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			});
    		
		} catch (Exception e) {
			e.printStackTrace();
    		logger.error(e.toString());
    		return "Service not exists";
		}

		return "";
    }
}
