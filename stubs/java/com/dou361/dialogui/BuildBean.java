// Stand-in for DialogUI's BuildBean (com.dou361.dialogui): a built dialog waiting to be shown.
package com.dou361.dialogui;

import android.app.Dialog;

public class BuildBean {
    private final Dialog dialog;

    BuildBean(Dialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }
}
