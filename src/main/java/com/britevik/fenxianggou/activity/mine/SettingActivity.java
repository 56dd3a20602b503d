/*
 * Drives the settings screen: once views are bound it fills in the title, app version, cache size
 * and Taobao authorization labels, then reacts to taps on each row. Cache clearing and logout each
 * go through an AlertDialog with a custom layout, and its confirm button does the work. The Taobao
 * row either starts the AlibcLogin login flow or opens a dialog that logs out. The activity is an
 * EventBus subscriber from init until onDestroy and closes itself on a GoBack status of 30; on
 * logout it removes the stored token and posts a GoBack of 40.
 */
package com.britevik.fenxianggou.activity.mine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.activity.WebActivity_;
import com.britevik.fenxianggou.activity.login.ResetPasswordActivity_;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.event.GoBack;
import com.britevik.fenxianggou.utils.DataCleanManager;
import com.britevik.fenxianggou.utils.MyToast;
import com.britevik.fenxianggou.utils.PrefsUtil;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {

    @ViewById
    TextView tv_title;
    @ViewById
    TextView tv_version;
    @ViewById
    TextView tv_cache;
    @ViewById
    TextView tv_denglu;
    @ViewById
    TextView tv_shouquan;
    @ViewById
    ImageButton btn_left;
    @ViewById
    RelativeLayout rl_cache;
    @ViewById
    RelativeLayout rl_reset_pwd;
    @ViewById
    RelativeLayout rl_quit;
    @ViewById
    RelativeLayout rl_us;
    @ViewById
    RelativeLayout rl_version;
    @ViewById
    RelativeLayout rl_shouquan;

    @AfterViews
    void init() {
        //注册事件通知 并且开始监听消息
        EventBus.getDefault().unregister(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tv_title.setText("设置");
        tv_version.setText(getLocalVersionName(this));

        // If the size lookup throws, cache stays null, and setText(null) leaves the label empty.
        String cache = null;
        try {
            cache = DataCleanManager.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_cache.setText(cache);
        is_taobao_login();
    }

    public void loadView() {
    }

    @Click
    public void btn_left() {
        finish();
    }

    @Click
    public void rl_cache() {
        // "0k" is the exact text the confirm button writes after clearing, so a second tap shows a
        // toast instead of reopening the dialog; any other text, including an empty label, opens
        // the dialog.
        if (tv_cache.getText().toString().equals("0k")) {
            MyToast.showToast(this, "已经清除干净啦！");
        } else {
            setDialog();
        }
    }

    /**
     * Reads versionName for this app's own package through any Context; on NameNotFoundException
     * it returns the empty string.
     */
    public static String getLocalVersionName(Context ctx) {
        String localVersion = "";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    void setDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this)
                .create();
        // show() comes before setContentView because the dialog installs its own layout while
        // showing; replacing the window content afterwards makes activity_cache_dialog the whole
        // dialog, and the background resource replaces the window's default background.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);

        window.setContentView(R.layout.activity_cache_dialog);
        //按钮监听
        Button cancel = window.findViewById(R.id.btn_cancel);
        Button ok = window.findViewById(R.id.btn_ok);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After clearing, the label is set to "0k" by hand rather than re-measured, and
                // that is the text rl_cache checks for.
                DataCleanManager.clearAllCache(SettingActivity.this);
                tv_cache.setText("0k");
                alertDialog.dismiss();
            }
        });
    }

    @Click
    public void rl_reset_pwd() {
        ResetPasswordActivity_.intent(this).start();

    }

    @Click
    public void rl_quit() {
        // Uses the same show-then-setContentView order as setDialog, but leaves the window
        // background at its default.
        final AlertDialog alertDialog = new AlertDialog.Builder(this)
                .create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.quit_dialog);
        //按钮监听
        Button cancel = window.findViewById(R.id.btn_cancel);
        Button ok = window.findViewById(R.id.btn_ok);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                PrefsUtil.remove(SettingActivity.this, "token");
                // Status 40 does not match this activity's own onEvent check, so the finish()
                // below is what closes this screen.
                EventBus.getDefault().post(new GoBack(40));
                finish();
            }
        });
    }

    /**
     * Confirming calls logout and dismisses the dialog at once without waiting for the callback.
     * The labels change only when onSuccess arrives later, and they stay as they were if logout
     * fails.
     */
    public void shouquan(AlibcLogin alibcLogin) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this)
                .create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.shouquan_dialog);
        //按钮监听
        TextView cancel = window.findViewById(R.id.btn_cancel);
        TextView ok = window.findViewById(R.id.btn_ok);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alibcLogin.logout(new AlibcLoginCallback() {
                    @Override
                    public void onSuccess(int i) {
                        Toast.makeText(SettingActivity.this, "解绑成功", Toast.LENGTH_SHORT).show();
                        tv_denglu.setText("淘宝授权登录");
                        tv_shouquan.setText("未授权");
                    }

                    @Override
                    public void onFailure(int i, String s) {

                    }
                });
                alertDialog.dismiss();
            }
        });
    }

    @Click
    public void rl_us() {
        WebActivity_.intent(this).type(1).start();
    }

    @Click
    public void rl_version() {

    }

    @Click
    void rl_shouquan() {
        // Branches on the current SDK login state, so the same row logs in when signed out and
        // opens the logout dialog when signed in. A successful login sets the same texts that
        // is_taobao_login uses for the signed-in state; a failed login leaves them unchanged.
        final AlibcLogin alibcLogin = AlibcLogin.getInstance();
        if (alibcLogin.isLogin()) {
            shouquan(alibcLogin);
        } else {
            alibcLogin.showLogin(new AlibcLoginCallback() {
                @Override
                public void onSuccess(int i) {
                    Toast.makeText(SettingActivity.this, "授权成功 ", Toast.LENGTH_LONG).show();

                    tv_denglu.setText("淘宝账号已授权");
                    tv_shouquan.setText("退出登录");
                }

                @Override
                public void onFailure(int i, String s) {
                }
            });
        }
    }

    /**
     * Sets both Taobao labels from AlibcLogin.isLogin(). It is called only from init; later
     * changes reach the labels through the login and logout callbacks.
     */
    void is_taobao_login() {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        if (alibcLogin.isLogin()) {
            tv_denglu.setText("淘宝账号已授权");
            tv_shouquan.setText("退出登录");
        } else {
            tv_denglu.setText("淘宝账号未授权");
            tv_shouquan.setText("未授权");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy", "onDestroy");
        // Balances the registration in init; without it EventBus would keep a reference to the
        // destroyed activity and keep delivering GoBack events to it.
        EventBus.getDefault().unregister(this);

    }

    //在主线程接收事件，状态为30时关闭页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoBack messageEvent) {
        // Only status 30 closes this screen; other statuses, including the 40 that rl_quit posts,
        // are ignored here.
        if (messageEvent.getStatus() == 30) {
            finish();
        }
    }
}
