package unnamed;

import com.zerog.ia.installer.util.RegistrationInfo;
import com.zerog.ia.installer.util.SerialNumberManager;
import com.zerog.ia.installer.util.ZGPathManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

/** Static class that handles feature enabling */
public class FeatureEnabler {
  private static String serialSalt;
  private static int[] allowedTypes;

  private static boolean[] unlockedFeatures = new boolean[5];

  private static String serialNumber;

  private static String installDir;
  private static String wizardPackagePath;
  private static String keyCopyPath;
  private static String keySourcePath;

  private static int randomValue;

  static {
    try {
      ZGPathManager.getInstance().initialize();
      installDir = InstallerFileUtil.getInstallDirectory().getAbsolutePath() + System.getProperty("file.separator");
      wizardPackagePath = "com/zerog/ia/designer/wizard/";
      keyCopyPath = installDir + File.separator + "info" + File.separator + "IAKey.class";
      keySourcePath = ZGPathManager.getInstance().getSubstitutedFilePath("$IA_HOME$")
        + File.separator + "resource" + File.separator + "internal" + File.separator
        + InstallerFileUtil.getInternalFolderName() + File.separator + "info" + File.separator + "IAKey.class";

      if (ProductFeatures.hasFeature(20)) {
        allowedTypes = new int[] {0, 2, 3, 4};
        serialSalt = "Q8";
      }
      else {
        allowedTypes = new int[] {1};
        serialSalt = "Y8";
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    randomValue = -1;
  }

  /** Sets and checks the serial number being used for activation
   @param serial the serial number to activate
   @return the enumerated result for validation */
  public static int activate(String serial) {
    if (serial == null)
      return 1;

    if (serial.length() != 10)
      return 1;

    serialNumber = serial;
    if (!checkSerial(serialNumber, allowedTypes)) {
      return 1;
    }

    if (!isAnyFeatureEnabled()) {
      return 3;
    }

    return 0;
  }

  /** Does most of the work for activation.
   @param serial the serial number to validete
   @param allowed The currently allowed serial types
   @return true if the serial validated; false otherwise */
  private static boolean checkSerial(String serial, int[] allowed) {
    // Check to see if this is one of the bad serials
    String[] badSerials = new String[] {"ZR4X7Z98F6", "ZX4JNEGQ89"};
    for (int i = 0; i < badSerials.length; i++) {
      String badSerial = badSerials[i];
      if (badSerial.equalsIgnoreCase(serial)) {
        return false;
      }
    }

    // SERIALIZER Constructor
    SerialNumberManager manager = new SerialNumberManager();
    manager.setSeed(1120242454);

    // SERIALIZER Decode
    boolean featuresEnabled[] = manager.decodeFeatures(serial, 5, true, serialSalt, 8 + serialSalt.length());

    // Allow only one feature per serial
    int desiredFeature = -1;
    boolean uniqueFeature = true;
    for (int i = 0; i < featuresEnabled.length; i++) {
      boolean featureEnabled = featuresEnabled[i];
      if (featureEnabled) {
        if (desiredFeature == -1) {
          desiredFeature = i;
        } else {
          uniqueFeature = false;
          break;
        }
      }
    }
    if (!uniqueFeature) {
      return false;
    }

    // Determine if the unique feature is one of the selected allowed types.
    for (int i = 0; i < allowed.length; i++) {
      if (desiredFeature == allowed[i]) {
        enableFeature(desiredFeature);
        unlockedFeatures[desiredFeature] = true;
        return true;
      }
    }

    return false;
  }

  /** Enables the given feature
   @param featureNumber The number of the feature to be enabled */
  private static void enableFeature(int featureNumber) {
    switch (featureNumber) {
      case 2:
        ProductFeatures.addFeature(ProductFeatures.serialTypeTwoFeature);
        ProductFeatures.removeFeature(ProductFeatures.serialTypeTwoRemovedFeature);
        break;
      case 3:
        ProductFeatures.addFeature(ProductFeatures.serialTypeThreeFeature);
        break;
      case 4:
        ProductFeatures.addFeature(ProductFeatures.serialTypeFourFeature);
        break;
    }
  }

  /** Checks to see if any features have been enabled according to the context */
  private static boolean isAnyFeatureEnabled() {
    if (ProductFeatures.hasFeature(20)) {
      return (unlockedFeatures[0]
              || unlockedFeatures[2]
              || unlockedFeatures[3]
              || unlockedFeatures[4]);
    } else if (ProductFeatures.hasFeature(15)) {
      return unlockedFeatures[1];
    } else {
      return false;
    }
  }

  /** Copies the key file and stores the registration
   @return 0 on success, 2 if the key file could not be copied */
  public static int installKey() {
    int rc = 0;

    // Check for OK
    if (copyKeyFile()) {
      saveRegistration();
    } else {
      rc = 2;
    }

    return rc;
  }

  /** Retrieves and copies the key file to the appropriate directory
   @return true if the copy function worked; false otherwise */
  private static boolean copyKeyFile() {
    try {
      // Calculate the full source path.
      StringBuffer buffer = new StringBuffer();
      buffer.append(wizardPackagePath);
      buffer.append("WNewFile").append(".class");
      String source = buffer.toString();

      copyKey(source, keyCopyPath);

    } catch (IOException ioex) {
      return false;
    }

    return true;
  }

  /** Does the actual copy from the resource location to the destination directory
   @param source the source location of the key file
   @param destName the destination of the name
   @throws IOException if anything about the copy screws up */
  private static void copyKey(String source, String destName) throws IOException {
    InputStream in = InstallerFileUtil.getResourceStream(source, false);

    if (in == null) {
      throw new IOException("FeatureEnabler.copyKey() could not get an InputStream for the key");
    }

    new File(destName).getParentFile().mkdirs();
    InputStream actual = new DecodingInputStream(in, (byte)123);
    OutputStream out = new FileOutputStream(destName);
    InstallerFileUtil.copyStream(actual, out, new byte[65536]);

    out.flush();
    actual.close();
    out.close();
  }

  /** Stores the user's serial number in the registration info */
  private static void saveRegistration() {
    String tempSerial = "";
    try {
      if ((serialNumber != null) && !(serialNumber.equals(""))) {
        tempSerial = insertRandomDigits(serialNumber);
      }
    } catch (SerialException ux) {
      ux.printStackTrace();
      return;
    }

    RegistrationInfo info = RegistrationInfo.getInstance();
    if (ProductFeatures.hasFeature(20)) {
      info.setSerial(tempSerial, "Ent");
    } else if (ProductFeatures.hasFeature(15)) {
      info.setSerial(tempSerial, "Std");
    } else {
      info.setSerial(tempSerial, "Now");
    }
    info.save();
  }

  public static int getRandomValue() {
    // Randomly generate the value to be used
    while (randomValue == -1) {
      randomValue = Math.abs((new Random(System.currentTimeMillis())).nextInt());
    }

    return randomValue;
  }

  public static String insertRandomDigits(String originalSerial) throws SerialException {
    int value = getRandomValue();

    String head = "";
    String tail = "";
    String valueStr = "";

    try {
      valueStr = Integer.toString(value);
      valueStr = valueStr.substring(0, 3);

      head = originalSerial.substring(0, 1);
      tail = originalSerial.substring(1);

    } catch (Exception ex) {
      throw new SerialException(ex.getMessage());
    }

    return (head + valueStr + tail).toUpperCase();
  }

  private static String stripSerial(String serial) {
    String cleanSerial = "";
    if ((serial == null) || (serial.length() < 4))
      return cleanSerial;
    cleanSerial = serial.substring(0, 1) + serial.substring(4);
    return cleanSerial;
  }

  public static boolean isSerialValid() {
    String serial = getStoredSerial();
    if ((serial == null) || serial.trim().equals(""))
      return false;

    serial = stripSerial(serial);

    return checkSerial(serial, allowedTypes);
  }

  public static String getStoredSerial() {
    RegistrationInfo info = RegistrationInfo.getInstance();
    if (ProductFeatures.hasFeature(20)) {
      return info.getSerial("Ent");
    } else if (ProductFeatures.hasFeature(15)) {
      return info.getSerial("Std");
    } else {
      return info.getSerial("Now");
    }
  }

  public static File getKeyFile() {
    return new File(keyCopyPath);
  }

  public static File getSourceKeyFile() {
    return new File(keySourcePath);
  }

  public static boolean keyFileExists() {
    return (getKeyFile().exists() || getSourceKeyFile().exists());
  }

  public static void clearRegistration() {
    // Remove the key file, and invalidate the stored serial number
    getKeyFile().delete();

    RegistrationInfo info = RegistrationInfo.getInstance();
    if (ProductFeatures.hasFeature(20)) {
      info.setSerial("", "Ent");
    } else if (ProductFeatures.hasFeature(15)) {
      info.setSerial("", "Std");
    } else {
      info.setSerial("", "Now");
    }
    info.save();
  }
}
