/*
 * A blank titled placeholder panel with a fixed height: 275 pixels when any of the three compact
 * layout flags is set, else 385. Every size query reports the current width with that height, so
 * layouts can change its width but never its height.
 */
package com.zerog.ia.designer.customizers;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import unnamed.PlatformFlags;
import unnamed.DesignerFonts;
import unnamed.PanelBorder;
import unnamed.DesignerColors;

public class noBillboard extends JPanel{

    /**
     * Computed once at class load from the platform flags.
     */
    private static int panelHeight = 
    PlatformFlags.compactLayout||PlatformFlags.reducedLayout||PlatformFlags.smallLayout ? 275 : 385;

    public noBillboard() {
        setBackground(DesignerColors.defaultBackground);
        setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " No Billboard Selected ", TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.titledBorderFont));
    }
    
    public Dimension getSize() {
        return new Dimension(super.getSize().width, panelHeight);
    }
    
    public Dimension getMaximumSize() {
        return getSize();
    }
    
    public Dimension getMinimumSize() {
        return getSize();
    }
    
    public Dimension getPreferredSize() {
        return getSize();
    }
}
