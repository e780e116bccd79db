/*
 * Shows a list of recent PDF entries in either a ListView or a GridView, both backed by one static
 * list that every instance shares. fromXML inflates the layout, refills that list and passes the
 * parent through setTag, and openLayout then attaches the view to it. onFinishInflate wires both
 * adapters to the list and forwards their "more" state to one listener. After that,
 * updateAdapterInView, setOnClickModeListOrGridInView and onTextSearchChangeInView refresh both
 * adapters, switch which view is visible, or filter both.
 */
package com.pelveno.abc.pdfreader.view_file;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.Config;
import com.pelveno.abc.pdfreader.R;
import com.pelveno.abc.pdfreader.adapters.AdapterGridViewPDF;
import com.pelveno.abc.pdfreader.adapters.AdapterListViewPDF;
import com.pelveno.abc.pdfreader.model.RecycleViewModel;
import com.pelveno.abc.pdfreader.utilities.Constants;

import java.util.ArrayList;

public class ListAndGridViewRecentCustom extends RelativeLayout {
    private ListView lvViewListAndGridPdfListview;
    private TextView tvNoData;
    private OnClickMoreInRecentForView onClickMoreInRecentForView;
    private GridView grvViewListAndGridPdfGridview;
    private AdapterListViewPDF listViewPDFAdapter;
    private AdapterGridViewPDF gridViewPDFAdapter;


    private Context mContext;
    /**
     * Static, so every instance and both adapters work on this one list object. It is refilled in
     * place with clear then addAll rather than replaced, which keeps the object handed to the
     * adapters in onFinishInflate the same.
     */
    private static ArrayList<RecycleViewModel> mItemRecycleViewsRecent = new ArrayList<>();
    private static boolean isNoDataFile = false;
    /**
     * Parent that openLayout adds this view to; it is set only through setTag.
     */
    private ViewGroup mRootView;


    public ListAndGridViewRecentCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Copies the given items into the shared list and then notifies both adapters. The argument
     * list itself is not kept, so later changes to it are not seen here.
     */
    public void setmItemRecycleViews(ArrayList<RecycleViewModel> mItemRecycleViewsRecent) {
        ListAndGridViewRecentCustom.mItemRecycleViewsRecent.clear();
        ListAndGridViewRecentCustom.mItemRecycleViewsRecent.addAll(mItemRecycleViewsRecent);
        updateAdapterInView();
    }

    public static ListAndGridViewRecentCustom fromXML(Context context, ViewGroup root, ArrayList<RecycleViewModel> arrayList) {
        // Inflating with a null root leaves the view detached and drops the root element's layout_
        // attributes. onFinishInflate runs during this call, so the adapters are built before the
        // list below is refilled.
        ListAndGridViewRecentCustom listAndGridViewRecentCustom = (ListAndGridViewRecentCustom) LayoutInflater.from(context).inflate(R.layout.layout_view_list_and_grid_pdf_recent, null);
        // The refill happens after inflation and before setTag, so the size check in setTag sees
        // the new items.
        mItemRecycleViewsRecent.clear();
        mItemRecycleViewsRecent.addAll(arrayList);
        listAndGridViewRecentCustom.setTag(root);
        return listAndGridViewRecentCustom;
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // Only a ViewGroup tag is taken as the parent; any other tag is just stored by the
        // superclass.
        if (tag instanceof ViewGroup) {
            mRootView = (ViewGroup) tag;
        }

        // Hides the "no data" label once the shared list has items; with an empty list the label
        // keeps the visibility it already has. tvNoData is still null if this runs before
        // inflation finishes, hence the check.
        if (mItemRecycleViewsRecent.size() > 0) {
            if (tvNoData != null)
                tvNoData.setVisibility(GONE);
        }

    }

    public void openLayout() {
        // addView throws IllegalStateException for a view that already has a parent, so this guard
        // makes repeated calls do nothing once attached. Nothing happens while no root is known.
        if (getParent() == null && mRootView != null) {
            mRootView.addView(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        lvViewListAndGridPdfListview = findViewById(R.id.lv_view_list_and_grid_pdf_recent__listview);

        lvViewListAndGridPdfListview.setDivider(null);
        lvViewListAndGridPdfListview.setDividerHeight(0);
        tvNoData = findViewById(R.id.tv_view_list_recent__no_data);
        // Both adapters are given the same static list, so a change to it shows in whichever view
        // is visible once notifyDataSetChanged runs.
        listViewPDFAdapter = new AdapterListViewPDF(mContext, mItemRecycleViewsRecent);
        lvViewListAndGridPdfListview.setAdapter(listViewPDFAdapter);
        // Relays the adapter's "more" state to the outer listener, but only if one is set; the
        // grid adapter is wired the same way below.
        listViewPDFAdapter.setOnChangeEditWhenClickMoreListview(new AdapterListViewPDF.OnChangeEditWhenClickMoreListview() {
            @Override
            public void isClickMore(boolean isClickmode) {
                if (onClickMoreInRecentForView != null) {
                    onClickMoreInRecentForView.isClickMore(isClickmode);
                }
            }
        });


        grvViewListAndGridPdfGridview = findViewById(R.id.grv_view_list_and_grid_pdf_recent__gridview);
        gridViewPDFAdapter = new AdapterGridViewPDF(mItemRecycleViewsRecent, mContext);
        grvViewListAndGridPdfGridview.setAdapter(gridViewPDFAdapter);
        gridViewPDFAdapter.setOnChangeEditWhenClickMoreGridview(new AdapterGridViewPDF.OnChangeEditWhenClickMoreGridview() {
            @Override
            public void isClickMore(boolean isClickmode) {
                if (onClickMoreInRecentForView != null) {
                    onClickMoreInRecentForView.isClickMore(isClickmode);
                }
            }
        });
        // List mode is the starting state: the grid is hidden here and
        // setOnClickModeListOrGridInView swaps the two views.
        grvViewListAndGridPdfGridview.setVisibility(GONE);


        updateAdapterInView();
        Config.cc();
    }

    /**
     * The null checks let this run before the adapters exist without failing.
     */
    public void updateAdapterInView() {

        if (listViewPDFAdapter != null) {
            listViewPDFAdapter.notifyDataSetChanged();
        }
        if (gridViewPDFAdapter != null) {
            gridViewPDFAdapter.notifyDataSetChanged();
        }

        if (mItemRecycleViewsRecent.size() > 0) {
            if (tvNoData != null)
                tvNoData.setVisibility(GONE);
        }
    }

    public void setOnClickModeListOrGridInView(String modeList) {
        // Any string other than the two mode constants leaves visibility unchanged. modeList must
        // not be null, since equals is called on it.
        if (modeList.equals(Constants.MODE_LISTVIEW)) {
            lvViewListAndGridPdfListview.setVisibility(VISIBLE);
            grvViewListAndGridPdfGridview.setVisibility(GONE);
        } else if (modeList.equals(Constants.MODE_GRIDVIEW)) {
            lvViewListAndGridPdfListview.setVisibility(GONE);
            grvViewListAndGridPdfGridview.setVisibility(VISIBLE);
        }
    }

    /**
     * Both adapters get the same query, so list and grid stay filtered alike when the mode is
     * switched. Call this only after inflation, because the adapters are null before then.
     */
    public void onTextSearchChangeInView(CharSequence keysearch) {
        listViewPDFAdapter.getFilter().filter(keysearch);
        gridViewPDFAdapter.getFilter().filter(keysearch);

    }

    /**
     * Callback that receives the "more" state raised by either adapter.
     */
    public interface OnClickMoreInRecentForView {
        void isClickMore(boolean isClickmode);
    }
}
