/*
 * Binds a list of around items into a horizontal RecyclerView, one JifenMallAroundView per row.
 * onCreateViewHolder inflates the row and wraps it in an AroundViewHolder, and onBindViewHolder
 * passes the item at that position to the view's setData.
 */
package com.sytera.app.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytera.app.R;
import com.sytera.app.model.JiFenMainData;
import com.sytera.app.utils.ListUtils;
import com.sytera.app.v.JifenMallAroundView;

import java.util.List;

public class AroundXiaoLanAdapter extends RecyclerView.Adapter<AroundXiaoLanAdapter.AroundViewHolder> {

    private Context context;
    private List<JiFenMainData.AroundXiaoLanItem> items;

    public AroundXiaoLanAdapter(Context context, List<JiFenMainData.AroundXiaoLanItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public AroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast needs the layout's root element to be a JifenMallAroundView. Passing parent
        // with attachToRoot false applies the parent's layout params while leaving attachment to
        // the RecyclerView.
        JifenMallAroundView view = (JifenMallAroundView)
                LayoutInflater.from(context).inflate(R.layout.jf_home_around_xiaolan_layout, parent, false);
        return new AroundViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AroundViewHolder holder, int position) {
        ((JifenMallAroundView) holder.getItemView()).setData(items.get(position));
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so onBindViewHolder never calls items.get.
        return ListUtils.isEmpty(items) ? 0 : items.size();
    }

    public class AroundViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the same view that super(itemView) stores in the inherited itemView field.
         */
        private View itemView;

        public AroundViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public View getItemView() {
            return itemView;
        }
    }

}
