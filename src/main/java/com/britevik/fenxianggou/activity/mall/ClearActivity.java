/*
 * Runs the order-confirmation screen for redeeming a points-mall item. initView starts two
 * independent requests: the default-address callback feeds assignment(), and the item-detail
 * callback fills the labels and calls heJi() for the totals. jia and jian change the quantity
 * within 1 and the item's stock, and each change redraws the totals. tv_submit checks that both
 * the address and the item are present, then goPay creates the order. On success goPay opens
 * ExchangeSuccessActivity and closes this screen.
 */
package com.britevik.fenxianggou.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.activity.mine.AddressActivity_;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.model.AddressModel;
import com.britevik.fenxianggou.model.MallProduceModel;
import com.britevik.fenxianggou.utils.Global;
import com.britevik.fenxianggou.utils.ImageUtils;
import com.britevik.fenxianggou.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_clearing)
public class ClearActivity extends BaseActivity {
    static final int ADDRESS_CODE =2000;
    @ViewById
    TextView tv_title, tv_integral, tv_num, tv_des, tv_mall_name, tv_name, tv_phone, tv_address, tv_express_cost, tv_sub, tv_subprice,tv_cur_num;
    /**
     * Filled from the default-address request; only its first entry is used.
     */
    List<AddressModel> addressModels = new ArrayList<>();

    /**
     * Null until a default address loads or one is picked; tv_submit refuses to submit while it is
     * null.
     */
    AddressModel addressModel;
    /**
     * Null until point_details succeeds; jia, jian and tv_submit return early while it is null.
     */
    MallProduceModel mallProduceModel;

    @Extra
    String mall_id;
    @ViewById
    RelativeLayout rl_express;
    @ViewById
    ImageView img ,jian,jia;
    @ViewById
    EditText et_desc;
    @AfterViews
    void initView() {
        tv_title.setText("确认订单");
        // The two requests are not ordered; each callback only touches its own views, so either
        // may finish first.
        loadDefaultAddrData();
        getdata();
    }

    void loadDefaultAddrData() {
        // Cleared before each request so that a reload from AddressActivityResult does not stack
        // old entries.
        addressModels.clear();
        APIManager.getInstance().address_index_isdef(this, "1", new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                addressModels.addAll(list);
                // An empty list leaves addressModel as it was: null on first load, or the earlier
                // choice after a cancelled pick.
                if (addressModels.size() > 0) {
                    addressModel = addressModels.get(0);
                }
                assignment();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
            }
        });
    }

    @Click
    void rl_address() {
        // canChoose(true) lets the address screen return a selection, which arrives in
        // AddressActivityResult.
        AddressActivity_.intent(this).canChoose(true).startForResult(ADDRESS_CODE);
    }

    void assignment() {
        if (addressModel == null) {
            tv_address.setText("请选择一个收货地址");
        } else {
            tv_name.setText(addressModel.getFullName());
            tv_phone.setText(addressModel.getMobile());
            tv_address.setText(addressModel.getAddress());
        }
    }

    void getdata() {
        showDialogLoading();
        APIManager.getInstance().point_details(ClearActivity.this, mall_id, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                mallProduceModel = (MallProduceModel) model;
                // Quantity starts at 1 on every load, which is also the floor that jian enforces.
                mallProduceModel.setNum(1);
                tv_mall_name.setText(mallProduceModel.getName());
                tv_integral.setText(mallProduceModel.getPoint() + "积分");
                tv_des.setText(mallProduceModel.getDes());
                ImageUtils.setImageUrlDefaultPlaceholder(context, img, mallProduceModel.getMainPic());
                heJi();
                // A freight of zero or less hides the freight row; heJi still adds the freight
                // value to the total either way.
                if (mallProduceModel.getFreight() > 0) {
                    tv_express_cost.setText(mallProduceModel.getFreight() + "");
                } else {
                    rl_express.setVisibility(View.GONE);
                }
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    @Click
    void jia() {
        // Nothing to count until the item has loaded.
        if (mallProduceModel == null) return;
        int num = mallProduceModel.getNum();
        // The upper bound is getGoodsNumber parsed as an int; with stock "3" and num already 3, a
        // toast shows instead of an increment.
        if (num < Integer.parseInt(mallProduceModel.getGoodsNumber())) {
            num++;
            mallProduceModel.setNum(num);
            tv_cur_num.setText(mallProduceModel.getNum() + "");
        }else {
            MyToast.showToast(this, "数量不能超过"+mallProduceModel.getGoodsNumber());
        }
        // Runs on both branches, so hitting a limit just redraws the unchanged totals.
        heJi();
    }

    @Click
    void jian() {
        if (mallProduceModel == null) return;
        int num = mallProduceModel.getNum();
        if (num > 1) {
            num--;
            mallProduceModel.setNum(num);
            tv_cur_num.setText(mallProduceModel.getNum() + "");
        }else{
            MyToast.showToast(this, "数量不能少于1");
        }
        heJi();
    }

    void heJi() {
        tv_sub.setText("共" + mallProduceModel.getNum() + "件商品");
        // Total is freight + num × point; for example, freight 5, point "100" and num 2 give 205
        // before Global.fmtMoney formats it.
        tv_subprice.setText("积分" + Global.fmtMoney(mallProduceModel.getFreight() + mallProduceModel.getNum() * Double.parseDouble(mallProduceModel.getPoint())));
    }

    @Click
    void tv_submit() {
        // Submission needs an address and the loaded item, since goPay reads the address ID and
        // the item's quantity.
        if (addressModel == null) {
            MyToast.showToast(this, "请选择一个收货地址");
            return;
        }
        if (mallProduceModel == null) return;
        goPay();
    }

    void goPay() {
        showDialogLoading();
        // Sends the current quantity, the selected address ID and the trimmed note text.
        APIManager.getInstance().point_creat(ClearActivity.this, mall_id, mallProduceModel.getNum(), addressModel.getID(), et_desc.getText().toString().trim(), new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                hideProgressDialog();
                // This screen finishes after starting the success screen, so Back does not return
                // to an already submitted order.
                ExchangeSuccessActivity_.intent(context).start();
                finish();
            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {
                hideProgressDialog();
            }
        });
    }

    @OnActivityResult(ADDRESS_CODE)
    void AddressActivityResult(int result, Intent data) {
        // A cancelled pick or missing data falls back to reloading the default address.
        if (result == RESULT_OK && data != null) {
            // The extra key must match the one AddressActivity uses when it returns the chosen
            // address.
            addressModel = (AddressModel) data.getSerializableExtra("addressModel");
            assignment();

        } else {
            loadDefaultAddrData();
        }
    }

    @Click
    void btn_left() {
        finish();
    }
}
