// Stand-in for LRecyclerView's OnItemClickListener (com.github.jdsjlzx): position counts inner items only.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
