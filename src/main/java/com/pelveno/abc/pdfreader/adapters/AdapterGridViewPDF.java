package com.pelveno.abc.pdfreader.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelveno.abc.pdfreader.R;
import com.pelveno.abc.pdfreader.model.RecycleViewModel;
import com.pelveno.abc.pdfreader.screen.PDFViewActivity;
import com.pelveno.abc.pdfreader.utilities.Constants;
import com.pelveno.abc.pdfreader.utilities.ConvertUtilites;

import java.util.ArrayList;

public class AdapterGridViewPDF extends BaseAdapter implements Filterable {
    private ArrayList<RecycleViewModel> mItemRecycleViews = new ArrayList<>();
    private ArrayList<RecycleViewModel> listFilter = new ArrayList<>();
    private LayoutInflater mInflater;
    private ValueFilter valueFilter;
    private Context mContext;
    private OnChangeEditWhenClickMoreGridview onChangeEditWhenClickMoreGridview;

    /**
     * The caller's list is kept by reference, not copied.
     */
    public AdapterGridViewPDF(ArrayList<RecycleViewModel> mItemRecycleViews, Context mContext) {
        this.mItemRecycleViews = mItemRecycleViews;
        this.mContext = mContext;
        // Both fields start as the same list; listFilter stays the unfiltered source for searches,
        // while publishResults swaps mItemRecycleViews for each result.
        listFilter = mItemRecycleViews;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mItemRecycleViews.size();
    }

