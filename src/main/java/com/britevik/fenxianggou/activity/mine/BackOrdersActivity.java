/*
 * Lets the user recover a Taobao order by entering its order number, which is sent through
 * APIManager's order_creat_back. A successful response shows the server's message, clears the
 * field and closes the screen, while a failure only dismisses the loading dialog.
 */
package com.britevik.fenxianggou.activity.mine;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.utils.MyToast;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_back_orders)
public class BackOrdersActivity extends BaseActivity {

    @ViewById
    EditText ed_order;
    @ViewById
    RelativeLayout rl;
    @ViewById
    TextView tv_title;

    @AfterViews
    void init() {
        tv_title.setText("找回订单");

    }

    @Click
    public void btn_left() {
        finish();
    }

    @Click
    void btn_save() {
        // Trimmed, so an order number made only of spaces is rejected by the empty check.
        final String order_no = ed_order.getText().toString().trim();
        if (TextUtils.isEmpty(order_no)) {
            MyToast.showToast(BackOrdersActivity.this, "淘宝订单号不能为空");
        } else {
            showDialogLoading();
            APIManager.getInstance().order_creat_back(this, order_no, new APIManager.APIManagerInterface.baseBlock() {
                @Override
                public void Success(Context context, JSONObject jsonObject, int result) {
                    hideProgressDialog();
                    try {
                        // If the response has no "message" key, getString throws and the catch
                        // logs it; the field is then not cleared and the screen stays open.
                        MyToast.showToast(context, jsonObject.getString("message"));
                        ed_order.setText("");
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void Failure(Context context, JSONObject response, int result) {
                    // Failure only dismisses the dialog; the entered number stays in the field for
                    // another try.
                    hideProgressDialog();
                }
            });
        }
    }
}
