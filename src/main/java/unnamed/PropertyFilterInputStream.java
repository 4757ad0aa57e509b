package unnamed;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * A template read with its properties filled in: each "$name$" whose name is a key of the
 * properties becomes the key's value.
 */
public class PropertyFilterInputStream extends FilterInputStream {
  public PropertyFilterInputStream(InputStream template, Properties properties) {
    super(filled(template, properties));
  }

  private static InputStream filled(InputStream template, Properties properties) {
    try {
      String text = new String(StreamUtil.readAll(template), "ISO-8859-1");
      for (Enumeration e = properties.propertyNames(); e.hasMoreElements();) {
        String key = (String) e.nextElement();
        text = text.replace("$" + key + "$", properties.getProperty(key));
      }
      return new ByteArrayInputStream(text.getBytes("ISO-8859-1"));
    } catch (IOException e) {
      throw new IllegalStateException("Cannot read the template: " + e, e);
    }
  }
}
