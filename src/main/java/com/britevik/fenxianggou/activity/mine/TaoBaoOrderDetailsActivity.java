/*
 * Shows the details of one Taobao order, identified by the orderId extra. Once views are bound,
 * init sets the title and getData asks APIManager for the order; the success callback casts the
 * model to TaoBaoOrderModel and fills in the labels and picture. When getIshow() is 0, every text
 * except the order number shows the same placeholder; otherwise the shop, product, commission rate
 * and payment amount are shown.
 */
package com.britevik.fenxianggou.activity.mine;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.model.TaoBaoOrderModel;
import com.britevik.fenxianggou.utils.ImageUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 淘宝 订单详情
 */

@EActivity(R.layout.activity_taobao_order_details)
public class TaoBaoOrderDetailsActivity extends BaseActivity {
    /**
     * Holds the most recently loaded order, assigned in the success callback.
     */
    TaoBaoOrderModel taoBaoOrderModel;

    @Extra
    String orderId;

    @ViewById
    TextView tv_title,tv_fanli,tv_no,tv_money,tv_content,tv_name,tv_details_name;

    @ViewById
    ImageButton btn_left;

    @ViewById
    ImageView iv_tupian;

    @AfterViews
    void init() {
        tv_title.setText("订单详情");
        getData();
    }

    @Click
    void btn_left(){
        finish();
    }

    //获取订单详情
    void getData() {
        showDialogLoading();
        APIManager.getInstance().order_details(this, orderId, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                // The callback delivers the model as an Object, so it is cast here before its
                // getters are read.
                taoBaoOrderModel = (TaoBaoOrderModel) model;

                if (taoBaoOrderModel.getIshow() == 0){
                    tv_content.setText("待追踪");
                    tv_details_name.setText("待追踪");
                    // The order number and picture are set in both branches, so they appear even
                    // while every other field shows the placeholder.
                    tv_no.setText(taoBaoOrderModel.getOrdernumber());
                    tv_fanli.setText("待追踪");
                    tv_name.setText("待追踪");
                    tv_money.setText("待追踪");
                    ImageUtils.setImageUrlDefaultPlaceholder(context, iv_tupian, taoBaoOrderModel.getPict_url());
                }else {
                    // tv_content and tv_name both show the shop name from getBelongshop().
                    tv_content.setText(taoBaoOrderModel.getBelongshop());
                    tv_details_name.setText(taoBaoOrderModel.getProductinformation());
                    tv_no.setText(taoBaoOrderModel.getOrdernumber());
                    tv_fanli.setText(taoBaoOrderModel.getCommissionrate());
                    tv_name.setText(taoBaoOrderModel.getBelongshop());
                    tv_money.setText(taoBaoOrderModel.getPaymentamount());
                    ImageUtils.setImageUrlDefaultPlaceholder(context, iv_tupian, taoBaoOrderModel.getPict_url());
                }
            }
            @Override
            public void Failure(Context context, JSONObject response) {
                // Only the loading dialog is closed; the labels keep the text from the layout.
                hideProgressDialog();
            }
        });
    }

}
