package unnamed;

import com.installshield.dim.factory.DimParseException;
import com.zerog.ia.installer.dim.DIMReference;

/** Reads a DIM file into a reference to it; the reading is DimLoader's. */
public class DIMFileParser {
    public static DIMReference parse(String path) throws DimParseException {
        return DimLoader.load(path);
    }
}
