/*
 * Shows a swipeable set of share posters fetched from the server and sends the one on screen to
 * WeChat, WeChat Moments, QQ or Qzone. onCreate binds views and listeners, then starts a POST. On
 * success, the handler builds one SharePicFragment per returned picture, stores them in fragments
 * and sets a pager adapter over that list. Share taps take the fragment at the pager's current
 * index, request storage permission and hand its bitmap to a Umeng ShareAction, with
 * MyShareListener reporting the outcome. onActivityResult forwards results to UMShareAPI so that
 * replies from the platform reach that listener.
 */
package com.britevik.fenxianggou.activity.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.fragment.SharePicFragment;
import com.britevik.fenxianggou.model.ShareData;
import com.britevik.fenxianggou.utils.MyToast;
import com.britevik.fenxianggou.utils.PrefsUtil;
import com.britevik.fenxianggou.utils.VersionUtils;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.AsyncRequestExecutor;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShareActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private static final String TAG = "ShareActivity";
    ImageView btn_back;

    ViewPager viewPager;

    /**
     * All four rows go to the same onClick, which maps each view id to one SHARE_MEDIA value.
     */
    RelativeLayout rlShareWx, rlSharePyq, rlShareQQ, rlShareQz;

    /**
     * Stays null until a response with data arrives and is replaced by each such response; share()
     * treats null or empty as nothing loaded yet, and pager positions index straight into this
     * list.
     */
    private List<SharePicFragment> fragments;
    private static final String shareUrl = "http://shop.example/api.php/center/member/pitch";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        initViews();
        initData();
    }

    private void initData() {
        // Both request callbacks hide this loading dialog, including the early return taken when
        // the response has no data.
        showDialogLoading();
        requestShareData(shareUrl);
    }

    private void initViews() {
        btn_back = findViewById(R.id.btn_left);
        viewPager = findViewById(R.id.vp_share);
        rlShareWx = findViewById(R.id.rl_share_wx);
        rlSharePyq = findViewById(R.id.rl_share_pyq);
        rlShareQQ = findViewById(R.id.rl_share_qq);
        rlShareQz = findViewById(R.id.rl_share_qz);

        btn_back.setOnClickListener(this);
        rlShareWx.setOnClickListener(this);
        rlSharePyq.setOnClickListener(this);
        rlShareQQ.setOnClickListener(this);
        rlShareQz.setOnClickListener(this);

        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.rl_share_wx:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.rl_share_pyq:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.rl_share_qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.rl_share_qz:
                share(SHARE_MEDIA.QZONE);
                break;
            default:
                break;
        }
    }

    private void share(final SHARE_MEDIA platform) {
        // 分享图片尚未加载成功时不做处理
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        // The adapter returns fragments.get(position), so the pager's current item is also the
        // index into this list.
        final SharePicFragment fragment = fragments.get(viewPager.getCurrentItem());
        // Permission is requested on each share tap, not at start-up. The fragment is captured at
        // tap time, so the grant callback shares the poster that was visible then, even if the
        // page changes while the prompt is open.
        AndPermission.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // getBitmap() is read only after permission is granted, when the image is
                        // wrapped for Umeng.
                        UMImage image = new UMImage(ShareActivity.this, fragment.getBitmap());
                        MyShareListener listener = new MyShareListener(ShareActivity.this);
                        new ShareAction(ShareActivity.this).setPlatform(platform).withMedia(image).setCallback(listener).share();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        MyToast.showToast(ShareActivity.this, "权限拒绝");
                    }
                })
                .start();
    }

    /**
     * Gson maps the whole response onto this class; result and message are parsed, but only data
     * is read.
     */
    public class ShareBean {
        public int result;
        public ShareData data;
        public String message;
    }

    public void requestShareData(String url) {
        // If the stored token is null, JSONObject.put drops the key and the body is sent without
        // "token". The fields go out as a raw JSON body, not as form parameters.
        String token = PrefsUtil.getString(this, "token");
        StringRequest stringRequest = new StringRequest(url, RequestMethod.POST);
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("token", token);
            requestData.put("client", "android");
            requestData.put("ver", VersionUtils.getVersionName(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        stringRequest.setDefineRequestBodyForJson(requestData.toString());
        // 0 is the request's what code; it comes back as the first callback argument and is only
        // logged on failure.
        AsyncRequestExecutor.INSTANCE.execute(0, stringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                hideProgressDialog();
                ShareBean shareBean = new Gson().fromJson(response.get(),ShareBean.class);
                // An error result (an expired token, say) comes without data: nothing to show.
                if (shareBean.data == null) {
                    return;
                }

                fragments = new ArrayList<>();
                // Each fragment gets its own background URL and the same QR code URL. With an
                // empty picList the pager has zero pages and share() returns early.
                for (ShareData.SharePic pic : shareBean.data.picList) {
                    SharePicFragment fragment = new SharePicFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("share_bg_url", pic.picUrl);
                    bundle.putString("qr_code_url", shareBean.data.qrCodeUrl);
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
                // The adapter returns the prebuilt instances from fragments instead of creating
                // new ones in getItem.
                viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return fragments.get(position);
                    }

                    @Override
                    public int getCount() {
                        return fragments.size();
                    }
                });

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // Failure only logs, so fragments stays null and share taps do nothing.
                hideProgressDialog();
                Log.e(TAG, "onFailed: " + what);
                Log.e(TAG, "onFailed: " + response);
            }
        });

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Holds the activity as the context for its toasts; onStart only logs and onCancel does
     * nothing.
     */
    public class MyShareListener implements UMShareListener {
        Context context;

        MyShareListener(Context context) {
            this.context = context;
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.e(TAG, "onStart: ");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            MyToast.showToast(context, "分享成功");

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            MyToast.showToast(context, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng needs this call to pass results from the platform apps back to MyShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
