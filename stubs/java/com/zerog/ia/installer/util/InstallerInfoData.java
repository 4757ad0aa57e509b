/* Stand-in for the installer host's product and vendor information of a project. */
package com.zerog.ia.installer.util;

public class InstallerInfoData {
    private String productName;
    private String vendorName;
    private String vendorURL;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVendorURL() {
        return vendorURL;
    }

    public void setVendorURL(String vendorURL) {
        this.vendorURL = vendorURL;
    }
}
