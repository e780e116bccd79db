/*
 * Shows the user's PDF files as either a list or a grid over one static item list shared by every
 * instance and both adapters. It opens a file in PDFViewActivity when a list row is clicked.
 * fromXML inflates the layout, which runs onFinishInflate to wire the adapters and callbacks, then
 * refills the shared list and records the parent through setTag for openLayout. The view also
 * serves as the list adapter's update and item-click listener, and it remembers the last clicked
 * position for functionClickItem. Sorting, mode switching and filtering mutate or query the shared
 * list and then notify both adapters.
 */
package com.pelveno.abc.pdfreader.view_file;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.Config;
import com.pelveno.abc.pdfreader.R;
import com.pelveno.abc.pdfreader.adapters.AdapterGridViewPDF;
import com.pelveno.abc.pdfreader.adapters.AdapterListViewPDF;
import com.pelveno.abc.pdfreader.model.RecycleViewModel;
import com.pelveno.abc.pdfreader.screen.PDFViewActivity;
import com.pelveno.abc.pdfreader.utilities.Constants;

import java.util.ArrayList;
import java.util.Collections;

public class ListAndGridViewFileCustom extends RelativeLayout implements
        AdapterListViewPDF.OnupdateListView,
        AdapterListViewPDF.OnClickItemPDF{

    private Context mContext;
    private ViewGroup mRootView;
    private ListViewAds lvViewListAndGridPdfListview;
    private GridView grvViewListAndGridPdfGridview;
    private TextView tvNoData;
    private AdapterListViewPDF listViewPDFAdapter;
    private AdapterGridViewPDF gridViewPDFAdapter;
    private static NativeBannerAd nativeBannerAd;
    /**
     * Static, so all instances and both adapters share these items. setmItemRecycleViews and
     * fromXML replace the content in place, so the adapters keep a live reference.
     */
    private static ArrayList<RecycleViewModel> mItemRecycleViews = new ArrayList<>();
    private static boolean isNoDataFile = false;
    private OnClickMoreInFileForView onClickMoreInFileForView;
    /**
     * Position of the last clicked list row, read later by functionClickItem; it is 0 before any
     * click.
     */
    private int mPos = 0;

    public ListAndGridViewFileCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Refills the shared list in place and notifies any adapters already built.
     */
    public void setmItemRecycleViews(ArrayList<RecycleViewModel> mItemRecycleViews) {
        this.mItemRecycleViews.clear();
        this.mItemRecycleViews.addAll(mItemRecycleViews);
        updateAdapterInView();
    }

    public static ListAndGridViewFileCustom fromXML(Context context, ViewGroup viewGroup,
                                                        ArrayList<RecycleViewModel> arrayList) {

        // Inflation runs onFinishInflate before returning, so the adapters exist and already point
        // at the shared list that is refilled next.
        ListAndGridViewFileCustom listAndGridViewFileCustom = (ListAndGridViewFileCustom)
                LayoutInflater.from(context).inflate(R.layout.layout_view_list_and_grid_pdf_file, null);
        mItemRecycleViews.clear();
        mItemRecycleViews.addAll(arrayList);
        listAndGridViewFileCustom.setTag(viewGroup);
        return listAndGridViewFileCustom;
    }
    /**
     * A ViewGroup tag becomes the root for openLayout, and the no-data text is hidden when items
     * exist. tvNoData is null before inflation, hence the check.
     */
    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (tag instanceof ViewGroup) {
            mRootView = (ViewGroup) tag;
        }
        if(mItemRecycleViews.size()>0){
            if (tvNoData!=null){
                tvNoData.setVisibility(GONE);
            }
        }
    }

    /**
     * Attaches this view to the recorded root only while it is detached, so calling it twice adds
     * the view once. With no root it does nothing.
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
        lvViewListAndGridPdfListview = findViewById(R.id.lv_view_list_and_grid_pdf_file__listview);
        tvNoData = findViewById(R.id.tv_view_list_file__no_data);
        // When the static isNoDataFile is true, the empty message is hidden as soon as the view is
        // inflated.
        if (isNoDataFile)
            tvNoData.setVisibility(GONE);
        lvViewListAndGridPdfListview.setDivider(null);
        lvViewListAndGridPdfListview.setDividerHeight(0);
        // Must run before the callbacks below, because it creates the list adapter they are
        // registered on.
        initAdapter();
        Log.d("TAG", "onFinishInflate1: "+isNoDataFile);

        // More-clicks from the list and the grid both reach the same optional listener set with
        // setOnClickMoreInFileForView.
        listViewPDFAdapter.setOnChangeEditWhenClickMoreListview(new AdapterListViewPDF.OnChangeEditWhenClickMoreListview() {
            @Override
            public void isClickMore(boolean isClickMore) {
                if(onClickMoreInFileForView!=null){
                    onClickMoreInFileForView.isClickMore(isClickMore);
                }
            }
        });

        grvViewListAndGridPdfGridview = findViewById(R.id.grv_view_list_and_grid_pdf_file__gridview);
        gridViewPDFAdapter = new AdapterGridViewPDF(mItemRecycleViews, mContext);
        grvViewListAndGridPdfGridview.setAdapter(gridViewPDFAdapter);
        gridViewPDFAdapter.setOnChangeEditWhenClickMoreGridview(new AdapterGridViewPDF.OnChangeEditWhenClickMoreGridview() {
            @Override
            public void isClickMore(boolean isClickMore) {
                if(onClickMoreInFileForView!=null){
                    onClickMoreInFileForView.isClickMore(isClickMore);
                }
            }
        });
        // Writes the checkbox state to the item at the adapter's position in the shared list and
        // redraws the list. The grid is not notified here.
        listViewPDFAdapter.setOnClickCheckBox(new AdapterListViewPDF.OnClickCheckBox() {
            @Override
            public void onCheckBox(boolean selectEdit, int position) {
                mItemRecycleViews.get(position).setSelectEdit(selectEdit);
                listViewPDFAdapter.notifyDataSetChanged();
            }
        });
        // The grid is hidden at the start, so list mode is the default.
        grvViewListAndGridPdfGridview.setVisibility(GONE);

        updateAdapterInView();
        Config.cc();
    }

    /**
     * Registers this view as the adapter's update and item-click listener before the first notify.
     */
    private void initAdapter(){
        listViewPDFAdapter = new AdapterListViewPDF(mContext,mItemRecycleViews);
        listViewPDFAdapter.setOnupdateListView(this);
        lvViewListAndGridPdfListview.setAdapter(listViewPDFAdapter);
        listViewPDFAdapter.setOnClickItemPDF(this);
        listViewPDFAdapter.notifyDataSetChanged();
    }

    public void updateAdapterInView() {
        if (listViewPDFAdapter!=null) {
            listViewPDFAdapter.notifyDataSetChanged();
        }
        if (gridViewPDFAdapter!=null) {
            gridViewPDFAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sorts the shared list in place with the chosen comparator and refreshes both adapters, while
     * other mode strings change nothing. Call it only after inflation, because the adapters are
     * not null-checked.
     */
    public void setOnClickSortByInView(String mode) {
        if (mode.equals(Constants.SORT_BY_A_Z)) {
            Collections.sort(mItemRecycleViews, RecycleViewModel.mComparatorByName);
            listViewPDFAdapter.notifyDataSetChanged();
            gridViewPDFAdapter.notifyDataSetChanged();
        } else if (mode.equals(Constants.SORT_BY_DATE)) {
            Collections.sort(mItemRecycleViews, RecycleViewModel.mComparatorByDate);
            listViewPDFAdapter.notifyDataSetChanged();
            gridViewPDFAdapter.notifyDataSetChanged();
        } else if (mode.equals(Constants.SORT_BY_SIZE)) {
            Collections.sort(mItemRecycleViews, RecycleViewModel.mComparatorBySize);
            listViewPDFAdapter.notifyDataSetChanged();
            gridViewPDFAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Modes other than list and grid leave the visibility unchanged.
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
     * Both adapters filter the same query through their Filter, which runs asynchronously.
     */
    public void onTextSearchChangeInView(CharSequence query){
        listViewPDFAdapter.getFilter().filter(query);
        gridViewPDFAdapter.getFilter().filter(query);
    }

    /**
     * Refreshes only the list adapter and leaves the grid untouched.
     */
    public void onNotichangeListView(){
        listViewPDFAdapter.notifyDataSetChanged();
    }

    public void setOnClickMoreInFileForView(OnClickMoreInFileForView onClickMoreInFileForView) {
        this.onClickMoreInFileForView = onClickMoreInFileForView;
    }
    public interface OnClickMoreInFileForView{
        void isClickMore(boolean isEdit);
    }

    /**
     * Called by the list adapter when its data changed, and it refreshes the list only.
     */
    @Override
    public void onUpdateListview() {
        listViewPDFAdapter.notifyDataSetChanged();
    }

    /**
     * Records the clicked position and opens PDFViewActivity with that item's path and position as
     * extras. It skips the size check that functionClickItem makes.
     */
    @Override
    public void onClickItem(int position) {
        mPos = position;
        Intent intentListView = new Intent(mContext,PDFViewActivity.class);
        intentListView.putExtra(Constants.KEY_PATH,mItemRecycleViews.get(mPos).getmPath());
        intentListView.putExtra(Constants.KEY_POSITION,mPos);
        mContext.startActivity(intentListView);
    }

    /**
     * Reopens the item at the last clicked position only when its size is above 100: a size of 101
     * opens the viewer, while 100 or less shows the open-error dialog. Any exception, such as mPos
     * lying beyond the list after the list shrank, is caught and printed, and nothing opens.
     */
    public void functionClickItem() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
                .title(R.string.error_open_file)
                .content(R.string.des_open_error_file);
        // The dialog is built up front but shown only in the small-size branch.
        MaterialDialog dialog = builder.build();
        try {
            if (mItemRecycleViews.get(mPos).getmSize()>100L) {
                Intent intentListView = new Intent(mContext,PDFViewActivity.class);
                intentListView.putExtra(Constants.KEY_PATH,mItemRecycleViews.get(mPos).getmPath());
                intentListView.putExtra(Constants.KEY_POSITION,mPos);
                mContext.startActivity(intentListView);
            }else {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
