/*
 * Checks that activation returns 1 for each of three serials, a short one among them, and that no
 * valid serial is recorded afterwards. Registration state is kept in a file under target.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/** Serial activation refuses serials: none is valid here. */
class FeatureEnablerTest {
    @Test
    void refusesSerials() {
        System.setProperty("designer.registration", "target/registration.properties");
        assertEquals(1, FeatureEnabler.activate("ZR4X7Z98F6"));
        assertEquals(1, FeatureEnabler.activate("A1B2C3D4E5"));
        assertEquals(1, FeatureEnabler.activate("SHORT"));
        assertFalse(FeatureEnabler.isSerialValid());
    }
}
