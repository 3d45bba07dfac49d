/*
 * Declares a callback that receives a dialog when it is dismissed.
 */
package cn.com.garrivo.dialog;

import android.content.DialogInterface;

public interface DialogListener {
    void onDismiss(DialogInterface dialog);
}
