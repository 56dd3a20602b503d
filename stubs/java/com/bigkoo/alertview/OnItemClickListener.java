// Stand-in for AlertView's OnItemClickListener (com.bigkoo.alertview): o is the AlertView, cancel is -1.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
