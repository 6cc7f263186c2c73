/*
 * Base RecyclerView adapter for chat-app rows. It inflates each row from the layout id given at
 * construction and leaves filling the row to a subclass's bindItem. A tap anywhere on a row
 * becomes an onItemClick call with that row's current position. The list is held by reference, not
 * copied, so the row count follows it; call refresh after changing it.
 */
package com.solmetro.ice.messenger.light.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmetro.ice.messenger.light.bean.ChatAppBean;

import java.util.List;

/**
 * Rows of chat apps, each inflated from one item layout; subclasses fill a row in bindItem.
 */
public abstract class AppClickAdapter extends RecyclerView.Adapter<AppClickAdapter.ItemHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private List<ChatAppBean> apps;
    private int layoutId;
    private OnItemClickListener onItemClickListener;

    public AppClickAdapter(List<ChatAppBean> apps, int layoutId) {
        this.apps = apps;
        this.layoutId = layoutId;
    }

    public abstract void bindItem(ItemHolder holder, int position);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Binds every row again.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        final ItemHolder holder = new ItemHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time rather than at creation because a holder
                    // is reused for different rows. During a pending layout change it can be
                    // RecyclerView.NO_POSITION, which is passed on unchanged.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
        }

        public View getView(int id) {
            return itemView.findViewById(id);
        }
    }
}
