/*
 * Defines RPC result codes with fixed integer values, plus integer constants naming service
 * operations.
 */
package com.obterel.service.model;

import com.fasterxml.jackson.annotation.JsonValue;

public class ServiceMessageDefine {

	public static enum RPC_ERROR_CODE {
		SUCCESS(0),
		AUTH_FAIL(1),
		OP_FAIL(2),
		INVALID_ADDR(3);
		
		private final int value;
		RPC_ERROR_CODE(int value) {
			this.value = value;
		}
		
		/**
		 * Makes Jackson write each code as its integer, so OP_FAIL becomes 2.
		 */
		@JsonValue
		public int getValue() {
			return value;
		}
	};
	
	//Define Service Operation Type
	public static final int RESTART_WEB = 0;
	public static final int RESTART_DB = 1;
	public static final int RESTART_SERVER = 2;
}
