// Stand-in for SDKBox (not served by a registry): no SDKBox plugin is installed to take the back key.
package com.sdkbox.plugin;

public class SDKBox {

    public static boolean onBackPressed() {
        return false;
    }
}
