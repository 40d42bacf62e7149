/* Stand-in for the Pgyer SDK's PgyerDialog (the outside feedback service's dialog, not rebuilt):
 * there is no dialog to colour; the call does nothing. */
package com.pgyersdk.views;

public class PgyerDialog {

    public static void setDialogTitleBackgroundColor(String color) {
    }
}
