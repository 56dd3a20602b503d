/*
 * Base activity that gives subclasses a shared progress dialog, two dialog helpers built on
 * AlertView, Umeng session reporting and Alibaba trade-page launching for a product. The progress
 * dialog is created in onCreate and released in onDestroy, so the show and hide methods only take
 * effect between those two calls. Opening a product first reports the click to the server and then
 * shows the page through AlibcTrade. A successful trade sends the paid order numbers back through
 * order_creat.
 */
package com.britevik.fenxianggou.base.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import com.britevik.common.StartActivity;
import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.model.ProduceModel;
import com.britevik.fenxianggou.utils.DeviceUtil;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.bigkoo.alertview.AlertView;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity implements StartActivity{

    private static final String TAG = "BaseActivity";
    /**
     * Most recent dialog built by alertview; each call replaces it.
     */
    AlertView mAlertView=null;
    AlertView mAlertViewExt=null;//窗口拓展例子（带输入框）
    /**
     * Input field of the latest alertviewExt dialog; the click listener reads this field at click
     * time, so it sees the field of the newest dialog.
     */
    private EditText etName;

    /**
     * Paging state for subclasses, starting at page 1 with 20 items per page.
     */
    public int pageIndex = 1;
    public int pageSize = 20;

    public void showDialogLoading(){
        showDialogLoading("正在加载中...");
    }
    public void showDialogLoading(String title){
        showProgressBar(title);

    }





    private ProgressDialog mProgressDialog;

    protected void showProgressBar(String msg) {
        showProgressBar(true, msg);

    }

    /**
     * Does nothing while the dialog is null, that is before onCreate or after onDestroy. Showing
     * makes the dialog cancelable by the back key but not by touches outside, replacing the
     * non-cancelable setting made in onCreate.
     */
    public void showProgressBar(boolean show, String message) {
        if (mProgressDialog != null) {
            if (show) {
                mProgressDialog.setMessage(message);
                mProgressDialog.setCancelable(true);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show();
            } else {
                mProgressDialog.dismiss();
            }
        }
    }

    public void hideProgressDialog() {
        showProgressBar(false);
    }

    protected void showProgressBar(boolean show) {
        // Uses the loading string resource as the message; hiding passes it too, but dismiss does
        // not use it.
        showProgressBar(show, getResources().getString(R.string.loading));
    }


    public interface AlertViewInterface {

        interface AlertViewInterface_Common{
            void click(Object o,int position);
        }

        interface AlertViewInterface_Ext{
            void click(Object o,EditText editText,int position);
        }
    }

    /**
     * Builds and shows an AlertView with a fixed cancel label plus the given buttons. The listener
     * dismisses the dialog before passing the clicked AlertView and its position to the callback,
     * so callbacks need not close it.
     */
    public void alertview(String title,String content,String[] btns,AlertView.Style style,boolean cancelable,final AlertViewInterface.AlertViewInterface_Common callback){
        mAlertView = new AlertView(title, content, "取消", btns, null, this, style, new com.bigkoo.alertview.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                AlertView alertView = (AlertView) o;
                alertView.dismiss();
                callback.click(o,position);
            }
        }).setCancelable(cancelable);
        mAlertView.show();
    }

    public void alertview(String title, String content, final AlertViewInterface.AlertViewInterface_Common callback){
        // Shortcut with a single confirm button, alert style and cancelable set to false.
        alertview(title,content,new String[]{"确定"}, AlertView.Style.Alert,false,callback);
    }

    public void alertviewExt(String title,String content,String hint,String text,final AlertViewInterface.AlertViewInterface_Ext callback){
        // Unlike alertview, the listener does not dismiss the dialog: it hides the soft keyboard
        // and hands the dialog, the input field and the position to the callback, which is left to
        // close it.
        mAlertViewExt = new AlertView(title, content, "取消", null, new String[]{"完成"}, this, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
            @Override
            public void onItemClick(Object o,int position) {
                DeviceUtil.hideSoftInput(etName,BaseActivity.this);
                callback.click(o,etName,position);
            }
        });
        // The form is inflated after the listener is built; this works because the listener reads
        // etName only when a button is clicked.
        ViewGroup extView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.alertext_form, null);
        etName = (EditText) extView.findViewById(R.id.etName);

        etName.setHint(hint);
        etName.setText(text);

        mAlertViewExt.addExtView(extView);
        mAlertViewExt.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per activity so every showProgressBar call reuses the same dialog.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics needs matching resume and pause calls to measure page sessions.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog window from outliving the activity,
        // and nulling it turns later show or hide calls into no-ops.
        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        super.onDestroy();
    }

    public void jumpToTaobaoYouHuiQuan(Activity activity,ProduceModel produceModel){
        // Reports the click before opening the page; the page opens without using the report's
        // result.
        reportClick(produceModel.getID()+"");
        String linkStr;
        // Prefers the coupon link; a null or empty coupon URL falls back to the plain click URL.
        if (!TextUtils.isEmpty(produceModel.getCoupon_click_url())) {
            linkStr = produceModel.getCoupon_click_url();
        }
        else{
            linkStr = produceModel.getClick_url();
        }
        AlibcPage page = new AlibcPage(linkStr);

        AlibcDetailPage detailPage = new AlibcDetailPage(produceModel.getNum_iid());//新建一个打开商品详情页的对象

        //设置页面属性
        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setOpenType(OpenType.H5);
        // Opens the link page in H5 mode on the activity passed in, not necessarily this one.
        AlibcTrade.show(activity, page, showParams, null, null, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult tradeResult) {
                //trade success
                String order_no = tradeResult.payResult.paySuccessOrders.toString().substring(1, tradeResult.payResult.paySuccessOrders.toString().length()-1);
                // order_no is the string form of the paid orders with its first and last
                // characters cut off; a list printed as [101, 102] becomes 101, 102, which is what
                // order_creat receives.
                Log.e(TAG, "onTradeSuccess: " +order_no);
                order_creat(order_no);

            }

            @Override
            public void onFailure(int code, String msg) {
                //trade failed
                Log.e("onFailure","电商SDK出错,错误码="+code+" / 错误消息="+msg);
            }
        });


    }

    /**
     * Same flow as jumpToTaobaoYouHuiQuan, but the page shown is the item detail page built from
     * the product's num_iid.
     */
    public void jumpToTaobaoWithModel(Activity activity,ProduceModel produceModel){
        reportClick(produceModel.getID()+"");
        String linkStr;
        if (!TextUtils.isEmpty(produceModel.getCoupon_click_url())) {
            linkStr = produceModel.getCoupon_click_url();
        }
        else{
            linkStr = produceModel.getClick_url();
        }
        AlibcPage page = new AlibcPage(linkStr);

        AlibcBasePage detailPage = new AlibcDetailPage(produceModel.getNum_iid());//新建一个打开商品详情页的对象



        //设置页面属性
        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setOpenType(OpenType.H5);
        AlibcTrade.show(activity, detailPage, showParams, null, null, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult tradeResult) {
                //trade success
                String order_no = tradeResult.payResult.paySuccessOrders.toString().substring(1, tradeResult.payResult.paySuccessOrders.toString().length()-1);
                Log.e(TAG, "onTradeSuccess: " +order_no);
                order_creat(order_no);

            }

            @Override
            public void onFailure(int code, String msg) {
                //trade failed
                Log.e("onFailure","电商SDK出错,错误码="+code+" / 错误消息="+msg);
            }
        });


    }
    //上报成交订单号
    public void order_creat(String order_no){
        // Sends the order number string to the server; success is ignored and failure only hides
        // the progress dialog.
        APIManager.getInstance().order_creat(this, order_no, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, org.json.JSONObject response, int result) {

            }

            @Override
            public void Failure(Context context, org.json.JSONObject response, int result) {
                hideProgressDialog();

            }
        });
    }
    /**
     * Sends the product id as a click record; success is ignored and failure only hides the
     * progress dialog.
     */
    void reportClick(String id){
        APIManager.getInstance().order_click(this, id, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, org.json.JSONObject response, int result) {

            }

            @Override
            public void Failure(Context context, org.json.JSONObject response, int result) {
                hideProgressDialog();

            }
        });
    }

}
