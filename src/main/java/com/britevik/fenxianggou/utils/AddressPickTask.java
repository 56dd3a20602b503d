/*
 * Hands a list of ProvinceModel to AddressPicker through an AsyncTask. The constructor and setters
 * fill fields on the caller's thread, doInBackground copies the list into an ArrayList of
 * Province, and onPostExecute on the UI thread either reports failure or builds, configures and
 * shows the picker. The setters and setCallback must be called before execute, because
 * onPostExecute reads those fields when it runs.
 */
package com.britevik.fenxianggou.utils;

import android.app.Activity;
import android.os.AsyncTask;

import com.britevik.fenxianggou.model.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;

/**
 * Builds the province, city and county tree off the UI thread, then shows the address picker;
 * with no areas it reports onAddressInitFailed instead.
 */
public class AddressPickTask extends AsyncTask<Void, Void, ArrayList<Province>> {

    private final Activity activity;
    private final List<ProvinceModel> provinceModels;
    private Callback callback;
    private boolean hideProvince;
    private boolean hideCounty;

    public AddressPickTask(Activity activity, List<ProvinceModel> provinceModels) {
        this.activity = activity;
        this.provinceModels = provinceModels;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected ArrayList<Province> doInBackground(Void... params) {
        // The copy is a new list over the same ProvinceModel objects, widened to their Province
        // supertype. A null list throws a NullPointerException here.
        return new ArrayList<Province>(provinceModels);
    }

    @Override
    protected void onPostExecute(ArrayList<Province> provinces) {
        // The empty-list branch calls into callback, so a callback must have been set by then or
        // this line throws.
        if (provinces.isEmpty()) {
            callback.onAddressInitFailed();
            return;
        }
        AddressPicker picker = new AddressPicker(activity, provinces);
        picker.setHideProvince(hideProvince);
        picker.setHideCounty(hideCounty);
        // One Callback object serves as the pick listener as well, since Callback extends
        // OnAddressPickListener.
        picker.setOnAddressPickListener(callback);
        picker.show();
    }

    public interface Callback extends AddressPicker.OnAddressPickListener {
        void onAddressInitFailed();
    }
}