    @Override
    public Object getItem(int i) {
        return mItemRecycleViews.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so it is not stable once the filter replaces the list.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolderGridView viewHolderGridView;
        // A fresh error dialog is built on every bind and captured by the click listener below.
        final MaterialDialog.Builder alertDialogBuilder = new MaterialDialog.Builder(mContext)
                .title(R.string.error_open_file)
                .content(R.string.des_open_error_file);
        final MaterialDialog alertDialog = alertDialogBuilder.build();

        // Views are recycled: child lookups run once per inflated view and the holder rides in the
        // tag.
        if (view == null) {
            viewHolderGridView = new ViewHolderGridView();
            view = mInflater.inflate(R.layout.layout_it_gridview_pdf, viewGroup, false);
            viewHolderGridView.rltItemGridviewPdfClickEdit = view.findViewById(R.id.rlt_item_gridview_pdf__click_edit);
            viewHolderGridView.cbItemGridviewPdfCheckBox = view.findViewById(R.id.cb_item_gridview_pdf__check_box);
            viewHolderGridView.imgItemGridviewPdfMore = view.findViewById(R.id.img_item_gridview_pdf__more);
            viewHolderGridView.tvItemGridviewPdfNameFile = view.findViewById(R.id.tv_item_gridview_pdf__name_file);
            viewHolderGridView.tvItemGridviewPdfSizeFile = view.findViewById(R.id.tv_item_gridview_pdf__size_file);
            viewHolderGridView.imgItemGridviewPdfCopy = view.findViewById(R.id.img_item_gridview_pdf__copy);
            viewHolderGridView.imgItemGridviewPdfPatse = view.findViewById(R.id.img_item_gridview_pdf__patse);
            viewHolderGridView.imgItemGridviewPdfRename = view.findViewById(R.id.img_item_gridview_pdf__rename);
            viewHolderGridView.imgItemGridviewPdfDelete = view.findViewById(R.id.img_item_gridview_pdf__delete);
            viewHolderGridView.lnlItemGridviewPdfClickMore = view.findViewById(R.id.lnl_item_gridview_pdf__click_more);
            viewHolderGridView.cardViewItemPDF = view.findViewById(R.id.cardviewItemPDF);
            view.setTag(viewHolderGridView);

        } else {
            viewHolderGridView = (ViewHolderGridView) view.getTag();
        }
        final RecycleViewModel itemRecycleView = mItemRecycleViews.get(position);
        viewHolderGridView.tvItemGridviewPdfNameFile.setText(itemRecycleView.getmName());
        // Date and size share one TextView, separated by a fixed run of spaces.
        viewHolderGridView.tvItemGridviewPdfSizeFile.setText(ConvertUtilites.convertFromLongToDate(itemRecycleView.getmDate()) + "          " + ConvertUtilites.convertFromLongToKb(itemRecycleView.getmSize()));
        viewHolderGridView.tvItemGridviewPdfNameFile.setTypeface(null, Typeface.BOLD);

        // Visibility is set in both branches because a recycled view keeps the previous item's
        // state.
        if (itemRecycleView.isShowMore()) {
            viewHolderGridView.lnlItemGridviewPdfClickMore.setVisibility(View.VISIBLE);
        } else {
            viewHolderGridView.lnlItemGridviewPdfClickMore.setVisibility(View.GONE);
        }
        viewHolderGridView.cardViewItemPDF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Reads the current list at click time, so after filtering the position maps
                    // into the filtered list. Files of 100 or less by getmSize open the error
                    // dialog instead of the viewer.
                    if (mItemRecycleViews.get(position).getmSize() > 100) {
                        Intent intentListView = new Intent(mContext, PDFViewActivity.class);
                        intentListView.putExtra(Constants.KEY_PATH, mItemRecycleViews.get(position).getmPath());
                        // The viewer receives path, position and title as extras.
                        intentListView.putExtra(Constants.KEY_POSITION, position);
                        intentListView.putExtra(Constants.KEY_TITLE, mItemRecycleViews.get(position).getmName());
                        mContext.startActivity(intentListView);
                    } else {
                        alertDialog.show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        viewHolderGridView.imgItemGridviewPdfMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles this item, then closes the "more" panel on every other item.
                itemRecycleView.setShowMore(!itemRecycleView.isShowMore());
                for (int i = 0; i < mItemRecycleViews.size(); i++) {
                    if (position != i)
                        mItemRecycleViews.get(i).setShowMore(false);
                    // Outside the if, so edit mode is cleared on every item, this one included.
                    mItemRecycleViews.get(i).setShowEdit(false);
                }

                // The listener receives the new state of this item after the toggle.
                if (onChangeEditWhenClickMoreGridview != null) {
                    onChangeEditWhenClickMoreGridview.isClickMore(itemRecycleView.isShowMore());
                }

                // Rebinds every visible row so the cleared states show.
                notifyDataSetChanged();
            }
        });

        if (itemRecycleView.isShowEdit()) {
            viewHolderGridView.rltItemGridviewPdfClickEdit.setVisibility(View.VISIBLE);
        } else {
            viewHolderGridView.rltItemGridviewPdfClickEdit.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public Filter getFilter() {

        // One filter instance is created lazily and reused.
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    public void setOnChangeEditWhenClickMoreGridview(OnChangeEditWhenClickMoreGridview onChangeEditWhenClickMoreGridview) {
        this.onChangeEditWhenClickMoreGridview = onChangeEditWhenClickMoreGridview;
    }

    public interface OnChangeEditWhenClickMoreGridview{
        void isClickMore(boolean isClick);
    }

    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            // A null or empty constraint returns the full unfiltered list.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<RecycleViewModel> filterList = new ArrayList<>();
                for (int i = 0; i < listFilter.size(); i++) {
                    // Case-insensitive substring match on the name, using the default locale for
                    // upper-casing.
                    if (listFilter.get(i).getmName().toUpperCase().contains(constraint.toString().toUpperCase())

                            ) {
                        filterList.add(listFilter.get(i));
                    }
                }

                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = listFilter.size();
                results.values = listFilter;
            }
            return results;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; the list shown becomes whatever the filter produced, so later
            // adapter reads see the filtered items.
            mItemRecycleViews = (ArrayList<RecycleViewModel>) results.values;
            notifyDataSetChanged();
        }

    }
    class ViewHolderGridView {
        CheckBox cbItemGridviewPdfCheckBox;
        ImageView imgItemGridviewPdfMore;
        TextView tvItemGridviewPdfNameFile;
        TextView tvItemGridviewPdfSizeFile;
        ImageView imgItemGridviewPdfCopy;
        ImageView imgItemGridviewPdfPatse;
        ImageView imgItemGridviewPdfRename;
        ImageView imgItemGridviewPdfDelete;
        LinearLayout lnlItemGridviewPdfClickMore;
        RelativeLayout rltItemGridviewPdfClickEdit;
        CardView cardViewItemPDF;

    }
}
