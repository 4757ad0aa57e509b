/*
 * Appends lines to a log file through one lazily created shared instance. Each line gets the
 * platform line separator, is passed through StringUtil.convertToEscapedUnicode, and is flushed at
 * once; if the write fails, it goes to standard error.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class MessageServerLog {
	private static String logFileName = "ms_log.txt";
	public OutputStreamWriter logWriter;
	private static MessageServerLog instance = null;	
	public static synchronized MessageServerLog getInstance() {
		if (instance == null)
			instance = new MessageServerLog();
		return instance;
	}
	private MessageServerLog() {
		try {
			// Opens in append mode, so text from earlier runs is kept.
			logWriter = new OutputStreamWriter(new FileOutputStream(logFileName, true));
		}
		catch (IOException ioex) {
			System.err.println("Cannot open " + logFileName + ": " + ioex);
		}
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
