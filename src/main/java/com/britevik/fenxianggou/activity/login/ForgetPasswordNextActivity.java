/*
 * Second step of password recovery. It takes the phone and code extras from the first step, checks
 * the new password and its confirmation, and calls member_resetQR. On success it posts GoBack(1),
 * which closes the first step's screen, then shows a toast and finishes itself.
 */
package com.britevik.fenxianggou.activity.login;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.event.GoBack;
import com.britevik.fenxianggou.utils.MyToast;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@EActivity(R.layout.activity_forgetpassword_next)
public class ForgetPasswordNextActivity extends BaseActivity {
    @ViewById
    TextView tv_title ,tv_forgetPwd ;
    @ViewById
    ImageButton btn_left ;
    @ViewById
    Button btn_ok ;
    @ViewById
    EditText ed_z_pwd ,ed_pwd;
    @Extra
    String code ;
    @Extra
    String phone ;

    @AfterViews
    void initView(){
        tv_title.setText("忘记密码");
    }
    @Click
    void btn_left(){
        finish();
    }

    @Click
    void btn_ok() {

        final String pwd = ed_pwd.getText().toString().trim();
        String zPwd = ed_z_pwd.getText().toString().trim();

        // Checks run in order: both fields non-empty, length 6 to 16, then equality. "abc12" fails
        // the length check before any comparison.
        if (TextUtils.isEmpty(pwd)) {
            MyToast.showToast(this,"密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(zPwd)) {
            MyToast.showToast(this,"密码不能为空");
            return;
        }
        // Only pwd is length-checked; the equality test then forces the confirmation to the same
        // length.
        if(pwd.length() < 6||pwd.length() > 16){
            MyToast.showToast(this,"请输入正确的6-16位字符数字或字母密码");
            return;
        }
        if(!pwd.equals(zPwd)){
            MyToast.showToast(this,"两次输入的密码不一致");
            return;
        }

        APIManager.getInstance().member_resetQR(this, code, phone, pwd, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response ,int result) {
                // The event is posted before finish so the first recovery screen, which is still
                // subscribed, closes in the same step.
                EventBus.getDefault().post(new GoBack(1));
                MyToast.showToast(context,"重置密码成功，请登录");
                finish();

            }

            @Override
            public void Failure(Context context, JSONObject response,int result) {


            }
        });
    }
}
