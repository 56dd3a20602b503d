/*
 * Shows the confirmation after a successful points redemption. Each of its three click handlers
 * closes the screen. The home action first posts GoBack(90) on the default EventBus for any
 * subscriber, and the order action first opens OrderActivity with num set to 1.
 */
package com.britevik.fenxianggou.activity.mall;

import android.widget.ImageView;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.activity.mine.OrderActivity_;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.event.GoBack;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.activity_exchange_success)
public class ExchangeSuccessActivity extends BaseActivity {

    @ViewById
    ImageView imageView;

    @ViewById
    TextView tv_go_home, tv_go_order;

    @AfterViews
    void init() {

    }

    @Click
    void imageView() {
        finish();
    }

    @Click
    void tv_go_home() {
        // Posted before finish, so subscribers receive the event while this screen is still
        // closing.
        EventBus.getDefault().post(new GoBack(90));
        finish();
    }

    @Click
    void tv_go_order() {
        OrderActivity_.intent(this).num(1).start();
        finish();
    }

}
