/*
 * A form for adding a promoted account: it reads six text fields, requires each to be non-empty
 * after trimming, and submits them with recommend_add. On success it shows the server's message,
 * posts GoBack(30) on the EventBus and closes; on failure it only hides the loading dialog.
 */
package com.britevik.fenxianggou.activity.mine;

import android.content.Context;
import android.text.TextUtils;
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
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_my_promotion_add)
public class AddMyPromotionActivity extends BaseActivity {


    @ViewById
    TextView tv_title;

    @ViewById
    EditText ed_nick_name,ed_mobile,ed_user_name,ed_pwd;
    @ViewById
    EditText ed_zhifubao,ed_zhifubao_name;
    @ViewById
    ImageButton btn_left;

    @AfterViews
    void init(){
        tv_title.setText("我的推广");
    }
    /**
     * Shows the loading dialog before the request, and both callbacks hide it again.
     */
    void addData(String nickName,String mobile,String userName,String pwd,String zhifubao,String zhifubaoName){
        showDialogLoading();
        // recommend_add takes the mobile number before the nickname, the reverse of addData's own
        // parameter order, so keep both in step when changing either.
        APIManager.getInstance().recommend_add(this, mobile, nickName, userName, pwd, zhifubao, zhifubaoName, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                hideProgressDialog();
                try {
                    // If the response has no message key, the JSONException skips both the event
                    // and finish, so the form stays open.
                    MyToast.showToast(context, response.getString("message"));
                    EventBus.getDefault().post(new GoBack(30));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {
                hideProgressDialog();
            }
        });
    }
    @Click
    void btn_save(){
        // Every field is trimmed first, so input made only of spaces counts as empty.
        String nickName=ed_nick_name.getText().toString().trim();
        String mobile=ed_mobile.getText().toString().trim();
        String userName=ed_user_name.getText().toString().trim();
        String pwd=ed_pwd.getText().toString().trim();
        String zhifubao=ed_zhifubao.getText().toString().trim();
        String zhifubaoName=ed_zhifubao_name.getText().toString().trim();
        // Checks run top to bottom and stop at the first empty field, showing one message for it;
        // the request is sent only when all six fields are filled.
        if(TextUtils.isEmpty(nickName)){
            MyToast.showToast(this,"姓名不能为空");
        }else if(TextUtils.isEmpty(mobile)){
            MyToast.showToast(this,"电话不能为空");
        }else if(TextUtils.isEmpty(userName)){
            MyToast.showToast(this,"登录账号不能为空");
        }else if(TextUtils.isEmpty(pwd)){
            MyToast.showToast(this,"登录密码不能为空");
        }else if(TextUtils.isEmpty(zhifubao)){
            MyToast.showToast(this,"支付宝账号不能为空");
        }else if(TextUtils.isEmpty(zhifubaoName)){
            MyToast.showToast(this,"支付宝名称不能为空");
        }else{
            addData(nickName,mobile,userName,pwd,zhifubao,zhifubaoName);
        }

    }
    @Click
    void btn_left(){
        finish();
    }
}
