/*
 * Changes the signed-in user's password. btn_ok validates the old, new and confirmation fields,
 * and only when all of them pass does changePwd send them. On a result of 1, changePwd clears the
 * stored token and opens the login screen. changePwd reads the three fields again instead of
 * taking the checked values, so it relies on being called straight after validation.
 */
package com.britevik.fenxianggou.activity.login;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.event.GoBack;
import com.britevik.fenxianggou.utils.MyToast;
import com.britevik.fenxianggou.utils.PrefsUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@EActivity(R.layout.activity_resetpassword)
public class ResetPasswordActivity extends BaseActivity {

    @ViewById
    TextView tv_title;
    @ViewById
    EditText ed_y_pwd,ed_r_pwd,ed_pwd;
    @ViewById
    ImageButton btn_left;
    @ViewById
    Button btn_ok;
    @Extra
    String Phone,Code;

    @AfterViews
    void initView(){

        tv_title.setText("登录密码");
    }

    @Click
  void btn_ok(){

        String  password_y=ed_y_pwd.getText().toString();
        String  passwordagain=ed_r_pwd.getText().toString();
        String  password=ed_pwd.getText().toString();

        // Checking stops at the first failure; the old password is checked before either new
        // field, and the match test comes last, so a mismatch is reported only when both fields
        // are each 6 to 20 characters long.
        if (password_y.isEmpty()){
            MyToast.showToast(this,"原密码不能为空");
        } else if(password_y.length() <6 || password_y.length() >20) {
            MyToast.showToast(this,"密码长度在6-20位以字母为开头字符数字组合");
        }else if (password.isEmpty()) {
            MyToast.showToast(this,"新密码不能为空");
        }else if (passwordagain.isEmpty()) {
            MyToast.showToast(this,"确认密码不能为空");
        }else if(password.length() <6 || password.length() >20) {
            MyToast.showToast(this,"密码长度在6-20位以字母为开头字符数字组合");
        }else if(passwordagain.length() <6 || passwordagain.length() >20) {
            MyToast.showToast(this,"密码长度在6-20位以字母为开头字符数字组合");
        }else if (!passwordagain.equals(password)){
            MyToast.showToast(this,"密码和确认密码不一致");
        }else {
           changePwd();
        }
    }

    void changePwd(){
        showDialogLoading();
        // The arguments go as old password, then confirmation, then new password; by this point
        // the confirmation equals the new password.
        APIManager.getInstance().member_change_psd(this, ed_y_pwd.getText().toString(),ed_r_pwd.getText().toString(),ed_pwd.getText().toString(),new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                hideProgressDialog();
                // A success callback with any result other than 1 only hides the dialog, leaving
                // the user on the form with no message.
                if (result == 1) {
                    MyToast.showToast(ResetPasswordActivity.this, "修改密码成功请重新登录！");
                    // The saved token is removed before the login screen opens, so the old session
                    // is no longer kept in preferences.
                    PrefsUtil.remove(ResetPasswordActivity.this, "token");
                    LoginActivity_.intent(ResetPasswordActivity.this).start();
                    // Posts a GoBack event carrying 30 for any subscribers, then closes this
                    // screen.
                    EventBus.getDefault().post(new GoBack(30));
                    finish();
                }
            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {
                // The dialog is hidden on both paths, so a failed request does not leave it
                // showing.
                hideProgressDialog();
                MyToast.showToast(context, "操作失败");
            }
        });
    }

    @Click
    void btn_left(){finish();}
}
