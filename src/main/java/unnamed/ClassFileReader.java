/*
 * Reads just far enough into a class file to find the class it defines: it parses the constant
 * pool in order, then follows the this_class index.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads the simple name of the class a class file defines. */
public class ClassFileReader {
  public static String readClassName(InputStream in) throws IOException {
    DataInputStream data = new DataInputStream(in);
    // A class file begins with the magic number 0xCAFEBABE; any other start is refused before
    // further reading.
    if (data.readInt() != 0xCAFEBABE) {
      throw new IOException("Not a class file");
    }
    // Skips the minor and major version numbers.
    data.readUnsignedShort();
    data.readUnsignedShort();
    int count = data.readUnsignedShort();
    // Pool entries are numbered from 1 up to count - 1, which is why the loop starts at 1 and slot
    // 0 stays empty.
    String[] utf8 = new String[count];
    int[] classNameIndex = new int[count];
    for (int i = 1; i < count; i++) {
      int tag = data.readUnsignedByte();
      switch (tag) {
        case 1: utf8[i] = data.readUTF(); break;
        case 7: classNameIndex[i] = data.readUnsignedShort(); break;
        case 8: case 16: case 19: case 20: data.readUnsignedShort(); break;
        case 15: data.readUnsignedByte(); data.readUnsignedShort(); break;
        case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: data.readInt(); break;
        // Long and double constants take two pool slots, so the extra increment keeps later
        // indexes aligned.
        case 5: case 6: data.readLong(); i++; break;
        default: throw new IOException("Unknown constant pool tag " + tag);
      }
    }
    // Skips the access flags; the next short is this_class, a class entry that points at the UTF-8
    // internal name.
    data.readUnsignedShort();
    String name = utf8[classNameIndex[data.readUnsignedShort()]];
    // Example: "com/acme/Setup" gives "Setup"; a name without '/' is returned whole.
    return name.substring(name.lastIndexOf('/') + 1);
  }
}
