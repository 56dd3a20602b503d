/*
 * Contract for a view that exposes its text, text watchers and emptiness.
 */
package com.britevik.fenxianggou.base.ui;

import android.text.Editable;
import android.text.TextWatcher;

public interface OnTextChange {
    Editable getText();
    void addTextChangedListener(TextWatcher watcher);
    boolean isEmpty();
}
