package standin;

import com.obterel.service.model.IServiceOperation;
import com.obterel.service.model.RpcAuthToken;
import com.obterel.service.model.RpcResponseModel;
import com.obterel.service.model.ServiceMessageDefine;
import com.obterel.utility.JsonObjectMappingUtility;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import common.CommonDefine;
import common.CommonUtility;

import database.dao.impl.postgres.RpcAuthDaoImplPostgreSql;
import database.dao.impl.postgres.UserDaoImplPostgreSql;
import database.DBCommon;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.prefs.Preferences;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import model.UserModel;

import org.json.JSONObject;

/**
 * Stand-in for the product's service that the Utilities talk to, for a local try and the tests.
 * Web side: HTTPS on 127.0.0.1 at the port of the wrapper configuration (login, network and
 * database settings, users), with a self-signed key made at start. RPC side: IServiceOperation on
 * the servicePort preference through the socket transport of RpcFramework. It reads the same
 * preferences (-DprefPath) and database as the Utilities, through the program's own classes.
 */
public class ServiceStandIn implements IServiceOperation {

	private final Set<String> m_sessions = ConcurrentHashMap.newKeySet();
	private SSLContext m_ssl;
	private HttpsServer m_web;
	private int m_webPort;
	private ServerSocket m_rpc;

	public static void main(String[] args) throws Exception {
		new ServiceStandIn().start();
	}

	public void start() throws Exception {
		CommonUtility.initDatabasePreference();
		// the connection the RPC side checks its tokens on, kept like a running service keeps it
		DBCommon.getInstance();
		m_ssl = makeSelfSignedContext();
		startWeb(Integer.parseInt(CommonUtility.retrieveHttpPort()));
		m_rpc = new ServerSocket(CommonUtility.getRPCPort(), 50, InetAddress.getByName(CommonUtility.LOCALHOST_IP));
		new Thread(this::serveRpc, "rpc").start();
	}

	public void stop() throws IOException {
		m_web.stop(0);
		m_rpc.close();
	}

