/*
 * Shows a phone-number field with a save button, and the save handler rejects an empty number with
 * a toast.
 */
package com.britevik.fenxianggou.activity.login;

import android.widget.Button;
import android.widget.EditText;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.utils.MyToast;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_phone)
public class BindingPhoneActivity extends BaseActivity {


    @ViewById
    EditText editText;
    @ViewById
    Button btn_save;



    @AfterViews
    void init(){

    }

    @Click
    void btn_save(){

        // The input is trimmed, so a number made only of spaces counts as empty.
        String phone = editText.getText().toString().trim();
        if(phone.isEmpty()){
            MyToast.showToast(this,"请输入手机号码");
            return;
        }

    }
}
