/*
 * Loads one order's details by orderId through point_orderdetails. When the request succeeds, it
 * fills the status, points total, remark, order number, time, address, product row and freight
 * row. A failed request only hides the loading dialog.
 */
package com.britevik.fenxianggou.activity.mine;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.model.OrderModel;
import com.britevik.fenxianggou.utils.ImageUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_my_order_details)
public class OrderDetailsActivity extends BaseActivity {
    @ViewById
    TextView tv_title, tv_status, tv_address_name, tv_address_phone, tv_address_details, tv_jifen, tv_beizhu
            , tv_bianhao, tv_shijian, tv_details_name, tv_detail_money, tv_num, tv_express_cost;
    @ViewById
    RelativeLayout rl_express;
    @ViewById
    ImageButton btn_left;//返回
    @ViewById
    ImageView iv_tupian;

    /**
     * Order identifier from the starting intent, sent unchanged to the details request.
     */
    @Extra
    String orderId;


    OrderModel orderModel;

    @AfterViews
    void init() {
        tv_title.setText("订单详情");
        getData();
    }

    @Click
    void btn_left() {
        finish();
    }

    void getData() {
        showDialogLoading();
        APIManager.getInstance().point_orderdetails(this, orderId, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                // Assumes the callback delivers an OrderModel; any other type would throw
                // ClassCastException.
                orderModel = (OrderModel) model;
                // "0" shows 待发货 (awaiting shipment) and "1" shows 已发货 (shipped). Every other
                // value, including unknown codes, shows 已完成 (completed).
                if (orderModel.getTranceState().equals("0")) {
                    tv_status.setText("待发货");
                } else if (orderModel.getTranceState().equals("1")) {
                    tv_status.setText("已发货");
                } else {
                    tv_status.setText("已完成");
                }
                // Only the total is coloured orange. The 积分 (points) suffix keeps the default
                // colour.
                String jifen = "<font color='#ff5100'>" + orderModel.getTotal() + "</font>积分";
                tv_jifen.setText(Html.fromHtml(jifen));
                // An empty or null remark shows 无 instead of a blank field.
                if(TextUtils.isEmpty(orderModel.getRemark())) {
                    tv_beizhu.setText("无");

                }else{
                    tv_beizhu.setText(orderModel.getRemark());
                }

                tv_bianhao.setText(orderModel.getOrderNo());
                tv_shijian.setText(orderModel.getCreateTime());
                tv_address_name.setText(orderModel.getTruename());
                tv_address_details.setText(orderModel.getAddress());
                tv_address_phone.setText(orderModel.getMobile());
                // Uses the callback's context to load the image, with a default placeholder.
                ImageUtils.setImageUrlDefaultPlaceholder(context, iv_tupian, orderModel.getMainPic());
                tv_detail_money.setText(orderModel.getPrice() + "积分");
                tv_details_name.setText(orderModel.getName());
                // A quantity of 2 is shown as "x2".
                tv_num.setText("x" + orderModel.getNum());
                // A positive freight shows its value. Zero or a negative value hides the whole
                // express row, and nothing in this class makes it visible again.
                if(orderModel.getFreight()>0){
                    tv_express_cost.setText(orderModel.getFreight()+"");
                }else{
                    rl_express.setVisibility(View.GONE);
                }
            }

            // The views keep their layout defaults when the request fails.
            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }


}
