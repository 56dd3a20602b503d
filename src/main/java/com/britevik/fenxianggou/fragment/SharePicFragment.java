/*
 * Inflates fragment_share_pic and loads the background image from the "share_bg_url" argument into
 * iv_share_bg. It renders the "qr_code_url" text as a 360-pixel black-on-white QR bitmap and sets
 * it on iv_qr_code. getBitmap then copies the laid-out view into a new bitmap, so it works only
 * once the view exists and has a size.
 */
package com.britevik.fenxianggou.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.utils.ImageUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * One share poster: the background picture ("share_bg_url") with a QR code of "qr_code_url".
 */
public class SharePicFragment extends Fragment {

    /**
     * Width and height in pixels of the QR bitmap, before any scaling by the ImageView.
     */
    private static final int QR_SIZE = 360;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_pic, container, false);
        // The fragment needs its arguments set before it is shown; a null bundle throws on the
        // getString below.
        Bundle args = getArguments();
        ImageUtils.setImageUrlDefaultPlaceholder(getContext(), (ImageView) view.findViewById(R.id.iv_share_bg),
                args.getString("share_bg_url"));
        try {
            ((ImageView) view.findViewById(R.id.iv_qr_code)).setImageBitmap(qrCode(args.getString("qr_code_url")));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * @return the poster as it is drawn on screen
     */
    public Bitmap getBitmap() {
        View view = getView();
        // A width or height of zero, as before layout, makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static Bitmap qrCode(String text) throws WriterException {
        // Asks for a 360 by 360 matrix, which the loops below then read one pixel at a time.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
        int[] pixels = new int[QR_SIZE * QR_SIZE];
        for (int y = 0; y < QR_SIZE; y++) {
            for (int x = 0; x < QR_SIZE; x++) {
                // Row-major order: pixel (x, y) goes to index y * 360 + x, so (5, 2) lands at 725.
                pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
    }
}
