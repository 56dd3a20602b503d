/*
 * Hosts five tab pages in a view pager driven by five radio buttons. initView fills the fragment
 * list and the button list in the same order, so a button's index in radioButtons is also its page
 * index. The points and mine tabs need a logged-in user: otherwise a dialog offers login, started
 * for a result whose request code onActivityResult maps back to page 3 or 4, or else restores
 * lastIndex. At start it also asks the server for the current version and, when it is newer, shows
 * an update dialog that either downloads and installs an APK on a background thread or opens the
 * URL. Two back presses within two seconds exit the process.
 */
package com.britevik.fenxianggou.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.activity.login.LoginActivity_;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.base.adapter.MainAdapter;
import com.britevik.fenxianggou.base.ui.NoHorizontalScrollViewPager;
import com.britevik.fenxianggou.fragment.ClassifyFragment;
import com.britevik.fenxianggou.fragment.ClassifyFragment_;
import com.britevik.fenxianggou.fragment.CouponFragment;
import com.britevik.fenxianggou.fragment.CouponFragment_;
import com.britevik.fenxianggou.fragment.HomeFragment;
import com.britevik.fenxianggou.fragment.HomeFragment_;
import com.britevik.fenxianggou.fragment.IntegralFragment;
import com.britevik.fenxianggou.fragment.IntegralFragment_;
import com.britevik.fenxianggou.fragment.MainFragment;
import com.britevik.fenxianggou.fragment.MainFragment_;
import com.britevik.fenxianggou.fragment.MineFragment;
import com.britevik.fenxianggou.fragment.MineFragment_;
import com.britevik.fenxianggou.model.UserModel;
import com.britevik.fenxianggou.model.VersionModel;
import com.britevik.fenxianggou.utils.BanbenVersion;
import com.britevik.fenxianggou.utils.MyToast;
import com.britevik.fenxianggou.utils.VersionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    @ViewById
    RadioButton rb_home;
    @ViewById
    RadioButton rb_category;
    @ViewById
    RadioButton rb_coupon;
    @ViewById
    RadioButton rb_point;
    @ViewById
    RadioButton rb_mine;
    /**
     * Filled in initView in page order; index i must match fragmentList index i, because lastIndex
     * read from the pager is used to re-check a button.
     */
    List<RadioButton> radioButtons = new ArrayList<>();
    @ViewById
    NoHorizontalScrollViewPager viewPager;
    private List<Fragment> fragmentList;
    MainFragment mainFragment;
    HomeFragment homeFragment;

    ClassifyFragment classifyFragment;
    CouponFragment couponFragment;
    IntegralFragment integralFragment;
    MineFragment mineFragment;
    private int tmpIndex;
    /**
     * Page that was current before the latest tab tap; used to fall back when login is declined or
     * does not succeed.
     */
    private int lastIndex;
    private int nowIndex;

    @AfterViews
    void initView() {
        // Started first; the version request runs asynchronously, so its dialog appears whenever
        // the reply arrives, independent of the page setup below.
        detectionVersion();
        mainFragment = MainFragment_.builder().build();
        homeFragment = HomeFragment_.builder().build();
        classifyFragment = ClassifyFragment_.builder().build();
        couponFragment = CouponFragment_.builder().build();
        integralFragment = IntegralFragment_.builder().build();
        mineFragment = MineFragment_.builder().build();
        radioButtons.clear();
        radioButtons.add(rb_home);
        radioButtons.add(rb_category);
        radioButtons.add(rb_coupon);
        radioButtons.add(rb_point);
        radioButtons.add(rb_mine);
        // The order here defines page indices 0 to 4, which clickRadioButton, the push methods and
        // onActivityResult all use by number.
        fragmentList = new ArrayList<>();
        fragmentList.add(mainFragment);
        fragmentList.add(classifyFragment);
        fragmentList.add(couponFragment);
        fragmentList.add(integralFragment);
        fragmentList.add(mineFragment);
        // With five pages, a limit of 4 keeps every page alive once created, so values handed to
        // fragments through setters survive tab switches.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new MainAdapter(getSupportFragmentManager(), fragmentList));
    }

    /**
     * Request codes for the login screen; onActivityResult uses them to tell which protected tab
     * to open after login.
     */
    private static final int LOGIN_CODE_POINT = 1000;
    private static final int LOGIN_CODE_MINE = 2000;

    @Click({R.id.rb_home, R.id.rb_category, R.id.rb_coupon, R.id.rb_point, R.id.rb_mine})
    void clickRadioButton(View view) {
        // Read before any switch, so it still holds the previous page even though the tapped radio
        // button is already checked.
        lastIndex = viewPager.getCurrentItem();
        switch (view.getId()) {
            case R.id.rb_home:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.rb_category:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.rb_coupon:
                // Tapping the tab resets the coupon filter to "1"; pushCouponOther passes a
                // caller-chosen id instead.
                couponFragment.setOther_id("1");
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.rb_point:
                // Without login the page does not change yet; dialog position 0 starts login, and
                // any other choice re-selects the previous page and its button.
                if (!UserModel.isLogin(MainActivity.this)) {
                    alertview("登录", "请登录账号", new AlertViewInterface.AlertViewInterface_Common() {
                        @Override
                        public void click(Object o, int position) {
                            if (position == 0) {
                                // The result comes back to onActivityResult with LOGIN_CODE_POINT,
                                // which opens page 3 on RESULT_OK.
                                LoginActivity_.intent(MainActivity.this).startForResult(LOGIN_CODE_POINT);
                            } else {
                                viewPager.setCurrentItem(lastIndex, false);
                                radioButtons.get(lastIndex).setChecked(true);
                            }
                        }
                    });
                } else {
                    viewPager.setCurrentItem(3, false);
                }
                break;
            case R.id.rb_mine:
                // Same flow as the points tab, using LOGIN_CODE_MINE and page 4.
                if (!UserModel.isLogin(MainActivity.this)) {
                    alertview("登录", "请登录账号", new AlertViewInterface.AlertViewInterface_Common() {
                        @Override
                        public void click(Object o, int position) {
                            if (position == 0) {
                                LoginActivity_.intent(MainActivity.this).startForResult(LOGIN_CODE_MINE);
                            } else {
                                viewPager.setCurrentItem(lastIndex, false);
                                radioButtons.get(lastIndex).setChecked(true);
                            }
                        }
                    });
                } else {
                    viewPager.setCurrentItem(4, false);
                }
                break;
        }
    }

    /**
     * 主页
     */
    public void pushHome() {
        // The button and the page are set separately, because checking a button here does not move
        // the pager and moving the pager does not check a button.
        radioButtons.get(0).setChecked(true);
        viewPager.setCurrentItem(0, false);
    }

    /**
     * Opens page 3 directly, with no login check.
     */
    public void pushJiFen() {
        radioButtons.get(3).setChecked(true);
        viewPager.setCurrentItem(3, false);
    }

    /**
     * 分类
     */
    public void pushClassify(int classifyId) {
        radioButtons.get(1).setChecked(true);
        // The id is handed to the classify fragment before its page becomes current.
        classifyFragment.setID(classifyId);
        viewPager.setCurrentItem(1, false);
    }

    /**
     * 卡券
     */
    public void pushCoupon() {
        radioButtons.get(2).setChecked(true);
        viewPager.setCurrentItem(2, false);
    }

    public void pushCouponOther(String otherId) {
        radioButtons.get(2).setChecked(true);
        couponFragment.setOther_id(otherId);
        viewPager.setCurrentItem(2, false);
    }

    /**
     * Time of the previous back press; it starts at 0, so the first press always shows the toast.
     */
    private long nowTime;
    private long oldTime;

    @Override
    public void onBackPressed() {
        nowTime = System.currentTimeMillis();
        // Example: presses at 10000 ms and 11500 ms differ by 1500, which is under 2000, so the
        // second press exits; a press at 12500 ms instead would toast again and restart the
        // window.
        if (nowTime - oldTime < (2 * 1000)) {
            finish();
            System.exit(0);
        } else {
            MyToast.showToast(getApplicationContext(), "再按一次退出程序");
            oldTime = nowTime;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two login request codes are handled; any other result goes only to the base
        // class.
        if (requestCode == LOGIN_CODE_POINT || requestCode == LOGIN_CODE_MINE) {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == LOGIN_CODE_POINT) {
                    viewPager.setCurrentItem(3, false);
                } else {
                    viewPager.setCurrentItem(4, false);
                }
            } else {
                // Any non-OK result, such as backing out of login, restores the page and button
                // that were active before the tab tap.
                viewPager.setCurrentItem(lastIndex, false);
                radioButtons.get(lastIndex).setChecked(true);
            }
        }
    }

    /**
     * 获取版本号
     *
     * @return String
     */
    public static String getVerName(Context context) {
        // Stays empty if the package lookup throws NameNotFoundException.
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(getPackName(context), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return verName;
    }


    /**
     * 获取包名
     *
     * @return String
     */
    public static String getPackName(Context context) {
        String packName = "";
        try {
            packName = context.getPackageName();
        } catch (Exception e) {

        }
        return packName;
    }

    /**
     * Set by the version reply; the update dialog's button listeners read it when clicked.
     */
    VersionModel versionModel;

    /**
     * 检测是否有新版本
     */
    public void detectionVersion() {
        APIManager.getInstance().home_version(this, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object object) {
                hideProgressDialog();
                versionModel = (VersionModel) object;
                String verName = getVerName(MainActivity.this);
                Log.e("verName", "" + BanbenVersion.compareVersion(verName, versionModel.getVer()));
                // The dialog appears only when compareVersion(installed, server) returns -1; any
                // other result, including 0, shows nothing.
                if (BanbenVersion.compareVersion(verName, versionModel.getVer()) == -1) {
                    final AlertDialog dialog = new AlertDialog.Builder(MainActivity.this)
                            .setTitle("版本更新")
                            .setMessage("发现新版本，是否更新？\n")
                            .setPositiveButton("更新", null)
                            .setNegativeButton("暂不更新", null)
                            .create();
                    dialog.setCanceledOnTouchOutside(false);
                    // Back and outside touches cannot close it, so only the button handlers below
                    // decide whether it closes.
                    dialog.setCancelable(false);
                    dialog.show();
                    // Listeners are set after show() because getButton returns null until the
                    // dialog is shown; setting them on the buttons replaces the default handling
                    // that would dismiss on every click.
                    Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // getIsForced 0 lets the user close the dialog; any other value keeps
                            // it open and shows a toast.
                            if (versionModel.getIsForced() == 0) {
                                dialog.dismiss();
                            } else {
                                MyToast.showToast(MainActivity.this, "此版本为必须更新");
                            }
                        }
                    });
                    Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // For a forced update the dialog stays open after starting the
                            // download or view, so it cannot be skipped.
                            if (versionModel.getIsForced() == 0) {
                                dialog.dismiss();
                            }
                            if (versionModel.getUrl() != null) {
                                // A URL ending in APK, in any letter case, is downloaded in the
                                // app; any other URL goes to an ACTION_VIEW intent.
                                if (versionModel.getUrl().toUpperCase().endsWith("APK")) {
                                    downLoadApk(versionModel.getUrl());
                                } else {
                                    Uri uri = Uri.parse(versionModel.getUrl());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                }
                            }


                        }
                    });
                }

            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    protected void downLoadApk(final String downloadUrl) {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.show();
        // The download runs on a plain thread so the network call stays off the main thread;
        // failures are reported through handler so the toast is shown on the main thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = VersionUtils.getFileFromServer(downloadUrl, pd);
                    sleep(3000);
                    installApk(file);
                    pd.dismiss(); //结束掉进度条对话框

                } catch (Exception e) {
                    pd.dismiss();
                    Message msg = new Message();
                    // 0x126 is the only code that handler reacts to.
                    msg.what = 0x126;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    protected void installApk(File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // A file URI with the APK MIME type makes the system open its package installer on the
        // downloaded file.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so messages sent
     * from the download thread are handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x126) {
                MyToast.showToast(MainActivity.this, "下载更新失败");
            }
        }
    };

    public static boolean hasPermission(Context context,
                                        String permission) {
        // Counts a permission held by either the calling process or this app; true only when it is
        // granted.
        int perm = context.checkCallingOrSelfPermission(permission);
        return perm == PackageManager.PERMISSION_GRANTED;
    }
}
