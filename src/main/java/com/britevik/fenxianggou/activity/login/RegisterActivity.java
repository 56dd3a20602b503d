/*
 * Collects a phone number, SMS code, password and optional invite code, checks them on the device
 * and submits them as a registration. The same screen is labelled as a bind screen when the type
 * extra is not 1. The views and the extra are injected before init runs, so the click handlers
 * read the fields directly. The code request and the submit are separate calls that each read the
 * phone field afresh, and the resend countdown starts only after a successful code request.
 */
package com.britevik.fenxianggou.activity.login;

import android.content.Context;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.britevik.common.widget.ValidePhoneView;
import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.activity.WebActivity_;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.utils.MyToast;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {

    @ViewById
    EditText ed_code,ed_pwd,ed_phone,ed_invite_code;
    @ViewById
    Button btn_reg;
    @ViewById
    ValidePhoneView sendCode;
    @ViewById
    CheckBox checkBox;
    @ViewById
    TextView tv_title,reg_btn;
    @ViewById
    ImageButton btn_left;
    /**
     * Only the button label depends on this value: 1 gives the register text and any other value
     * gives the bind text.
     */
    @Extra
    int type;

    private PopupWindow popupWindow;
    @AfterViews
    void init(){
        tv_title.setText("注册");
        if (type==1){
            btn_reg.setText("立即注册");
        }else {
            btn_reg.setText("立即绑定");
        }

    }
    @Click
    void reg_btn(){
        // Only opens the web screen with type 3; nothing on this form is read or changed.
        WebActivity_.intent(this).type(3).start();
    }

    @Click
    void btn_reg(){
        // Only the phone number is trimmed, so the password and code go out exactly as typed, and
        // a trailing space counts toward the password length.
        String mob= ed_phone.getText().toString().trim();
        String password=ed_pwd.getText().toString();
        String mob_code=ed_code.getText().toString();
        // The checks run in order and only the first failing one is shown; for example, an empty
        // code together with a 5-character password reports only the missing code.
        if(mob.isEmpty())
        {
            MyToast.showToast(this,"手机号码不能为空!");
        }else if (mob_code.isEmpty())
        {
            MyToast.showToast(this,"验证码不能为空!");
        }else if (password.isEmpty()){
            MyToast.showToast(this,"密码不能为空");
        }else if(password.length() <6 || password.length() >16) {
            MyToast.showToast(this,"密码长度在6-16位字符");
        }else if(!checkBox.isChecked()){
            MyToast.showToast(this,"请同意返利用户协议");
        }else {
            // The invite code is trimmed and may be empty, because no local check requires it.
            APIManager.getInstance().user_register(this, mob, password,mob_code,ed_invite_code.getText().toString().trim(), new APIManager.APIManagerInterface.baseBlock() {
                @Override
                public void Success(Context context, JSONObject response, int result) {
                    MyToast.showToast(context,"注册成功，请登录");
                    finish();
                }

                @Override
                public void Failure(Context context, JSONObject response, int result) {

                }
            });
        }
    }

    @Click
    void btn_left(){finish();}

    @Click
    void sendCode(){

        String mob= ed_phone.getText().toString().trim();
        if(mob.isEmpty())
        {
            MyToast.showToast(this,"请输入手机号码");
        }else {
            // The 2 is passed through unchanged to the code-sending call, and the countdown starts
            // only when it reports success, so a failed request does not start it.
            APIManager.getInstance().tool_SendCodeWith(this, 2, mob, new APIManager.APIManagerInterface.baseBlock() {
                @Override
                public void Success(Context context, JSONObject response, int result) {
                    sendCode.startTimer();
                    Log.e("response",response.toString());
                }

                @Override
                public void Failure(Context context, JSONObject response, int result) {

                }
            });
        }
    }
    /**
     * Sets the opacity of the whole activity window: 1.0 is fully opaque and lower values make it
     * more transparent.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }
}
