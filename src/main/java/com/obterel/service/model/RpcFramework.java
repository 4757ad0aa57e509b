package com.obterel.service.model;

import com.obterel.utility.JsonObjectMappingUtility;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.Socket;
import java.rmi.RemoteException;

/**
 * Client side of the RPC to the service. Each call of the returned proxy opens a socket to
 * host:port and writes the method name, its parameter types and the arguments as Java objects;
 * the service answers with the result as JSON text, or with the exception the call threw.
 */
public class RpcFramework {

	public static Object call(final Class<?> interfaceClass, final String host, final int port) throws Exception {
		return Proxy.newProxyInstance(interfaceClass.getClassLoader(), new Class<?>[] { interfaceClass },
			new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] arguments) throws Throwable {
					Object result;
					try (Socket socket = new Socket(host, port);
						ObjectOutputStream output = new ObjectOutputStream(socket.getOutputStream())) {
						output.writeUTF(method.getName());
						output.writeObject(method.getParameterTypes());
						output.writeObject(arguments);
						output.flush();
						result = new ObjectInputStream(socket.getInputStream()).readObject();
					} catch (IOException e) {
						throw new RemoteException("RPC to " + host + ":" + port + " failed", e);
					}
					if (result instanceof Throwable) {
						throw (Throwable)result;
					}
					return result == null ? null : JsonObjectMappingUtility.getInstance().toObject((String)result, method.getReturnType());
				}
			});
	}
}
