/*
 * Collects into a private list each fragment a subclass passes to saveFragment. Paging itself
 * stays with FragmentPagerAdapter, and getItem and getCount are left to the subclass.
 */
package com.britevik.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A FragmentPagerAdapter that keeps the pages its subclass builds.
 */
public abstract class SaveFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept in call order; passing the same fragment twice adds it twice.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    public SaveFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    protected void saveFragment(Fragment fragment) {
        fragments.add(fragment);
    }
}
