/*
 * A form for entering a shipping address, either new or loaded for editing, and saving it to the
 * server. initView starts loading the area tree that the province picker needs and, in edit mode,
 * loads the existing address by add_id to fill the text fields and the three area IDs. The picker
 * callback overwrites those IDs and the area label, and addAddress then validates the form and
 * sends them. A successful save posts AddressEvent(1) so other screens can react, and then closes
 * the form.
 */
package com.britevik.fenxianggou.activity.mine;

import android.content.Context;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.britevik.common.LoginEditText;
import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.event.AddressEvent;
import com.britevik.fenxianggou.model.AddressModel;
import com.britevik.fenxianggou.model.ProvinceModel;
import com.britevik.fenxianggou.utils.AddressPickTask;
import com.britevik.fenxianggou.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@EActivity(R.layout.activity_add_addr)
public class AddAddrActivity extends BaseActivity {



    @ViewById
    LoginEditText edit_name,edit_phone,edit_zip,edit_addr;
    @ViewById
    TextView tv_title,edit_province;
    @ViewById
    Switch sw_default;


    @Extra
    AddressModel addrModel;
    @Extra
    Boolean isEdit;
    /**
     * Defaults to "0" when no extra is passed; it is sent unchanged on save unless getDataById
     * replaces it with the loaded address's ID.
     */
    @Extra
    String add_id="0";
    /**
     * The area IDs stay 0 until the picker or a loaded address sets them; addAddress treats
     * CountyID 0 as no area chosen.
     */
    int ProvinceID;
    int CityID;
    int CountyID;
    AddressModel addressModel;
    String isDefault;
    @AfterViews
    void initView(){
        tv_title.setText("收获地址");
        getArea();
        // The area list is requested in every mode, and the address details only when editing.
        if (isEdit) {
            getDataById();
        }
        sw_default.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    isDefault="1";
                }else{
                    isDefault="0";
                }
            }
        });

    }
    List<ProvinceModel> provinceModels = new ArrayList<>();
    void getArea(){
        showDialogLoading();
        APIManager.getInstance().getArea(this, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                // The old list is cleared first and refilled only with a non-empty result; on
                // failure the list keeps what it had, which is empty before any success, and the
                // picker is built from it as it stands.
                provinceModels.clear();
                if(list!= null && list.size()>0){
                    provinceModels.addAll(list);
                }
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }
    void getDataById(){
        showDialogLoading();
        APIManager.getInstance().address_details(this, add_id, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                // Copies the loaded address into the form and keeps its ID, so a later save sends
                // that ID back as add_id, along with the loaded area IDs unless the picker changes
                // them.
                addressModel = (AddressModel) model;
                isDefault = addressModel.getIsDefault();
                edit_zip.setText(addressModel.getPostCode());
                edit_name.setText(addressModel.getFullName());
                edit_phone.setText(addressModel.getMobile());
                edit_addr.setText(addressModel.getAddress());
                add_id=addressModel.getID();
                ProvinceID=addressModel.getProvinceID();
                CityID=addressModel.getCityID();
                CountyID=addressModel.getCountyID();

            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }
    /**
     * Checks run in order and only the first empty field is reported. The postcode is optional and
     * may be empty. The area counts as chosen once the picker or a loaded address has set its IDs.
     */
    void addAddress(){
        if(edit_name.getText().toString().equals("")){
            MyToast.showToast(this,"收货人姓名不能为空");
        }else if(edit_addr.getText().toString().equals("")){
            MyToast.showToast(this,"详细地址不能为空");
        }else if(edit_phone.getText().toString().equals("")){
            MyToast.showToast(this,"联系电话不能为空");
        }else if(CountyID == 0){
            MyToast.showToast(this,"地区不能为空");
        }else{
            showDialogLoading();
            // The area IDs are sent as decimal strings, so a CountyID of 12 becomes "12"; the
            // postcode is sent as typed and may be empty.
            APIManager.getInstance().address_save(this, edit_name.getText().toString(),
                    edit_phone.getText().toString(),
                    ProvinceID+"",
                    CityID+"",
                    CountyID+"",
                    edit_addr.getText().toString(),
                    edit_zip.getText().toString(),
                    add_id+"",
                    new APIManager.APIManagerInterface.baseBlock() {
                @Override
                public void Success(Context context, JSONObject response, int result) {
                    hideProgressDialog();
                    // Only result 1 counts as saved; any other result just hides the dialog and
                    // keeps the form open with no message.
                    if(result==1){
                        MyToast.showToast(AddAddrActivity.this,"收货地址保存成功");
                        EventBus.getDefault().post(new AddressEvent(1));
                        finish();
                    }
                }

                @Override
                public void Failure(Context context, JSONObject response, int result) {
                    hideProgressDialog();
                    MyToast.showToast(context,"操作失败");
                }
            });
        }
    }
    @Click
    void layout_province(){
        // The picker is handed provinceModels as loaded so far, so opening it before getArea
        // succeeds gives it an empty list.
        AddressPickTask task = new AddressPickTask(this,provinceModels);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {

            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Without a county the selection is rejected, and the stored IDs keep their
                // earlier values.
                if (county == null) {
                    MyToast.showToast(AddAddrActivity.this,"请选择省市区");
                } else {
                    // Area IDs arrive as strings and are parsed to int; the label joins the three
                    // area names with no separator.
                    ProvinceID=Integer.parseInt(province.getAreaId());
                    CityID=Integer.parseInt(city.getAreaId());
                    CountyID=Integer.parseInt(county.getAreaId());
                    Log.e("ProvinceID",ProvinceID+",CityID"+CityID+",CountyID"+CountyID);
                    edit_province.setText(province.getAreaName()+city.getAreaName()+county.getAreaName());

                }
            }
        });
        task.execute();
    }
    @Click
    void btn_save(){
       addAddress();
    }
    @Click
    void btn_left(){
        finish();
    }
}
