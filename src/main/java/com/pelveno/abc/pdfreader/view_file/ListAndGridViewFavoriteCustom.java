/*
 * Shows a favorites list of PDF entries as either a list or a grid over one static item list
 * shared by every instance and by both adapters. fromXML inflates the layout, which runs
 * onFinishInflate to find the child views and build the adapters. It then refills the shared list
 * and stores the parent through setTag so openLayout can attach the view later. Callers then
 * switch between list and grid mode, sort, toggle edit mode or filter, and each change mutates the
 * shared items in place and notifies both adapters. Grid "more" clicks are forwarded to an
 * optional listener.
 */
package com.pelveno.abc.pdfreader.view_file;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.Config;
import com.pelveno.abc.pdfreader.R;
import com.pelveno.abc.pdfreader.adapters.AdapterGridViewPDF;
import com.pelveno.abc.pdfreader.adapters.AdapterListViewPDF;
import com.pelveno.abc.pdfreader.model.RecycleViewModel;
import com.pelveno.abc.pdfreader.utilities.Constants;

import java.util.ArrayList;
import java.util.Collections;

public class ListAndGridViewFavoriteCustom extends RelativeLayout {

    private Context mContext;
    private ViewGroup mRootView;
    private ListView lvViewListAndGridPdfListview;
    private GridView grvViewListAndGridPdfGridview;
    private TextView tvNoData;
    private AdapterListViewPDF listViewPDFAdapter;
    private AdapterGridViewPDF gridViewPDFAdapter;
    private NativeBannerAd nativeBannerAd;
    /**
     * Static, so every instance and both adapters see the same items. Replacing the content with
     * clear and addAll keeps the list object the adapters were built with.
     */
    private static ArrayList<RecycleViewModel> mItemRecycleViewsFavorite = new ArrayList<>();
    private static boolean isNoDataFile = false;
    private OnClickMoreInFavoriteForView onClickMoreInFavoriteForView;

    public ListAndGridViewFavoriteCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Replaces the shared items in place and refreshes the views. Before inflation it only fills
     * the list, because updateAdapterInView skips null adapters.
     */
    public void setmItemRecycleViews(ArrayList<RecycleViewModel> mItemRecycleViews) {
        this.mItemRecycleViewsFavorite.clear();
        this.mItemRecycleViewsFavorite.addAll(mItemRecycleViews);
        updateAdapterInView();
    }

    public static ListAndGridViewFavoriteCustom fromXML(Context context, ViewGroup viewGroup,
                                                        ArrayList<RecycleViewModel> arrayList) {

        // Inflation calls onFinishInflate before returning, so the adapters already hold the
        // shared list when it is refilled below.
        ListAndGridViewFavoriteCustom listAndGridViewFavoriteCustom = (ListAndGridViewFavoriteCustom)
                LayoutInflater.from(context).inflate(R.layout.layout_view_list_and_grid_pdf_favorite, null);
        mItemRecycleViewsFavorite.clear();
        mItemRecycleViewsFavorite.addAll(arrayList);
        // Passing the parent as the tag records it as the root for openLayout and hides the
        // no-data text when items exist.
        listAndGridViewFavoriteCustom.setTag(viewGroup);
        return listAndGridViewFavoriteCustom;
    }

