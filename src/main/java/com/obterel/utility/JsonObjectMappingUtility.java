/*
 * Wraps one Jackson ObjectMapper, shared by all callers, for writing objects and lists as JSON and
 * reading them back. The mapper is static, but its setting to omit null fields is applied in the
 * private constructor. That setting takes effect only once getInstance has created the singleton.
 * Every public method is an instance method, so callers reach the mapper only after that.
 */
package com.obterel.utility;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

public final class JsonObjectMappingUtility {

	private static volatile JsonObjectMappingUtility instance = null;
	
	private final static ObjectMapper mapper = new ObjectMapper();
	
	private JsonObjectMappingUtility() {
		mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
	}

	public static JsonObjectMappingUtility getInstance() {
		if(null == instance) {
			synchronized(JsonObjectMappingUtility.class) {
				if(null == instance) {
					instance = new JsonObjectMappingUtility();
				}
			}
		}
		
		return instance;
	}
	
	public <T> String toString(List<T> obj, boolean pretty) throws IOException, JsonParseException, JsonMappingException {
		if(pretty) {
			return mapper.writerWithDefaultPrettyPrinter().writeValueAsString(obj);
		} else {
			return mapper.writeValueAsString(obj);
		}
	}
	
	@SuppressWarnings("unchecked")
	public <T> List<T> toObjectList(String content, Class<T> valueType) throws IOException, JsonParseException, JsonMappingException {
		// constructCollectionType keeps the element type that erasure would otherwise lose: with
		// valueType RpcAuthToken, a JSON array of objects decodes to a List of RpcAuthToken
		// instead of a List of maps.
		List<T> objs = (List<T>)mapper.readValue(content, mapper.getTypeFactory().constructCollectionType(List.class, valueType));
		return objs;
	}
	
	public <T> String toString(T obj, boolean pretty) throws IOException, JsonParseException, JsonMappingException {
		if(pretty) {
			return mapper.writerWithDefaultPrettyPrinter().writeValueAsString(obj);
		} else {
			return mapper.writeValueAsString(obj);
		}
	}
	
	public <T> T toObject(String content, Class<T> valueType) throws IOException, JsonParseException, JsonMappingException {
		T obj = mapper.readValue(content, valueType);
		return obj;
	}
}
