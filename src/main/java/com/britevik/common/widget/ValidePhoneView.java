/*
 * Disables the TextView and counts 60 seconds down in its text once startTimer is called, then
 * restores the earlier text and enables it again.
 */
package com.britevik.common.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "send code" button: after a code is sent it stays disabled for 60 seconds, counting down.
 */
public class ValidePhoneView extends TextView {

    private static final int SECONDS = 60;
    private CharSequence label;

    public ValidePhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startTimer() {
        // The label is taken only on the first call, so a later call never stores a seconds text
        // as the label.
        if (label == null) {
            label = getText();
        }
        setEnabled(false);
        setText(SECONDS + "s");
        new CountDownTimer(SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining milliseconds up to whole seconds, so 58,400 ms shows 59s.
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                setText(label);
                setEnabled(true);
            }
        }.start();
    }
}
