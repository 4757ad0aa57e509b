/*
 * Index constants into a registration record of fieldCount entries, numbered 0 to 14 in the order
 * they are sent.
 */
package unnamed;

/** The fields of a registration, in the order the registration form sends them. */
public class RegistrationFields implements DataRecord {
  public static final int serialNumberIndex = 0;
  public static final int easternSerialIndex = 1;
  public static final int westernSerialIndex = 2;
  public static final int aapSerialIndex = 3;
  public static final int firstNameIndex = 4;
  public static final int lastNameIndex = 5;
  public static final int companyNameIndex = 6;
  public static final int addressLineIndex = 7;
  public static final int suiteIndex = 8;
  public static final int cityIndex = 9;
  public static final int stateIndex = 10;
  public static final int zipCodeIndex = 11;
  public static final int countryIndex = 12;
  public static final int phoneIndex = 13;
  public static final int emailIndex = 14;
  /**
   * One more than the last index, emailIndex 14, so it sizes an array that holds every field.
   */
  public static final int fieldCount = 15;
}
