// Stand-in for DialogUI's DialogUIItemListener (com.dou361.dialogui).
package com.dou361.dialogui.listener;

public interface DialogUIItemListener {
    void onItemClick(CharSequence text, int position);

    void onBottomBtnClick();
}
