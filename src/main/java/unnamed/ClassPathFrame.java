package unnamed;

import java.awt.Frame;

/** The designer's class path window; closing it ends the designer like the designer window. */
public class ClassPathFrame extends Frame {
    public void exit() {
        dispose();
        com.zerog.ia.designer.update.UpdateFacade.getInstance().runCriticalUpdate();
        System.exit(0);
    }
}