	private static SSLContext makeSelfSignedContext() throws Exception {
		File store = File.createTempFile("service", ".p12");
		store.delete();
		store.deleteOnExit();
		String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
		Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "web", "-keyalg", "RSA",
				"-dname", "CN=127.0.0.1", "-validity", "30", "-storetype", "PKCS12",
				"-keystore", store.getPath(), "-storepass", "changeit").inheritIO().start();
		if (process.waitFor() != 0) {
			throw new IOException("keytool failed");
		}
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(store)) {
			keyStore.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, "changeit".toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}

	private synchronized void startWeb(int port) throws IOException {
		m_web = HttpsServer.create(new InetSocketAddress(CommonUtility.LOCALHOST_IP, port), 0);
		m_web.setHttpsConfigurator(new HttpsConfigurator(m_ssl));
		m_web.createContext("/", this::handle);
		m_web.start();
		m_webPort = port;
		System.out.println("Service web side listens on https://127.0.0.1:" + port);
	}

	/** Stops the web side and starts it again on the given port, with the database settings read anew. */
	private synchronized void restartWeb(int port) {
		m_web.stop(0);
		m_sessions.clear();
		try {
			Preferences.userRoot().node(CommonDefine.POSTGRESQL_CONFIG_PATH).sync();
			CommonUtility.initDatabasePreference();
			startWeb(port);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String request = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
		System.out.println("Service: " + request + " " + body);
		int code = 200;
		String answer = "";
		Runnable afterAnswer = null;
		try {
			if (request.equals("POST /j_spring_security_check")) {
				Map<String, String> form = parseForm(body);
				UserModel admin = new UserDaoImplPostgreSql().findByUserId(CommonDefine.SUPER_USER_ID);
				// reloading the licence certificate is refused: the stand-in holds no licence
				if (admin == null || form.containsKey("isReloadCertificate")
						|| !admin.getUserName().equals(form.get("username")) || !admin.getPassword().equals(form.get("password"))) {
					code = 401;
				} else {
					String sessionId = UUID.randomUUID().toString();
					m_sessions.add(sessionId);
					// the stand-in's service has its first setting done (0 would ask the user to log in again)
					answer = new JSONObject().put("sessionId", sessionId).put(CommonDefine.SETTING_STATUS, 1).toString();
				}
			} else if (!m_sessions.contains(sessionOf(exchange))) {
				code = 401;
			} else if (request.equals("POST " + CommonDefine.VK7000_REST_WINDOWSUTILITY + CommonDefine.PAGE_NETWORK_NAME)) {
				int newPort = Integer.parseInt(new JSONObject(body).getString("newPort"));
				afterAnswer = () -> restartWeb(newPort);
			} else if (request.equals("POST " + CommonDefine.VK7000_REST_WINDOWSUTILITY + CommonDefine.PAGE_DATABASE_NAME)) {
				code = takeDatabaseSettings(new JSONObject(body).getJSONArray("newIP").getString(0)) ? 200 : 500;
			} else if (request.equals("PUT " + CommonDefine.VK7000_REST_USERS)) {
				UserModel user = JsonObjectMappingUtility.getInstance().toObject(body, UserModel.class);
				new UserDaoImplPostgreSql().update(user);
			} else {
				code = 404;
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			answer = e.toString();
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
		if (afterAnswer != null) {
			new Thread(afterAnswer).start();
		}
	}

	/** Connects with the settings in the preferences at the new address; keeps the old ones when that fails. */
	private boolean takeDatabaseSettings(String newIp) throws Exception {
		String[] old = { CommonUtility.getDbIpAddress(), CommonUtility.getDbPort(), CommonUtility.getDbUserName(), CommonUtility.getDbPassword() };
		Preferences.userRoot().node(CommonDefine.POSTGRESQL_CONFIG_PATH).sync();
		CommonUtility.initDatabasePreference();
		CommonUtility.setDbIpAddress(newIp);
		try {
			new DBCommon().getConnection().close();
			return true;
		} catch (Exception e) {
			System.out.println("Service: cannot connect to the new database: " + e);
			CommonUtility.setDbIpAddress(old[0]);
			CommonUtility.setDbPort(old[1]);
			CommonUtility.setDbUserName(old[2]);
			CommonUtility.setDbPassword(old[3]);
			return false;
		}
	}

	private static String sessionOf(HttpExchange exchange) {
		String cookie = exchange.getRequestHeaders().getFirst("Cookie");
		return cookie == null ? "" : cookie.replaceFirst("^.*JSESSIONID=([^;]*).*$", "$1");
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				form.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	/** RPC side: method name, parameter types and arguments in; the result as JSON, or the exception, out. */
	private void serveRpc() {
		while (!m_rpc.isClosed()) {
			try (Socket socket = m_rpc.accept()) {
				ObjectInputStream input = new ObjectInputStream(socket.getInputStream());
				String name = input.readUTF();
				Class<?>[] types = (Class<?>[]) input.readObject();
				Object[] arguments = (Object[]) input.readObject();
				Object answer;
				try {
					Object result = IServiceOperation.class.getMethod(name, types).invoke(this, arguments);
					answer = JsonObjectMappingUtility.getInstance().toString(result, false);
				} catch (InvocationTargetException e) {
					answer = e.getCause();
				}
				ObjectOutputStream output = new ObjectOutputStream(socket.getOutputStream());
				output.writeObject(answer);
				output.flush();
			} catch (Exception e) {
				if (!m_rpc.isClosed()) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public RpcResponseModel doOperation(int serviceType, String data) {
		System.out.println("Service: RPC operation " + serviceType + " " + data);
		RpcAuthToken token = RpcAuthToken.toObject(data);
		RpcAuthDaoImplPostgreSql rpcAuthDao = new RpcAuthDaoImplPostgreSql();
		try {
			if (token == null || !rpcAuthDao.isRpcAuthExist(token)) {
				return new RpcResponseModel(ServiceMessageDefine.RPC_ERROR_CODE.AUTH_FAIL);
			}
			rpcAuthDao.delete(token);
		} catch (Exception e) {
			e.printStackTrace();
			return new RpcResponseModel(ServiceMessageDefine.RPC_ERROR_CODE.AUTH_FAIL);
		}
		if (serviceType != ServiceMessageDefine.RESTART_WEB) {
			return new RpcResponseModel(ServiceMessageDefine.RPC_ERROR_CODE.OP_FAIL);
		}
		restartWeb(m_webPort);
		return new RpcResponseModel(ServiceMessageDefine.RPC_ERROR_CODE.SUCCESS);
	}
}
