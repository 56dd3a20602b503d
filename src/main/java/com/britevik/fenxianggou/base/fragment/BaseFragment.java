/*
 * Base fragment that only holds paging state: page index starting at 1, 20 items per page.
 */
package com.britevik.fenxianggou.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    public int pageIndex = 1;
    public int pageSize = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
