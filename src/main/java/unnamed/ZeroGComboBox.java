package unnamed;

/** A combo box; the same as DesignerComboBox. */
public class ZeroGComboBox extends DesignerComboBox {
}
