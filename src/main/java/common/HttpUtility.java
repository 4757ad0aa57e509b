/*
 * Sends POST or PUT requests and returns the status code and body in an HttpResultModel. Both
 * public methods share one path: pick the content type, add the cookie, write the body as UTF-8,
 * then read the response or error stream. Transport errors never propagate; their text becomes the
 * response.
 */
package common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import model.HttpResultModel;

/**
 * Sends one HTTP(S) request and returns its status and body. The session goes in the Cookie
 * header; a JSON body is sent as JSON, any other body as a form.
 */
public class HttpUtility {

	public HttpUtility() {

	}

	public HttpResultModel sendingPostRequest(String url, String parameters, String auth) {
		return sendingRequest("POST", url, parameters, auth);
	}

	public HttpResultModel sendingPutRequest(String url, String parameters, String auth) {
		return sendingRequest("PUT", url, parameters, auth);
	}

	private HttpResultModel sendingRequest(String method, String url, String parameters, String auth) {
		HttpResultModel result = new HttpResultModel();
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method);
			connection.setDoOutput(true);
			// parameters must not be null. Only a body starting with "{" is sent as JSON, so
			// "[1,2]" goes out labelled as a form.
			connection.setRequestProperty("Content-Type", parameters.startsWith("{")
					? "application/json" : "application/x-www-form-urlencoded");
			// A null or empty auth sends no Cookie header.
			if (auth != null && !auth.isEmpty()) {
				connection.setRequestProperty("Cookie", auth);
			}
			try (OutputStream out = connection.getOutputStream()) {
				out.write(parameters.getBytes(StandardCharsets.UTF_8));
			}
			// getResponseCode is what sends the request and waits for the reply.
			result.setReturnCode(connection.getResponseCode());
			// Codes 400 and above carry their body on the error stream, which can be null when the
			// server sends no body.
			InputStream in = result.getReturnCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
			if (in != null) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				in.transferTo(body);
				in.close();
				result.setResponse(body.toString(StandardCharsets.UTF_8));
			}
			connection.disconnect();
		} catch (IOException e) {
			// On an IOException the exception text stands in for the body, and the return code is
			// left unset.
			result.setResponse(e.toString());
		}
		return result;
	}
}
