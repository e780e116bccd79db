/*
 * Supplies spinner rows from a list of SpinnerViewModel entries. Each row shows only the entry's
 * title, and ids equal positions.
 */
package com.pelveno.abc.pdfreader.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveno.abc.pdfreader.R;
import com.pelveno.abc.pdfreader.model.SpinnerViewModel;

import java.util.ArrayList;

public class AdapterSpinner extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The empty initial list is replaced by the constructor's argument, so the adapter reads the
     * caller's list object directly.
     */
    private ArrayList<SpinnerViewModel> mItemSpinnerViews = new ArrayList<>();

    public AdapterSpinner(ArrayList<SpinnerViewModel> mItemSpinnerViews, Context mContext) {
        this.mItemSpinnerViews = mItemSpinnerViews;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mItemSpinnerViews.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemSpinnerViews.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup viewGroup) {
        // a new row is inflated every time; the recycled view is not reused
        View itemView = mInflater.inflate(R.layout.layout_it_sort_by_list, viewGroup, false);
        // Only the title is filled in; the row layout is inflated as the sort-by list item.
        TextView tvItemSortByTitle = itemView.findViewById(R.id.tv_item_sort_by__title);
        tvItemSortByTitle.setText(mItemSpinnerViews.get(position).getmTitle());
        return itemView;
    }

    class ViewHolderSpinner {
        TextView tvItemSortByTitle;
        ImageView imgItemSortByListIsOn;
    }
}
