// Stand-in for DialogUI's DialogUIUtils (com.dou361.dialogui): a bottom sheet of choices with a cancel button.
package com.dou361.dialogui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dou361.dialogui.listener.DialogUIItemListener;

import java.util.List;

public final class DialogUIUtils {
    private DialogUIUtils() {
    }

    public static BuildBean showBottomSheetAndCancel(Activity activity, List<? extends CharSequence> datas,
                                                     CharSequence bottomTxt, final DialogUIItemListener listener) {
        final Dialog dialog = new Dialog(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i <= datas.size(); i++) {
            final int position = i;
            final CharSequence text = i < datas.size() ? datas.get(i) : bottomTxt;
            TextView row = new TextView(activity);
            row.setText(text);
            row.setGravity(Gravity.CENTER);
            row.setMinHeight((int) (48 * activity.getResources().getDisplayMetrics().density));
            row.setOnClickListener(v -> {
                dialog.dismiss();
                if (position < datas.size()) {
                    listener.onItemClick(text, position);
                } else {
                    listener.onBottomBtnClick();
                }
            });
            list.addView(row);
        }
        dialog.setContentView(list);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return new BuildBean(dialog);
    }
}
