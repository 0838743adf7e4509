/*
 * Constant product IDs for the two one-time purchases, plus the key and merchant values passed to
 * BillingProcessor.
 */
package com.android.vending.v4.billing;

public class Config {

    public static final String PRODUCT_ID_IAP = "iap.rider3d.19.99";
    public static final String PRODUCT_ID_IAP_2 = "iap.rider3d.9.99";
    public static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
    public static final String MERCHANT_ID = null;

}
