package com.zerog.ia.designer.gui.zgbutton;

/**
 * Stand-in for the host's task button, the list entry a task customizer belongs to. The project
 * only passes it on.
 */
public class ZGTaskButton {
}
