package unnamed;

/** Defines the class of a legacy project script from its bytes. */
public class ScriptClassLoader extends ClassLoader {
  private static ScriptClassLoader instance;

  private ScriptClassLoader() {
    super(ScriptClassLoader.class.getClassLoader());
  }

  /** The loader; a fresh one when asked, since a loader defines each class name once. */
  public static synchronized ScriptClassLoader getInstance(boolean fresh) {
    if (instance == null || fresh) {
      instance = new ScriptClassLoader();
    }
    return instance;
  }

  public Class defineScriptClass(byte[] bytes) {
    return defineClass(null, bytes, 0, bytes.length);
  }
}
