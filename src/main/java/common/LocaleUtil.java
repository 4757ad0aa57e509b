/*
 * Picks a supported locale that matches the JVM default, loads the MessagesBundle resource bundle
 * for it, and then looks up messages by key through getString.
 */
package common;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LocaleUtil {
	private static Locale[] supportedLocales = { Locale.TRADITIONAL_CHINESE,
			Locale.SIMPLIFIED_CHINESE, Locale.JAPAN, Locale.GERMANY,
			Locale.KOREA, new Locale("ru", "RU"), Locale.FRANCE,
			new Locale("es", "ES"), new Locale("en", "US") };
	private ResourceBundle m_messages;

	public LocaleUtil() {
		Locale currentLocale = Locale.getDefault();
		Locale useLocale = new Locale("en", "US");
		for (Locale l : LocaleUtil.supportedLocales) {
			// Chinese locales need a full match, such as zh_TW against zh_CN, because both
			// variants share the language code zh. The other locales are matched on language
			// alone, and en_US is kept when nothing matches.
			if (l.getLanguage().equals(new Locale("zh").getLanguage())) {
				if (currentLocale.toString().equals(l.toString())) {
					useLocale = l;
					break;
				}
			} else {
				if (l.getLanguage() == currentLocale.getLanguage()) {
					useLocale = l;
					break;
				}
			}
		}
		try {
			m_messages = ResourceBundle.getBundle("MessagesBundle", useLocale);
		} catch (MissingResourceException mre) {
			useLocale = new Locale("en", "US");
		}
	}

	public String getString(String key) {
		String msg = "";
		if (this.m_messages.containsKey(key)) {
			msg = this.m_messages.getString(key);
		}
		try {
			// The bundle text is re-read by turning it back into ISO-8859-1 bytes and decoding
			// those bytes as UTF-8. A missing key gives an empty string.
			return new String(msg.getBytes("ISO-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return msg;
	}

}
