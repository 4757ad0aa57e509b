package unnamed;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class MessageServerLog {
	private static String logFileName = "ms_log.txt";
	public OutputStreamWriter logWriter;
	private static MessageServerLog instance = null;	
	public static MessageServerLog getInstance() {
		return instance;
	}
	public void log(String line) {
		String record = com.zerog.common.java.lang.StringUtil.convertToEscapedUnicode(line
			+ System.getProperty("line.separator"));
		try {
			logWriter.write(record, 0, record.length());
			logWriter.flush();
		}
		catch (IOException ioex) {
			System.err.print(record);
		}
	}
}
