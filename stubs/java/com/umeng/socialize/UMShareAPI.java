// Stand-in for Umeng share's UMShareAPI (com.umeng.socialize): passes the share chooser's result to the share's listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ShareAction share = ShareAction.pending;
        if (requestCode != ShareAction.REQUEST_CODE || share == null) {
            return;
        }
        ShareAction.pending = null;
        if (resultCode == Activity.RESULT_OK) {
            share.listener.onResult(share.platform);
        } else {
            share.listener.onCancel(share.platform);
        }
    }
}
