package unnamed;

/** Layout flags of the platform the designer runs on; the full layout is used. */
public class PlatformFlags {
    public static boolean compactLayout = false;
    public static boolean reducedLayout = false;
    public static boolean smallLayout = false;
}
