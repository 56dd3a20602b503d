/*
 * First step of password recovery. The user enters a phone number, requests a verification code
 * (type 1), and then moves to ForgetPasswordNextActivity carrying the phone and code. The screen
 * subscribes to EventBus while it is alive. When the next screen posts GoBack with status 1 after
 * a successful reset, this screen finishes too, so both close together.
 */
package com.britevik.fenxianggou.activity.login;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.britevik.common.widget.ValidePhoneView;
import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.event.GoBack;
import com.britevik.fenxianggou.utils.MyToast;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@EActivity(R.layout.activity_forgetpassword)
public class ForgetPasswordActivity extends BaseActivity {

    @ViewById
    TextView tv_title ;
    @ViewById
    ImageButton btn_left ;
    @ViewById
    Button btn_next ;
    @ViewById
    EditText ed_phone ,ed_code ;
    @ViewById
    ValidePhoneView sendCode ;
    @ViewById
    TextView tv_forgetPwd ;
    String old_code = "" ;
    private PopupWindow popupWindow;

    @AfterViews
    void initView(){
        // The registration check keeps the screen subscribed exactly once. onDestroy unregisters
        // it.
        EventBus.getDefault().unregister(this);
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        tv_title.setText("忘记密码");
        // The hint is HTML, which Html.fromHtml renders with a coloured link-styled span.
        String content = "温馨提示：找回密码也可以通过<a href=''><font color='#0083e7'>客服找回</a>" ;
        tv_forgetPwd.setText(Html.fromHtml(content));
    }

    @Click
    void btn_left(){
        finish();
    }

    @Click
    void sendCode(){
        String phone = ed_phone.getText().toString().trim();
        if(phone.isEmpty()){
            MyToast.showToast(this,"手机号码不能为空!");
            return ;
        }
        // On success the code button's timer is started. On failure nothing happens, so the user
        // can tap again.
        APIManager.getInstance().tool_SendCodeWith(this, 1, phone, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                sendCode.startTimer();
                Log.e("response", response.toString());
            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {

            }
        });
    }

    @Click
    void btn_next(){
        String phone = ed_phone.getText().toString().trim() ;
        // The code is not trimmed, unlike the phone, and is passed on exactly as typed.
        String code = ed_code.getText().toString() ;

        if(phone.isEmpty()){
            MyToast.showToast(this,"手机号码不能为空!");
            return ;
        }

        if(code.isEmpty()){
            MyToast.showToast(this,"验证码不能为空!");
            return ;
        }

      // The next screen needs both values to call the reset API. This screen stays open underneath
      // until its GoBack subscriber finishes it.
      ForgetPasswordNextActivity_.intent(this).phone(phone).code(code).start();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy", "onDestroy");
        EventBus.getDefault().unregister(this);
    }

    // Closes this screen when a GoBack event with status 1 is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoBack messageEvent) {
        if(messageEvent.getStatus() == 1){
            finish();
        }
    }




}
