/*
 * Loads the user's withdrawal details from the server, shows the payee name, account, available
 * balance and a fee and limit notice, then checks an entered amount against the lowest and highest
 * limits before it submits a withdrawal request. On success it opens WithdrawalDetailsActivity.
 * That screen posts a GoBack event with status 888, and this activity receives it on the main
 * thread and finishes itself. withdrawModel is state shared by the callbacks: it stays null until
 * the details request succeeds. The EventBus registration made in init is released in onDestroy.
 */
package com.britevik.fenxianggou.activity.mine;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.event.GoBack;
import com.britevik.fenxianggou.model.WithdrawModel;
import com.britevik.fenxianggou.utils.MyToast;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@EActivity(R.layout.activity_withdrawal)
public class WithdrawalActivity extends BaseActivity {
    @ViewById
    ImageButton btn_left;
    @ViewById
    TextView tv_title;
    @ViewById
    TextView tv_name;
    @ViewById
    TextView tv_account;
    @ViewById
    TextView tv_money;
    @ViewById
    TextView tv_des;
    @ViewById
    Button btn_save;
    @ViewById
    EditText ed_money;
    @ViewById
    Button btn_cancl;
    @ViewById
    TextView tv_shuoming;

    WithdrawModel withdrawModel;

    @AfterViews
    void init(){
        // Unregistering first and then registering only when absent keeps at most one
        // registration, even if init runs more than once. Without the registration, the GoBack
        // event from the details screen would not close this screen.
        EventBus.getDefault().unregister(this);
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        tv_title.setText("提现");

        getDetails();
    }

    void getDetails(){
        showDialogLoading();
        // On failure only the dialog is hidden, so withdrawModel stays null and btn_save keeps
        // ignoring taps.
        APIManager.getInstance().New_Withdraw(this, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                // The lowest and highest limits that btn_save checks come from this object.
                withdrawModel = (WithdrawModel) model;
                tv_name.setText("姓名:" + withdrawModel.getPayName());
                tv_account.setText("支付宝账号:" + withdrawModel.getPayNum());
                tv_money.setText("可提现金额 ￥" + withdrawModel.getBalance());
                tv_shuoming.setText("提示:提现手续费固定为" + withdrawModel.getFeeWithdraw() + "元每笔，转账时自动扣除。最低提现金额"
                        + withdrawModel.getLowestWithdraw() + "元，最高" + withdrawModel.getHighestWithdraw() + "元。");
            }

            @Override
            public void Failure(Context context, JSONObject error) {
                hideProgressDialog();
            }
        });
    }

    @Click
    void btn_left(){
        finish();
    }

    @Click
    void btn_cancl(){
        finish();
    }

    @Click
    void btn_save(){
        // Nothing to check the amount against until the details have loaded.
        if (withdrawModel == null) return;
        // Input that is empty after trimming shows the empty-amount toast and sends nothing.
        if (TextUtils.isEmpty(ed_money.getText().toString().trim())){
            MyToast.showToast(this,"金额不能为空");
        }else {
            double amount;
            try {
                amount = Double.parseDouble(ed_money.getText().toString().trim());
            } catch (NumberFormatException e) {
                // A lone "." holds no amount.
                MyToast.showToast(this,"金额不能为空");
                return;
            }
            // The limits arrive as strings and are parsed on each tap. With lowest "10" and
            // highest "5000", an amount of 5 is rejected as too low and 6000 as too high. Both 10
            // and 5000 pass, because the bounds are inclusive.
            double lowest = Double.parseDouble(withdrawModel.getLowestWithdraw());
            double highest = Double.parseDouble(withdrawModel.getHighestWithdraw());

            if (amount < lowest){
                MyToast.showToast(this,"输入金额不能低于最低提现金额");
            }else if(amount > highest){
                MyToast.showToast(this,"输入金额不能高于最高提现金额");
            }else {
                save(amount);
            }
        }
    }

    /**
     * The server gets the parsed double, not the raw text.
     */
    void save(final double amount){
        showDialogLoading();
        APIManager.getInstance().New_WithdrawCreat(this, amount, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject object, int state) {
                hideProgressDialog();
                // The price extra is the trimmed text of ed_money rather than the parsed amount,
                // so the next screen shows exactly what the user typed, such as "100.50".
                WithdrawalDetailsActivity_.intent(WithdrawalActivity.this).name(withdrawModel.getPayName()).account(withdrawModel.getPayNum()).price(ed_money.getText().toString().trim()).start();
            }

            @Override
            public void Failure(Context context, JSONObject error, int state) {
                hideProgressDialog();
            }
        });
    }


    /**
     * 888 is the status WithdrawalDetailsActivity posts from its save button. Events with any
     * other status leave this screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoBack messageEvent) {
        if(messageEvent.getStatus() == 888){
            finish();
        }
    }

    public void onDestroy(){
        super.onDestroy();
        Log.e("onDestroy","onDestroy");
        // This call pairs with the register call in init.
        EventBus.getDefault().unregister(this);
    }
}
