/*
 * Declares paging defaults (first page 1, 20 items per page) and a `startActivityForResult(Intent,
 * int)` contract for implementers.
 */
package com.britevik.common;

import android.content.Intent;

public interface StartActivity {
    static int pageIndex = 1;
    static int pageSize = 20;

    void startActivityForResult(Intent intent, int requestCode);
}
