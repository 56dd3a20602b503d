/*
 * Shows shipment tracking for one order. After the views are bound, init sets the title and asks
 * APIManager for express data by OrderID. A successful reply is cast to WuLiuModel and fills the
 * carrier name, tracking number, a coloured phone line and the carrier image. Its tracking entries
 * are then reversed in place and bound to the list. A failure only hides the loading dialog.
 */
package com.britevik.fenxianggou.activity.mine;

import android.content.Context;
import android.text.Html;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.adapter.WuLiuAdapter;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.model.WuLiuModel;
import com.britevik.fenxianggou.utils.ImageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_logistics_information)
public class LogisticsInformationActivity extends BaseActivity {
    @ViewById
    ImageView image;
    @ViewById
    TextView tv_title, tv_yundanbianhao, tv_person, tv_guanfangdianhua, tv_neirong;
    @ViewById
    ImageButton btn_left;//返回
    @ViewById
    ListView lv_wuliu;
    @ViewById
    WebView webView;
    @Extra
    String OrderNo;
    /**
     * Passed to the express request. The starting intent supplies it.
     */
    @Extra
    int OrderID;
    List<String> list = new ArrayList<>();
    List<WuLiuModel> wuLiuModels = new ArrayList<>();
    WuLiuAdapter adapter;
    /**
     * Holds the latest successful response. It stays null until the first Success callback runs.
     */
    WuLiuModel wuLiuModel;


    /**
     * Runs after view injection, so the text views and list already exist when the request
     * callback writes to them.
     */
    @AfterViews
    void init() {
        tv_title.setText("物流信息");
        getData();
    }

    /**
     * Shows a loading dialog that both the Success and the Failure callback hide, so each request
     * ends with the dialog closed.
     */
    public void getData() {
        showDialogLoading();
        APIManager.getInstance().point_express(this, OrderID, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object object) {
                hideProgressDialog();
                // Assumes point_express delivers a WuLiuModel; any other object type would throw
                // ClassCastException here.
                wuLiuModel = (WuLiuModel) object;
                tv_yundanbianhao.setText(wuLiuModel.getExpressName());
                tv_person.setText("运单编号：" + wuLiuModel.getTranceNo());
                // Html.fromHtml renders only the phone number in blue, and the 官方电话 prefix keeps
                // the default text colour.
                String html = "官方电话：<font color='#0066ff'>" + wuLiuModel.getExpressTel() + "</font>";
                tv_guanfangdianhua.setText(Html.fromHtml(html));
                ImageUtils.setImageUrlDefaultPlaceholder(LogisticsInformationActivity.this, image, wuLiuModel.getExpressPic());

                // Reverses the model's own list in place, so rows appear in the opposite order to
                // the response: entries A, B, C come out as C, B, A. Each call to getData works on
                // a newly received model, so a second reversal never happens.
                Collections.reverse(wuLiuModel.getExpressAll());
                // With no tracking entries no adapter is set, and the list keeps its previous
                // content, which is empty on the first load.
                if(wuLiuModel.getExpressAll().size()>0){
                    adapter = new WuLiuAdapter(LogisticsInformationActivity.this, wuLiuModel.getExpressAll(), R.layout.refund_item);
                    lv_wuliu.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

            }

            // The header views keep their layout defaults when the request fails.
            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    @Click
    public void btn_left(){
        finish();
    }
}
