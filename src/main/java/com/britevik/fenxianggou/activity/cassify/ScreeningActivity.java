/*
 * Collects search filters (a keyword, a price range, a sort order and a class) and opens a results
 * screen with them. init builds the sort tags, taking the plain list or the points list according
 * to the status extra. It also builds a class grid, which loadClassData fills from the server.
 * Taps on tags and grid cells store order and classId. btn_ok reads the text fields at the moment
 * of the tap and sends everything to ScreeningResultActivity_ when status is 0, or to
 * IntegralResultActivity_ otherwise.
 */
package com.britevik.fenxianggou.activity.cassify;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.adapter.ClassifyGvAdapter;
import com.britevik.fenxianggou.adapter.ScreenGvAdapter;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.model.ClassifyModel;
import com.britevik.fenxianggou.model.MenuModel;
import com.britevik.fenxianggou.utils.MyGridView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 筛选
 */
@EActivity(R.layout.activity_screening)
public class ScreeningActivity extends BaseActivity {
    @ViewById
    EditText ed_name, ed_g_price, ed_d_price;
    @ViewById
    ImageButton btn_left;
    @ViewById
    Button btn_ok;
    @ViewById
    TextView tv_title;
    @ViewById
    TagFlowLayout id_flowlayout;
    @ViewById
    LinearLayout ll;
    @ViewById
    MyGridView gv_classify;

    /**
     * order is set by tag taps and classId by grid taps; both stay 0 if the user taps nothing.
     */
    int order;
    int classId;
    int typeId;
    @Extra
    int status;

    List<String> bianqian = new ArrayList<>();
    List<String> bianqianIntegral = new ArrayList<>();
    List<ClassifyModel> classDatas = new ArrayList<>();
    private List<MenuModel> menuModels = new ArrayList<>();
    ClassifyGvAdapter gvAdapter;
    String name = "", low = "", hign = "";
    ScreenGvAdapter screenGvAdapter;

    @AfterViews
    void init() {
        tv_title.setText("筛选");
        btn_left.setImageResource(R.mipmap.top_cha);
        initOrder();
        final LayoutInflater mInflater = LayoutInflater.from(this);
        // status is read once here, so the tag list shown and the order mapping in onTagClick
        // follow the same branch.
        id_flowlayout.setAdapter(new TagAdapter<String>(status == 0 ? bianqian : bianqianIntegral) {
            @Override
            public View getView(FlowLayout flowLayout, int position, String label) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                        id_flowlayout, false);
                tv.setText(label);
                return tv;
            }
        });
        id_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The plain list sends the tag index unchanged, while the points list sends it
                // plus one. Example: tapping the third tag, "最新", gives order 2 when status is 0
                // and 3 otherwise.
                if (status == 0) {
                    order = position;
                } else {
                    order = position + 1;
                }
                return true;
            }
        });
        gvAdapter = new ClassifyGvAdapter(this, classDatas, R.layout.item_classify_gv);
        gv_classify.setAdapter(gvAdapter);
        gv_classify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen class is kept by its ID, not its position; the adapter gets the
                // position so it can redraw the highlight.
                classId = classDatas.get(position).getID();
                gvAdapter.setSeclection(position);
                gvAdapter.notifyDataSetChanged();
            }
        });
        loadClassData();
    }

    /**
     * The tag index becomes the order value that is sent on, so list order matters: in the plain
     * list, index 3 is low-to-high and index 4 is high-to-low.
     */
    void initOrder() {
        bianqian.clear();
        bianqianIntegral.clear();

        bianqianIntegral.add("综合");
        bianqianIntegral.add("兑换热度");
        bianqianIntegral.add("最新");
        bianqianIntegral.add("到手价从高到低");
        bianqianIntegral.add("到手价从低到高");
        bianqianIntegral.add("当前积分可以兑换的商品");
        bianqian.add("综合");
        bianqian.add("销量");
        bianqian.add("最新");
        bianqian.add("到手价从低到高");
        bianqian.add("到手价从高到低");

    }

    /**
     * Fills menuModels from home_plate and refreshes screenGvAdapter, which must be assigned
     * before the response arrives.
     */
    void getData() {
        menuModels.clear();
        showDialogLoading();
        APIManager.getInstance().home_plate(this, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List data) {
                hideProgressDialog();
                menuModels.addAll(data);
                screenGvAdapter.notifyDataSetChanged();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    void loadClassData() {
        // The list is cleared first so that a repeated load replaces the grid contents instead of
        // adding to them.
        classDatas.clear();
        showDialogLoading();
        APIManager.getInstance().New_classes(this, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List data) {
                hideProgressDialog();
                classDatas.addAll(data);
                gvAdapter.notifyDataSetChanged();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }


    @Click
    void btn_ok() {
        if (status == 0) {
            // ed_d_price feeds lowPrice and ed_g_price feeds hignPrice; blank fields are passed on
            // as empty strings after trim.
            ScreeningResultActivity_.intent(this).status(status).name(ed_name.getText().toString().trim()).classId(classId).
                    typeId(typeId).lowPrice(ed_d_price.getText().toString().trim()).hignPrice(ed_g_price.getText().toString().trim()).order(order).start();
        } else {
            // The points result receives only the order, keyword and price range; classId and
            // typeId are not sent.
            IntegralResultActivity_.intent(this).order(order).name(ed_name.getText().toString().trim()).lowPrice(ed_d_price.getText().toString().trim()).
                    hignPrice(ed_g_price.getText().toString().trim()).start();
        }
    }

    @Click
    void btn_left() {
        finish();
    }
}
