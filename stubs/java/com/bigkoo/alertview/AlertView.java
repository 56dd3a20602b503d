// Stand-in for AlertView (com.bigkoo.alertview): a dialog with a title, message, optional form and buttons.
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertView {
    private final Dialog dialog;
    private final LinearLayout ext;

    public enum Style {
        /**
         * Only Alert is defined; AlertView also has ActionSheet, which this stub cannot show.
         */
        Alert
    }

    /** Buttons report their index, destructive ones first, then the others; cancel reports -1. */
    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        dialog = new Dialog(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        for (String text : new String[]{title, msg}) {
            if (text != null) {
                TextView tv = new TextView(context);
                tv.setGravity(Gravity.CENTER);
                tv.setText(text);
                root.addView(tv);
            }
        }
        ext = new LinearLayout(context);
        ext.setOrientation(LinearLayout.VERTICAL);
        root.addView(ext);
        LinearLayout buttons = new LinearLayout(context);
        root.addView(buttons);
        int position = 0;
        for (String[] group : new String[][]{destructive, others}) {
            for (int i = 0; group != null && i < group.length; i++) {
                Button b = addButton(buttons, group[i], position++, onItemClickListener);
                if (group == destructive) {
                    b.setTextColor(Color.RED);
                }
            }
        }
        if (cancel != null) {
            addButton(buttons, cancel, -1, onItemClickListener);
        }
        dialog.setContentView(root);
    }

    private Button addButton(LinearLayout row, String text, final int position, final OnItemClickListener listener) {
        Button b = new Button(row.getContext());
        b.setText(text);
        // A click only reports its position and leaves the dialog open, unlike AlertView, which
        // dismisses itself after notifying the listener.
        b.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(this, position);
            }
        });
        row.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return b;
    }

    public AlertView addExtView(View extView) {
        ext.addView(extView);
        return this;
    }

    public AlertView setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        dialog.setCanceledOnTouchOutside(isCancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
