/*
 * Two callbacks that ask an implementer to show or dismiss progress.
 */
package com.soltabex.lib.interfaces;

public interface ProgressDialogListener {
    void showProgressDialog();
    void dismissProgressDialog();
}
