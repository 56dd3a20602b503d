/*
 * Signs in with phone and password through two chained requests. First a timestamp is fetched, and
 * a key and an iv are derived from the phone, the password and the timestamp. Both are stored in
 * prefs together with the timestamp values. Then user_login runs, and on success its "data" field
 * is decrypted with the stored iv and key into a token. The token and phone are saved, GoBack(601)
 * is posted, RESULT_OK is returned and the screen finishes. A separate Taobao login stores the
 * session's nick, avatar and openId.
 */
package com.britevik.fenxianggou.activity.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.event.GoBack;
import com.britevik.fenxianggou.model.TimeStampModel;
import com.britevik.fenxianggou.utils.Global;
import com.britevik.fenxianggou.utils.MyToast;
import com.britevik.fenxianggou.utils.PrefsUtil;
import com.britevik.fenxianggou.utils.md5.AESOperator;
import com.britevik.fenxianggou.utils.md5.MD5;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    @ViewById
    EditText ed_phone;
    @ViewById
    EditText ed_pwd;
    //登录
    @ViewById
    Button btn_login;
    @ViewById
    TextView tv_no_account;
    @ViewById
    TextView tv_forget_pwd;
    @ViewById
    ImageView img_tao;

    @AfterViews
    void init() {


        // Prefills the phone number saved by the last successful login and puts the cursor at its
        // end.
        if (!TextUtils.isEmpty(PrefsUtil.getString(this, "phone")))
        {
            ed_phone.setText(PrefsUtil.getString(this, "phone"));
            ed_phone.setSelection(ed_phone.getText().length());
        }

    }

    @Click({R.id.btn_login, R.id.tv_forget_pwd, R.id.tv_no_account})
    void clickItem(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_forget_pwd:
                ForgetPasswordActivity_.intent(this).start();
                break;
            case R.id.tv_no_account:
               // Registration opens with type 1; what that type selects is handled by the register
               // screen.
               RegisterActivity_.intent(this).type(1).start();
                break;
        }
    }

    void login() {

        final String phone = ed_phone.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces are part of it.
        final String pwd = ed_pwd.getText().toString();

        if (phone.isEmpty()) {
            MyToast.showToast(this, "请输入手机号码");
            return;
        } else if (pwd.isEmpty()) {
            MyToast.showToast(this, "请输入密码");
            return;
        }

        // Hides the keyboard before the loading dialog appears; imm can be null, hence the check.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        showDialogLoading();
        APIManager.getInstance().getTimeStamp(this, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                TimeStampModel timeStampModel = (TimeStampModel) model;
                // The phone's double MD5 is cut to characters 2 to 31, hashed again with the
                // timestamp value, cut the same way and prefixed with "XB". That makes the key 2 +
                // 30 = 32 characters.
                String key = MD5.getMD5(MD5.getMD5(phone));
                key = key.substring(2, 32);
                key = "XB" + MD5.getMD5(key + timeStampModel.getVal()).substring(2, 32);

                // The iv hashes the password's MD5 joined with the timestamp ID, keeps characters
                // 2 to 15 and adds "XB", giving 2 + 14 = 16 characters.
                String iv = MD5.getMD5(MD5.getMD5(pwd) + timeStampModel.getID());
                iv = "XB" + iv.substring(2, 16);
                // Both values must be saved before user_login, because its success callback reads
                // them back from prefs to decrypt the token.
                PrefsUtil.setString(context, "iv", iv);
                PrefsUtil.setString(context, "key", key);

                PrefsUtil.setString(context, "ticks", timeStampModel.getVal());
                PrefsUtil.setInt(context, "ticksid", timeStampModel.getID());



                // The dialog was hidden at the start of this callback, so it is shown again for
                // the second request.
                showDialogLoading();
                APIManager.getInstance().user_login(LoginActivity.this, timeStampModel, phone, pwd, new APIManager.APIManagerInterface.baseBlock() {
                    @Override
                    public void Success(Context context, JSONObject response, int result) {
                        hideProgressDialog();


                        try {
                            // A missing "data" field or a failed decryption both fall into the
                            // catch block, which shows a failure toast and leaves the screen open.
                            String data = response.getString("data");
                            String token = AESOperator.getInstance().decrypt(data,
                                    PrefsUtil.getString(context, "iv"),
                                    PrefsUtil.getString(context, "key"));
                            PrefsUtil.setString(context, "token", token);
                            PrefsUtil.setString(context, "phone", phone);
                            EventBus.getDefault().post(new GoBack(601));
                            // Callers that started this screen for a result get RESULT_OK only
                            // after the token is stored.
                            setResult(RESULT_OK);
                            finish();

                        } catch (Exception e) {
                            e.printStackTrace();
                            MyToast.showToast(LoginActivity.this, "登录失败");
                        }

                    }

                    @Override
                    public void Failure(Context context, JSONObject response, int result) {
                        hideProgressDialog();
                    }
                });
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    @Click
    void btn_left() {
        finish();
    }

    @Click  //淘宝登录
    public void img_tao(){
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult) {
                //登录成功
                Log.e("获取淘宝用户信息", "获取淘宝用户信息: " + AlibcLogin.getInstance().getSession());
                // Each value comes from a fresh getSession call. This screen stays open after a
                // Taobao login, and nothing here saves a token.
                PrefsUtil.setString(LoginActivity.this,Global.NICK_TAO,AlibcLogin.getInstance().getSession().nick);
                PrefsUtil.setString(LoginActivity.this,Global.AVA_TAO,AlibcLogin.getInstance().getSession().avatarUrl);
                PrefsUtil.setString(LoginActivity.this,Global.OPENID_TAO,AlibcLogin.getInstance().getSession().openId);

            }

            @Override
            public void onFailure(int code, String msg) {

                Toast.makeText(LoginActivity.this, "登录失败 ", Toast.LENGTH_LONG).show();
                //登录失败
            }

        });
    }

}
