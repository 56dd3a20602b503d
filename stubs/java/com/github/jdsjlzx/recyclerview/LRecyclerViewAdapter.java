// Stand-in for LRecyclerView's LRecyclerViewAdapter (com.github.jdsjlzx): [refresh header][headers][inner items][footer].
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_REFRESH = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 2;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> inner;
    private final List<View> headers = new ArrayList<>();
    View refreshHeader;
    View footer;
    boolean footerShown = true;
    private OnItemClickListener onItemClickListener;
    private SpanSizeLookup spanSizeLookup;

    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    @SuppressWarnings("unchecked")
    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        inner = innerAdapter;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyItemInserted(headers.size());
    }

    public void removeFooterView() {
        if (footerShown) {
            footerShown = false;
            notifyItemRemoved(getItemCount());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        spanSizeLookup = lookup;
    }

    private int headerCount() {
        return 1 + headers.size();
    }

    int spanSize(GridLayoutManager glm, int position) {
        int innerPos = position - headerCount();
        if (innerPos < 0 || innerPos >= inner.getItemCount()) {
            return glm.getSpanCount();
        }
        return spanSizeLookup != null ? spanSizeLookup.getSpanSize(glm, innerPos) : 1;
    }

    @Override
    public int getItemCount() {
        return headerCount() + inner.getItemCount() + (footerShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int innerPos = position - headerCount();
        if (position == 0) {
            return TYPE_REFRESH;
        } else if (innerPos < 0) {
            return TYPE_HEADER + position - 1;
        } else if (innerPos >= inner.getItemCount()) {
            return TYPE_FOOTER;
        }
        return inner.getItemViewType(innerPos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_REFRESH) {
            return new RecyclerView.ViewHolder(refreshHeader) {
            };
        } else if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(footer) {
            };
        } else if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
            View header = headers.get(viewType - TYPE_HEADER);
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(header) {
            };
        }
        final RecyclerView.ViewHolder holder = inner.onCreateViewHolder(parent, viewType);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition() - headerCount();
                if (pos >= 0 && pos < inner.getItemCount()) {
                    onItemClickListener.onItemClick(v, pos);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int innerPos = position - headerCount();
        if (innerPos >= 0 && innerPos < inner.getItemCount()) {
            inner.onBindViewHolder(holder, innerPos);
        }
    }
}
