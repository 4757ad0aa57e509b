/* Stand-in for the host GUI library's lightweight grid-bag container; hands on to the designer's GridBagPanel. */
package com.zerog.ui.gui.liteweight;

import unnamed.GridBagPanel;

public class ZGGridBagContainer extends GridBagPanel {
}
