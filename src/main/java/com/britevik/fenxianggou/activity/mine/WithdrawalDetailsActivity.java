/*
 * Shows a submitted withdrawal using the name, account and price extras passed from
 * WithdrawalActivity. The save button posts GoBack(888) on the default EventBus before it
 * finishes. A registered WithdrawalActivity takes that event and closes as well, so both screens
 * leave together. The back button closes only this screen.
 */
package com.britevik.fenxianggou.activity.mine;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.event.GoBack;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.activity_withdrawal_details)
public class WithdrawalDetailsActivity extends BaseActivity {
    @ViewById
    ImageButton btn_left;
    @ViewById
    Button btn_save;
    @ViewById
    TextView tv_title;
    @ViewById
    TextView tv_name;
    @ViewById
    TextView tv_account;
    @ViewById
    TextView tv_money;

    @Extra
    String  name;
    @Extra
    String account;
    @Extra
    String price;

    @AfterViews
    void init(){
        tv_title.setText("提现");

        tv_name.setText(name);
        tv_account.setText(account);
        tv_money.setText(price);
    }

    @Click
    void btn_left(){
        finish();
    }

    @Click
    void btn_save(){
        // The post comes before finish so the withdrawal screen beneath gets the event while this
        // screen still runs.
        EventBus.getDefault().post(new GoBack(888));
        finish();
    }
}
