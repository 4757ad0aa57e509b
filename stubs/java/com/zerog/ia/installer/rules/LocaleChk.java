/* Stand-in for the installer host's rule on the target's language. */
package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.Rule;
import java.util.Vector;

public class LocaleChk extends Rule {
    private Vector locales = new Vector();

    /** The languages as their codes (for example "en"). */
    public Vector getLocales() {
        return locales;
    }

    /** Takes Locales or language codes and keeps the codes. */
    public void setLocales(Vector locales) {
        this.locales = new Vector();
        for (Object locale : locales) {
            this.locales.add(locale.toString());
        }
    }
}
