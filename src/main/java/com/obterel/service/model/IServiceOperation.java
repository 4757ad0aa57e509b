/*
 * Remote RMI contract: one call taking an operation type and a data string.
 */
package com.obterel.service.model;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IServiceOperation extends Remote {

	RpcResponseModel doOperation(int serviceType, String data) throws RemoteException;

}
