/*
 * Holds one host's registration data: DNS name, IP address, platform and an array of contact
 * fields. It sends this as a form-encoded POST to a registration URL or renders it as a CSV line.
 * sendRegistration pads or truncates the contact fields to fieldCount, buildRequestBody normalizes
 * and encodes them into the request string, and the reply page is scanned for a success phrase.
 * Failures opening the connection or its output stream, and the result of that scan, set the
 * database status in the MessageServerWindow singleton. fieldCount and the field index constants
 * come from RegistrationFields.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Date;

public class RegistrationRecord extends RegistrationFields {
  private String dnsName;
  private String ipAddress;
  private String platform;
  public String extraInfo;
  public long lastRegistrationTime;
  private String[] contactFields;
  /**
   * The registration.url system property overrides the default target; it is read once, when the
   * class loads.
   */
  private static String registrationUrl = System.getProperty("registration.url", "http://203.0.113.10:8000/register/FMPro?");
  public RegistrationRecord(String dnsName, String ipAddress, String platform, String[] contactFields) {
    this.dnsName = dnsName;
    this.ipAddress = ipAddress;
    this.platform = platform;
    this.contactFields = contactFields;
  }
  /** Sends one registration: dnsName ipAddress platform contactFields... */
  public static void main(String[] args) {
    // Needs at least three arguments; with fewer, the array size is negative and a
    // NegativeArraySizeException is thrown. The exit code is 0 on success and 1 on failure.
    String[] fields = new String[args.length - 3];
    System.arraycopy(args, 3, fields, 0, fields.length);
    boolean sent = new RegistrationRecord(args[0], args[1], args[2], fields).register();
    System.out.println(sent ? "Registration sent to " + registrationUrl : "Registration failed");
    System.exit(sent ? 0 : 1);
  }
  /**
   * 300000 ms is five minutes; while lastRegistrationTime is still 0, any current clock time gives
   * true.
   */
  public boolean isExpired() {
    if (new Date().getTime() - lastRegistrationTime > 300000)
      return true;
    return false;
  }
  /**
   * 180000 ms is three minutes.
   */
  public boolean isOlderThanThreeMinutes() {
    if (new Date().getTime() - lastRegistrationTime > 180000)
      return true;
    return false;
  }
  public boolean hasBlankField() {
    // Starts at index 1, so index 0 is never checked; contactFields must hold at least fieldCount
    // entries.
    for (int index = 1; index < fieldCount; index++)
      if (isBlank(contactFields[index]))
        return true;
    return false;
  }
  public boolean isBlank(String string) {
    if (string.equals(""))
      return true;
    return false;
  }
  public boolean register() {
    return sendRegistration(dnsName, ipAddress, platform, extraInfo, contactFields);
  }
  public static boolean sendRegistration(
    String dnsName,
    String ipAddress,
    String platform,
    String extraInfo,
    String[] contactFields) {
    // Copies at most fieldCount entries and fills the rest with empty strings; with 5 supplied
    // fields, indexes 0 to 4 are copied and every later index up to fieldCount becomes "".
    String[] array = new String[fieldCount];
    int length = contactFields.length;
    if (length >= fieldCount)
      length = fieldCount;
    int count = 0;
    for (; count < length; count++)
      array[count] = contactFields[count];
    // Pad missing fields with empty values
    for (; count < fieldCount; count++)
      array[count] = "";
    // Passing this fresh copy matters because buildRequestBody rewrites the array in place; the
    // caller's contactFields stay unchanged.
    String requestParametersString =
      buildRequestBody(dnsName, ipAddress, platform, extraInfo, array);
    URL url = null;
    try {
      url = new URL(registrationUrl);
    } catch (MalformedURLException muex) {
      muex.printStackTrace();
      return false;
    }
    URLConnection urlConn = null;
    try {
      // With setDoOutput true, an HTTP connection sends a POST; the server is contacted once the
      // output stream is requested below.
      urlConn = url.openConnection();
      urlConn.setDoOutput(true);
      urlConn.setDoInput(true);
    }
    catch (IOException ioex) {
      System.err.println(new Date().toString()
        + "(REG) Failed to make a URL connection to the database.");
      MessageServerWindow.getInstance().setDatabaseStatus(MessageServerWindow.statusDown);
      return false;
    }
    try {
      DataOutputStream output =
        new DataOutputStream(urlConn.getOutputStream());
      // writeBytes keeps only the low byte of each char, which is enough because URL encoding
      // leaves the body in ASCII.
      output.writeBytes(requestParametersString);
      output.flush();
      output.close();
    }
    catch (IOException ioex) {
      System.err.println(new Date().toString()
        + "(REG) Failed to open a stream to the database.");
      MessageServerWindow.getInstance().setDatabaseStatus(MessageServerWindow.statusDown);
      return false;
    }
    try {
      BufferedReader in = new BufferedReader(
        new InputStreamReader(urlConn.getInputStream()));
      String line;
      String html = "";
      // Read the HTML page line by line
      while ((line = in.readLine()) != null)
        html += line;
      // Close the connection
      in.close();
      // Success is decided only by "registration successful" appearing anywhere in the page,
      // ignoring case; any other page marks the database down.
      if (html.toLowerCase().indexOf("registration successful") > -1) {
        MessageServerWindow.getInstance().setDatabaseStatus(
          MessageServerWindow.statusUp);
        return true;
      } 
      else {
        MessageServerWindow.getInstance().setDatabaseStatus(
          MessageServerWindow.statusDown);
        return false;
      }
    } 
    catch (IOException ioex) {
      // A read failure returns false without changing the shown database status.
      return false;
    }
  }
  private static String buildRequestBody(
    String dnsName,
    String ipAddress,
    String platform,
    String extraInfo,
    String[] contactFields) {
    // This is the caller's array, so its entries are replaced by their normalized and encoded
    // forms.
    String[] array = contactFields;
    // Normalize then Encode
    for (int index = 0; index < fieldCount; index++) {
      // Values starting with "blank" or "null" are sent empty; for example, "null" and "blank
      // field" both become an empty parameter.
      if (array[index].startsWith("blank")
        || array[index].startsWith("null"))
        array[index] = "";
      // The one-argument encode uses the platform default charset and turns spaces into '+'.
      array[index] = URLEncoder.encode(array[index]);
    }
    // The literal parameter names are already percent-encoded, such as %3A%3A for "::" and %23 for
    // "#".
    String requestParametersString =
      "-DB=Registrations.fp3"
        + "&-Lay=Layout+%231"
        + "&-format=new_reply.htm&-error=new_error.htm"
        + "&IP+Address="
        + URLEncoder.encode(ipAddress)
        + "&DNS+Name="
        + URLEncoder.encode(dnsName)
        + "&TimeStamp="
        + URLEncoder.encode(new Date().toString())
        + "&SerialNumber="
        + array[serialNumberIndex]
        + "&Eastern+Serial+Number="
        + array[easternSerialIndex]
        + "&Western+Serial+Number="
        + array[westernSerialIndex]
        + "&AAP+Serial+Number="
        + array[aapSerialIndex]
        + "&Platform="
        + URLEncoder.encode(platform)
        + "&Contacts%3A%3AFirst+Name="
        + array[firstNameIndex]
        + "&Contacts%3A%3ALast+Name="
        + array[lastNameIndex]
        + "&Contacts%3A%3ACompany+Name="
        + array[companyNameIndex]
        + "&Contacts%3A%3AAddress+Line+%231="
        + array[addressLineIndex]
        + "&Contacts%3A%3ASuite="
        + array[suiteIndex]
        + "&Contacts%3A%3ACity="
        + array[cityIndex]
        + "&Contacts%3A%3AState="
        + array[stateIndex]
        + "&Contacts%3A%3AZip+Code="
        + array[zipCodeIndex]
        + "&Contacts%3A%3ACountry="
        + array[countryIndex]
        + "&Contacts%3A%3APhone="
        + array[phoneIndex]
        + "&Contacts%3A%3AeMail="
        + array[emailIndex];
    // Replaces each space (0x20) with '+' (0x2B), the form encoding of a space.
    requestParametersString = requestParametersString.replace((char)0x20,(char)0x2b);
    // The submit parameter is added after the space replacement, as the last parameter.
    requestParametersString += "&-New=Submit+Registration";
    return requestParametersString;
  }
  /**
   * Builds one CSV line in the same column order as the request body, with each value in double
   * quotes; it writes into a new array, so contactFields is left unchanged.
   */
  public String toCsvRecord() {
    String[] array = new String[fieldCount];
    // Normalize and Escape
    for (int index = 0; index < fieldCount; index++) {
      // Uses the same rule as the request body: values starting with "blank" or "null" become an
      // empty quoted field.
      if (contactFields[index].startsWith("blank")
        || contactFields[index].startsWith("null"))
        array[index] = "";
      else
        array[index] = contactFields[index];
      array[index] = "\"" + array[index] + "\"";
    }
    String requestParametersString =
      "\""
        + dnsName
        + "\","
        + "\""
        + ipAddress
        + "\","
        + "\""
        + new Date().toString()
        + "\","
        + array[serialNumberIndex]
        + ","
        + array[easternSerialIndex]
        + ","
        + array[westernSerialIndex]
        + ","
        + array[aapSerialIndex]
        + ","
        + "\""
        + platform
        + "\","
        + array[firstNameIndex]
        + ","
        + array[lastNameIndex]
        + ","
        + array[companyNameIndex]
        + ","
        + array[addressLineIndex]
        + ","
        + array[suiteIndex]
        + ","
        + array[cityIndex]
        + ","
        + array[stateIndex]
        + ","
        + array[zipCodeIndex]
        + ","
        + array[countryIndex]
        + ","
        + array[phoneIndex]
        + ","
        + array[emailIndex];
    return requestParametersString;
  }
}
