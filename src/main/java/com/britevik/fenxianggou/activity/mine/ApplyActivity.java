/*
 * Collects a name and an Alipay account and submits them through APIManager as an agent
 * application; the screen closes only when the server returns result 1.
 */
package com.britevik.fenxianggou.activity.mine;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.utils.MyToast;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_apply)
public class ApplyActivity extends BaseActivity {

    @ViewById
    TextView tv_title;
    @ViewById
    EditText tv_nick,tv_account;
    @AfterViews
    void initView(){
        tv_title.setText("申请");
    }

    @Click
    void btn_save(){
        // Both fields are trimmed, so input made only of spaces counts as empty.
        String nick=tv_nick.getText().toString().trim();
        String account=tv_account.getText().toString().trim();
        // The name is checked first, so with both fields empty only the name message appears.
        if(TextUtils.isEmpty(nick)){
            MyToast.showToast(this,"姓名不能为空");
        }
        else if(TextUtils.isEmpty(account)){
            MyToast.showToast(this,"支付宝账号不能为空");
        }
        else{
            showDialogLoading();
            // The account is passed before the nick, the reverse of the order the form checks them
            // in.
            APIManager.getInstance().recommend_ApplyAgent(this, account, nick, new APIManager.APIManagerInterface.baseBlock() {
                @Override
                public void Success(Context context, JSONObject response, int result) {
                    hideProgressDialog();
                    // Any other result only hides the dialog and leaves the form filled in, so the
                    // user can submit again.
                    if(result==1){
                        MyToast.showToast(ApplyActivity.this,"申请提交成功");
                        finish();
                    }
                }
                @Override
                public void Failure(Context context, JSONObject response, int result) {
                    hideProgressDialog();
                }
            });
        }
    }
    @Click
    void btn_left(){
        finish();
    }

}
