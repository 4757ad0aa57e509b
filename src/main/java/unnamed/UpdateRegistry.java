package unnamed;

import com.zerog.ia.designer.update.UpdateFacade;

/** The designer's update front, registered when it is first made. */
public class UpdateRegistry {
    private static UpdateFacade facade;

    public static void register(UpdateFacade updateFacade) {
        facade = updateFacade;
    }

    public static UpdateFacade getFacade() {
        return facade;
    }
}
