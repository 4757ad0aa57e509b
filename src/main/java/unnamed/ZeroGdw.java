package unnamed;

import java.util.ArrayList;
import java.util.List;

/** An installed component of an install registry. */
public class ZeroGdw {
    public String uuid;
    public String version;
    public List<ZeroGd4> files = new ArrayList<ZeroGd4>();

    public String getVersion() {
        return version;
    }
}
