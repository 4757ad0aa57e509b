/*
 * Loads TrueType fonts from the classpath when an instance is built, registers them with the local
 * graphics environment, and hands out sized copies through the two getters. If loading fails, both
 * fields stay null and the getters build a Font by family name instead, so callers get a Font
 * either way.
 */
package common;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.net.URL;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class FontLibrary {
	private static final Logger logger = LogManager.getLogger(FontLibrary.class
			.getClass());
	private Font m_notoSansBold;
	private Font m_notoSansRegular;

	public FontLibrary() {
		try {
			URL notoSansBoldURL = new URL(getClass().getClassLoader()
					.getResource("/Fonts/NotoSans-Bold.ttf"),
					"NotoSans-Bold.ttf");
			URL notoSansRegularURL = new URL(getClass().getClassLoader()
					.getResource("/Fonts/NotoSans-Bold.ttf"),
					"NotoSans-Bold.ttf");
			m_notoSansBold = Font.createFont(Font.TRUETYPE_FONT,
					notoSansBoldURL.openStream());
			m_notoSansRegular = Font.createFont(Font.TRUETYPE_FONT,
					notoSansRegularURL.openStream());

			GraphicsEnvironment geBold = GraphicsEnvironment
					.getLocalGraphicsEnvironment();
			geBold.registerFont(m_notoSansBold);
			GraphicsEnvironment geRegular = GraphicsEnvironment
					.getLocalGraphicsEnvironment();
			geRegular.registerFont(m_notoSansRegular);

		} catch (FontFormatException | IOException e) {
			logger.error(e.toString());
			m_notoSansBold = null;
			m_notoSansRegular = null;
		}

	}

	public Font getNotoSansBold(int fontSize) {
		if (m_notoSansBold != null) {
			return m_notoSansBold.deriveFont(Font.BOLD, fontSize);
		} else {
			return new Font("NotoSans", Font.BOLD, fontSize);
		}
	}

	public Font getNotoSansRegular(int fontSize) {
		if (m_notoSansRegular != null) {
			return m_notoSansRegular.deriveFont(Font.PLAIN, fontSize);
		} else {
			return new Font("NotoSans", Font.PLAIN, fontSize);
		}
	}
}
