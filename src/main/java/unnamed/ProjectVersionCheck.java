package unnamed;

/** Whether the project last checked was made by a designer too old for this one to build. */
public class ProjectVersionCheck {
  private static boolean incompatible;

  public static void setIncompatible(boolean value) {
    incompatible = value;
  }
}
