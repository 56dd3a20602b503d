// Stand-in for all-base-adapter's rv.OnItemClickListener (com.mcxtzhang.commonadapter).
package com.mcxtzhang.commonadapter.rv;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener {
    void onItemClick(ViewGroup parent, View view, Object data, int position);

    boolean onItemLongClick(ViewGroup parent, View view, Object data, int position);
}
