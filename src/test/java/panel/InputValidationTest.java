/*
 * Builds the Network and Database views directly, with no-op listeners, 800×600 bounds and null as
 * the third argument. Preferences are set in a temporary folder first, so both views start from
 * known stored values. The tests type into fields without the event thread and check the Apply
 * button and the warning label after each value. The stored HTTPS port 8443 is the reason "8443"
 * is refused as not new.
 */
package panel;

import static dialog.PrimaryDialogTest.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.CommonUtility;
import common.WindowsDefine;

import components.ApplyButton;
import components.PlaceholderRoundTextField;
import components.RoundPasswordFields;

import java.awt.Component;
import java.awt.Rectangle;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The input rules of the Network and Database views: Apply is offered only for valid new values. */
class InputValidationTest {
	private static final Rectangle VIEW = new Rectangle(0, 0, 800, 600);

	@BeforeAll
	static void settings() throws Exception {
		System.setProperty("prefPath", Files.createTempDirectory("prefs").toString());
		CommonUtility.setHttpPort("8443");
		CommonUtility.setDbIpAddress("127.0.0.1");
		CommonUtility.setDbPort("5432");
		CommonUtility.setDbUserName("postgres");
		CommonUtility.setDbPassword("secret1");
	}

	@Test
	void httpsPortMustBeANewNumberFrom1024To65535() {
		NetworkPanel network = new NetworkPanel(event -> { }, VIEW, null);
		PlaceholderRoundTextField field = find(network, PlaceholderRoundTextField.class);
		ApplyButton apply = find(network, ApplyButton.class);
		// Refused: one below 1024, one above 65535, the stored port, a value with a letter, and
		// empty text.
		String[] refused = { "1023", "65536", "8443", "94a3", "" };
		for (String port : refused) {
			field.setText(port);
			assertFalse(apply.isEnabled(), port);
		}
		// Both bounds of the range are accepted.
		for (String port : new String[] { "1024", "65535" }) {
			field.setText(port);
			assertTrue(apply.isEnabled(), port);
		}
	}

	@Test
	void databaseSettingsShowTheRedWarningForTheFirstBadValue() {
		DatabasePanel database = new DatabasePanel(event -> { }, VIEW, null);
		List<PlaceholderRoundTextField> fields = new ArrayList<>();
		// Only direct children are scanned, in component order, which yields the IP, port and user
		// fields at indexes 0, 1 and 2.
		for (Component c : database.getComponents()) {
			if (c instanceof PlaceholderRoundTextField) {
				fields.add((PlaceholderRoundTextField) c);
			}
		}
		PlaceholderRoundTextField ip = fields.get(0), port = fields.get(1), user = fields.get(2);
		RoundPasswordFields password = find(database, RoundPasswordFields.class);
		// The warning is found as the opaque JLabel.
		JLabel warning = find(database, JLabel.class, JLabel::isOpaque);
		ApplyButton apply = find(database, ApplyButton.class);

		// Each row holds a field, a bad value, and text that the warning must contain. For
		// "Select" the expected text is the quoted word itself.
		Object[][] cases = { { ip, "300.1.1.1", WindowsDefine.WARNING_IP_INVALID }, { ip, "0.1.1.1", WindowsDefine.WARNING_IP_INVALID },
				{ user, "db-user", WindowsDefine.WARNING_USER_INVALID }, { user, "1admin", WindowsDefine.WARNING_USER_INVALID },
				{ user, "Select", "\"Select\"" }, { password, "pass word", WindowsDefine.WARNING_PASSOWRD_INVALID },
				{ port, "54a2", WindowsDefine.WARNING_PORT_INVALID } };
		for (Object[] c : cases) {
			javax.swing.text.JTextComponent field = (javax.swing.text.JTextComponent) c[0];
			field.setText((String) c[1]);
			assertTrue(warning.isVisible() && warning.getText().contains((String) c[2]), c[1] + ": " + warning.getText());
			assertFalse(apply.isEnabled(), (String) c[1]);
			// Clearing the field again means the next case sees only its own bad value.
			field.setText("");
		}
		// With a valid new IP and user and the other fields empty, Apply is enabled and the
		// warning hides.
		ip.setText("10.0.0.5");
		user.setText("db_user2");
		assertTrue(apply.isEnabled());
		assertFalse(warning.isVisible());
	}
}
