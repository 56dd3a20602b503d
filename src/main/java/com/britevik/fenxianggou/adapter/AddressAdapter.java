/*
 * Binds each AddressModel into a RecyclerView row showing name, phone and address, and marks the
 * default address. It connects four row actions (delete, set default, edit and a tap on the whole
 * row) to callbacks the caller supplies. Each callback gets the holder's layout position minus
 * one, so the first row, at layout position 1, reports index 0. Callers must map that index back
 * to their own list.
 */
package com.britevik.fenxianggou.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.model.AddressModel;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class AddressAdapter extends CommonAdapter<AddressModel> {

    /**
     * One callback shape is used for all four actions. It receives only the adjusted row index.
     */
    public interface AddressAdapterInterface{
        void click(int position);
    }

    /**
     * Each action has its own callback. The click listeners call them without a null check.
     */
    AddressAdapterInterface del;
    AddressAdapterInterface makeDefault;
    AddressAdapterInterface edit;
    AddressAdapterInterface rowClick;

    /**
     * The argument order differs from the field order: the set-default callback comes first.
     */
    public AddressAdapter(Context context, List<AddressModel> datas, int layoutId, AddressAdapterInterface makeDefault, AddressAdapterInterface del, AddressAdapterInterface edit, AddressAdapterInterface rowClick) {
        super(context, datas, layoutId);
        this.makeDefault = makeDefault;
        this.del = del;
        this.edit = edit;
        this.rowClick = rowClick;
    }

    @Override
    public void convert(final ViewHolder viewHolder, AddressModel addressModel) {
        ((TextView)viewHolder.itemView.findViewById(R.id.tv_name)).setText(addressModel.getFullName());
        ((TextView)viewHolder.itemView.findViewById(R.id.tv_phone)).setText(addressModel.getMobile());
        ((TextView)viewHolder.itemView.findViewById(R.id.tv_address)).setText(addressModel.getAddress()+"");
        TextView btn_edit = viewHolder.itemView.findViewById(R.id.btn_edit);
        TextView btn_delete = viewHolder.itemView.findViewById(R.id.btn_delete);
        TextView tv_default = viewHolder.itemView.findViewById(R.id.tv_default);
        Button btn_default = viewHolder.itemView.findViewById(R.id.btn_default);
        LinearLayout ll = viewHolder.itemView.findViewById(R.id.ll);
        // Only the string "1" marks the default address. Any other value gets the unselected
        // circle and hides the default label.
        if(addressModel.getIsDefault().equals("1")){
            Drawable drawable_p = mContext.getResources().getDrawable(R.mipmap.cricle_selected);
            drawable_p.setBounds(0,0,drawable_p.getMinimumWidth(),drawable_p.getMinimumHeight());
            btn_default.setCompoundDrawablesWithIntrinsicBounds(drawable_p,null,null,null);
            // Disabling the button on the default row stops the set-default callback from firing
            // for an address that is already the default.
            viewHolder.getView(R.id.btn_default).setEnabled(false);
            tv_default.setVisibility(View.VISIBLE);
        }else {
            Drawable drawable_p = mContext.getResources().getDrawable(R.mipmap.cricle_select);
            drawable_p.setBounds(0,0,drawable_p.getMinimumWidth(),drawable_p.getMinimumHeight());
            btn_default.setCompoundDrawablesWithIntrinsicBounds(drawable_p,null,null,null);
            // This branch re-enables the button, because a recycled row may have been disabled
            // while it showed the default address.
            viewHolder.getView(R.id.btn_default).setEnabled(true);
            tv_default.setVisibility(View.GONE);
        }

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, not at bind time, so a row that has
                // moved reports its current place.
                del.click(viewHolder.getLayoutPosition()-1);
            }
        });

        btn_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makeDefault.click(viewHolder.getLayoutPosition()-1);
            }
        });

        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit.click(viewHolder.getLayoutPosition()-1);
            }
        });

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rowClick.click(viewHolder.getLayoutPosition()-1);
            }
        });
    }
}
