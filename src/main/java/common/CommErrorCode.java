/*
 * Holds named integer constants for HTTP response status codes, grouped by their first digit, so a
 * response code can be compared against a name instead of a bare number; the class has no state or
 * methods.
 */
package common;

/**
 * Every member is a public static final int, so its value is inlined at compile time into any
 * class that reads it; changing a value means rebuilding those classes too.
 */
public class CommErrorCode {
	

	
	//information
	public static final int HTTP_STATUS_CONTINUE = 100;
	public static final int HTTP_STATUS_SWITCHING_PROTOCOL = 101;
	public static final int HTTP_STATUS_PROCESSING = 102;
	
	//success
	public static final int HTTP_STATUS_OK = 200;
	public static final int HTTP_STATUS_CREATED = 201;
	public static final int HTTP_STATUS_ACCEPT = 202;
	public static final int HTTP_STATUS_NON_AUTHOR_INFO = 203;
	public static final int HTTP_STATUS_NO_CONTENT = 204;
	public static final int HTTP_STATUS_RESET_CONTENT = 205;
	public static final int HTTP_STATUS_PARTIAL_CONTEN = 206;
	public static final int HTTP_STATUS_MULTI_STATUS = 207;
	public static final int HTTP_STATUS_ALREADY_REPORTED = 208;
	/**
	 * 226 stands apart from the 200 to 208 run, and the values between are left undefined here, so
	 * a 209 response matches no constant.
	 */
	public static final int HTTP_STATUS_IM_USED = 226;
	
	//redirection
	public static final int HTTP_STATUS_MULTI_CHOICES = 300;
	public static final int HTTP_STATUS_MOVED_PERMANENTLY = 301;
	public static final int HTTP_STATUS_FOUND = 302;
	public static final int HTTP_STATUS_OTHER = 303;
	public static final int HTTP_STATUS_NOT_MODIFIED = 304;
	public static final int HTTP_STATUS_USE_PROXY = 305;
	/**
	 * 306 is kept with the other redirection codes although HTTP no longer gives it a meaning.
	 */
	public static final int HTTP_STATUS_SWITCH_PROXY = 306;
	public static final int HTTP_STATUS_TEMP_REDIRECT = 307;
	public static final int HTTP_STATUS_PERMANENT_REDIRECT = 308;
	
	//client error
	public static final int HTTP_STATUS_BAD_REQUEST = 400;
	public static final int HTTP_STATUS_UNAUTHORIZED = 401;
	public static final int HTTP_STATUS_PAYMENT_REQUIRED = 402;
	public static final int HTTP_STATUS_FORBIDDENT = 403;
	public static final int HTTP_STATUS_NOT_FOUND = 404;
	public static final int HTTP_STATUS_METHOD_NOT_ALLOW = 405;
	public static final int HTTP_STATUS_NOT_ACCEPTABLE = 406;
	public static final int HTTP_STATUS_PROXY_REQUIRE_AUTH = 407;
	public static final int HTTP_STATUS_REQUEST_TIMEOUT = 408;
	public static final int HTTP_STATUS_CONFLICT = 409;
	public static final int HTTP_STATUS_GONE = 410;
	public static final int HTTP_STATUS_LEN_REQUIRED = 411;
	public static final int HTTP_STATUS_PRECONDITION_FAILED = 412;
	public static final int HTTP_STATUS_PAYLOAD_TOO_LARGE = 413;
	public static final int HTTP_STATUS_URI_TOO_LONG= 414;
	public static final int HTTP_STATUS_UNSUPPORTED_MEDIA_TYPE = 415;
	public static final int HTTP_STATUS_RANGE_NOT_SATISFIABLE = 416;
	public static final int HTTP_STATUS_EXPECTABION_FAILED = 417;
	public static final int HTTP_STATUS_TEAPOT = 418; //this is a joke code
	/**
	 * The client-error list skips 419, 420, 425, 427 and 430, so responses with those codes have
	 * no named constant.
	 */
	public static final int HTTP_STATUS_MISDIRECTED_REQUEST = 421;
	public static final int HTTP_STATUS_UNPROCESSABLE_ENTITY = 422;
	public static final int HTTP_STATUS_LOCKED = 423;
	public static final int HTTP_STATUS_FAILED_DEPENDENCY = 424;
	public static final int HTTP_STATUS_UPGRADE_REQUIRED = 426;
	public static final int HTTP_STATUS_PRECONDITION_REQUIRED = 428;
	public static final int HTTP_STATUS_TOO_MANY_REQUESTS = 429;
	public static final int HTTP_STATUS_REQUEST_HEADER_TOO_LARGE = 431;
	public static final int HTTP_STATUS_UNAVAILABLE_LEGAL_REASONS = 451;
	
	//Server error
	public static final int HTTP_STATUS_INTERNAL_SERVER_ERROR = 500;
	public static final int HTTP_STATUS_NOT_IMPLEMENTED = 501;
	public static final int HTTP_STATUS_BAD_GATEWAY = 502;
	public static final int HTTP_STATUS_SERVICE_UNAVAILABLE = 503;
	public static final int HTTP_STATUS_GATEWAY_TIMEOUT = 504;
	public static final int HTTP_STATUS_HTTP_VER_NOT_SUPPORT = 505;
	/**
	 * Server errors jump from 505 to 510, so 506 to 509 have no constant here.
	 */
	public static final int HTTP_STATUS_NOT_EXTENDED = 510;
	/**
	 * 511 is the highest value in the class; any code above it, or below 100, matches no constant.
	 */
	public static final int HTTP_STATUS_NETWORK_AUTH_REQUIRED = 511;
}