    /**
     * A ViewGroup tag becomes the root that openLayout adds this view to, and any other tag is
     * stored without changing the root. tvNoData is null until inflation finishes, hence the
     * check.
     */
    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (tag instanceof ViewGroup) {
            mRootView = (ViewGroup) tag;
        }
        if(mItemRecycleViewsFavorite.size()>0){
            if (tvNoData!=null){
                tvNoData.setVisibility(GONE);
            }
        }
    }

    /**
     * Adds this view to the recorded root only while it has no parent, so repeated calls add it
     * once. Without a root set through setTag it does nothing.
     */
    public void openLayout() {
        if (getParent() == null) {
            if (mRootView != null) {
                mRootView.addView(this);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        lvViewListAndGridPdfListview = findViewById(R.id.lv_view_list_and_grid_pdf_favorite__listview);
        // A null divider with zero height removes the separator lines between rows.
        lvViewListAndGridPdfListview.setDivider(null);
        lvViewListAndGridPdfListview.setDividerHeight(0);
        tvNoData = findViewById(R.id.tv_view_list_favorite__no_data);
        listViewPDFAdapter = new AdapterListViewPDF(mContext,mItemRecycleViewsFavorite);
        lvViewListAndGridPdfListview.setAdapter(listViewPDFAdapter);

        grvViewListAndGridPdfGridview = findViewById(R.id.grv_view_list_and_grid_pdf_favorite__gridview);
        gridViewPDFAdapter = new AdapterGridViewPDF(mItemRecycleViewsFavorite, mContext);
        grvViewListAndGridPdfGridview.setAdapter(gridViewPDFAdapter);
        // Forwards the grid adapter's more-click state to the listener registered with
        // setOnClickMoreInFavoriteForView, if there is one.
        gridViewPDFAdapter.setOnChangeEditWhenClickMoreGridview(new AdapterGridViewPDF.OnChangeEditWhenClickMoreGridview() {
            @Override
            public void isClickMore(boolean isClickMore) {
                if(onClickMoreInFavoriteForView!=null){
                    onClickMoreInFavoriteForView.isClickMore(isClickMore);
                }
            }
        });
        // The view starts in list mode, and setOnClickModeListOrGridInView switches between the
        // two.
        grvViewListAndGridPdfGridview.setVisibility(GONE);

        updateAdapterInView();

        // In this view the list's more callback only writes the position to the log.
        listViewPDFAdapter.setOnClickFilePdfListView(new AdapterListViewPDF.OnClickFilePdfListView() {
            @Override
            public void clickMore(int position) {
                Log.d("TAG", "clickDelete: "+position);
            }
        });

        Config.cc();
    }

    /**
     * Refreshes each adapter that exists and hides the no-data text once the shared list has
     * entries. It only ever hides that text.
     */
    public void updateAdapterInView() {
        if (listViewPDFAdapter!=null) {
            listViewPDFAdapter.notifyDataSetChanged();
        }
        if (gridViewPDFAdapter!=null) {
            gridViewPDFAdapter.notifyDataSetChanged();
        }
        if (mItemRecycleViewsFavorite.size()>0){
            if (tvNoData!=null){
                tvNoData.setVisibility(GONE);
            }
        }
    }

    public void setOnClickEditInView(boolean isEdit) {
        if (isEdit) {
            showEditView();
        } else {
            closeEditView();
        }
    }

    /**
     * Sorts the shared list in place with the comparator that matches the mode, then refreshes
     * both views, while any other mode string leaves the order as it is. It needs inflation to
     * have finished, because the adapters are used without null checks.
     */
    public void setOnClickSortByInView(String mode) {
        if (mode.equals(Constants.SORT_BY_A_Z)) {
            Collections.sort(mItemRecycleViewsFavorite, RecycleViewModel.mComparatorByName);
            listViewPDFAdapter.notifyDataSetChanged();
            gridViewPDFAdapter.notifyDataSetChanged();
        } else if (mode.equals(Constants.SORT_BY_DATE)) {
            Collections.sort(mItemRecycleViewsFavorite, RecycleViewModel.mComparatorByDate);
            listViewPDFAdapter.notifyDataSetChanged();
            gridViewPDFAdapter.notifyDataSetChanged();
        } else if (mode.equals(Constants.SORT_BY_SIZE)) {
            Collections.sort(mItemRecycleViewsFavorite, RecycleViewModel.mComparatorBySize);
            listViewPDFAdapter.notifyDataSetChanged();
            gridViewPDFAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Strings other than the list and grid modes leave both views as they are.
     */
    public void setOnClickModeListOrGridInView(String modeList) {
        if (modeList.equals(Constants.MODE_LISTVIEW)) {
            lvViewListAndGridPdfListview.setVisibility(VISIBLE);
            grvViewListAndGridPdfGridview.setVisibility(GONE);
        } else if (modeList.equals(Constants.MODE_GRIDVIEW)) {
            lvViewListAndGridPdfListview.setVisibility(GONE);
            grvViewListAndGridPdfGridview.setVisibility(VISIBLE);
        }
    }

    /**
     * Turns on the edit state and clears the more state on every item, so no item keeps its more
     * options open while editing.
     */
    private void showEditView() {
        for (int i = 0; i < mItemRecycleViewsFavorite.size(); i++) {
            mItemRecycleViewsFavorite.get(i).setShowEdit(true);
            mItemRecycleViewsFavorite.get(i).setShowMore(false);
        }
        listViewPDFAdapter.notifyDataSetChanged();
        gridViewPDFAdapter.notifyDataSetChanged();
    }

    /**
     * Clears both the edit and the more state on every item before redrawing.
     */
    private void closeEditView() {
        for (int i = 0; i < mItemRecycleViewsFavorite.size(); i++) {
            mItemRecycleViewsFavorite.get(i).setShowEdit(false);
            mItemRecycleViewsFavorite.get(i).setShowMore(false);
        }
        listViewPDFAdapter.notifyDataSetChanged();
        gridViewPDFAdapter.notifyDataSetChanged();
    }
    /**
     * Hands the query to each adapter's Filter, which filters asynchronously, so the list and the
     * grid show the same matches.
     */
    public void onTextSearchChangeInView(CharSequence query){
        listViewPDFAdapter.getFilter().filter(query);
        gridViewPDFAdapter.getFilter().filter(query);
    }
    public void setOnClickMoreInFavoriteForView(OnClickMoreInFavoriteForView onClickMoreInFavoriteForView) {
        this.onClickMoreInFavoriteForView = onClickMoreInFavoriteForView;
    }
    /**
     * Receives the grid adapter's more-click state.
     */
    public interface OnClickMoreInFavoriteForView{
        void isClickMore(boolean isEdit);
    }
}
