// Stand-in for Umeng share's ShareAction (com.umeng.socialize): hands the picture to Android's share chooser.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.IOException;

public class ShareAction {
    static final int REQUEST_CODE = 0x5EA;
    static ShareAction pending;
    private final Activity activity;
    SHARE_MEDIA platform;
    private UMImage image;
    UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** The outcome comes back through UMShareAPI.onActivityResult: RESULT_OK is success, anything else a cancel. */
    public void share() {
        listener.onStart(platform);
        try {
            // The platform only reaches the listener: this stub saves the picture to MediaStore
            // and opens Android's share chooser, whereas Umeng's ShareAction sends it to that
            // platform's app.
            String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), image.asBitmap(), "share", null);
            if (uri == null) {
                throw new IOException("picture not saved");
            }
            Intent send = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
            pending = this;
            activity.startActivityForResult(Intent.createChooser(send, null), REQUEST_CODE);
        } catch (Exception e) {
            pending = null;
            listener.onError(platform, e);
        }
    }
}
