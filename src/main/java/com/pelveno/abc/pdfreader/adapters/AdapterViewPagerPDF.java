/*
 * Supplies the pages of a ViewPager by building one custom list-or-grid view per position from
 * XML, and keeps a reference to each view so later calls can reach it. Callers pass the three data
 * lists to the constructor and can replace them through the setters, which also push the new list
 * into any page already built. Display mode, sort key, search text and refresh requests reach only
 * the pages that exist at that moment. The display mode is also stored so that pages built later
 * start in it.
 */
package com.pelveno.abc.pdfreader.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.pelveno.abc.pdfreader.model.RecycleViewModel;
import com.pelveno.abc.pdfreader.view_file.ListAndGridViewFavoriteCustom;
import com.pelveno.abc.pdfreader.view_file.ListAndGridViewFileCustom;
import com.pelveno.abc.pdfreader.view_file.ListAndGridViewRecentCustom;

import java.util.ArrayList;

// Three pages: all PDF files, recent files and favorites.
public class AdapterViewPagerPDF extends PagerAdapter {

    private Context mContext;
    private ArrayList<RecycleViewModel> arrItemAllPDF;
    private ArrayList<RecycleViewModel> arrFavorite;
    private ArrayList<RecycleViewModel> arrRecent;
    /**
     * Each view field stays null until instantiateItem builds its page, and destroyItem does not
     * reset it, so forwarding calls reach the most recently built view.
     */
    private ListAndGridViewFileCustom listAndGridViewFileCustomAll;
    private ListAndGridViewRecentCustom listAndGridViewRecentCustom;
    private ListAndGridViewFavoriteCustom listAndGridViewFavoriteCustom;
    /**
     * Last display mode chosen. It stays null until setOnClickModeListOrGridInAdapter runs, and
     * until then new pages keep their default mode.
     */
    private String modeList;


    public  AdapterViewPagerPDF(Context mContext , ArrayList<RecycleViewModel> arrItemAllPDF ,  ArrayList<RecycleViewModel> arrFavorite,  ArrayList<RecycleViewModel> arrRecent ) {
        this.mContext = mContext ;
        this.arrItemAllPDF = arrItemAllPDF;
        this.arrFavorite  = arrFavorite;
        this.arrRecent = arrRecent ;
    }

    /**
     * Storing the list serves a page that is built later, while the push updates a page that
     * already exists; the other two setters follow the same pattern.
     */
    public void setArrItemAllPDF(ArrayList<RecycleViewModel> arrItemAllPDF) {
        this.arrItemAllPDF = arrItemAllPDF;
        if (listAndGridViewFileCustomAll != null) {
            listAndGridViewFileCustomAll.setmItemRecycleViews(arrItemAllPDF);
        }
    }

    public void setArrFavorite(ArrayList<RecycleViewModel> arrFavorite) {
        this.arrFavorite = arrFavorite;
        if (listAndGridViewFavoriteCustom != null) {
            listAndGridViewFavoriteCustom.setmItemRecycleViews(arrFavorite);
        }
    }

    public void setArrRecent(ArrayList<RecycleViewModel> arrRecent) {
        this.arrRecent = arrRecent;
        if (listAndGridViewRecentCustom != null) {
            listAndGridViewRecentCustom.setmItemRecycleViews(arrRecent);
        }
    }

    @Override
    public int getCount() {
        // Fixed at three, so the positions passed to instantiateItem and destroyItem range from 0
        // to 2.
        return 3;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // This works because instantiateItem returns the page view itself as its key object.
        return  view.equals(o) ;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (position == 0 ){
            // Rebuilding a page replaces the stored reference, so the adapter always talks to the
            // newest view for that position.
            listAndGridViewFileCustomAll = ListAndGridViewFileCustom.fromXML(mContext , container ,arrItemAllPDF );
            listAndGridViewFileCustomAll.openLayout();
            // Reapplies the remembered mode, so a page created after the user switched between
            // list and grid matches the others.
            if (modeList != null) listAndGridViewFileCustomAll.setOnClickModeListOrGridInView(modeList);
            return listAndGridViewFileCustomAll;
        } else  if (position == 1 ){
            listAndGridViewRecentCustom = ListAndGridViewRecentCustom.fromXML( mContext ,container ,arrRecent );
            listAndGridViewRecentCustom.openLayout();
            if (modeList != null) listAndGridViewRecentCustom.setOnClickModeListOrGridInView(modeList);
            return listAndGridViewRecentCustom;
        } else if  (position == 2 ){
            listAndGridViewFavoriteCustom = ListAndGridViewFavoriteCustom.fromXML( mContext ,container ,arrFavorite );
            listAndGridViewFavoriteCustom.openLayout();
            if (modeList != null) listAndGridViewFavoriteCustom.setOnClickModeListOrGridInView(modeList);
            return listAndGridViewFavoriteCustom;
        }
            return  null;

    }

    /**
     * Returns null until page 0 has been instantiated.
     */
    public ListAndGridViewFileCustom getListAndGridViewFileCustomAll() {
        if (listAndGridViewFileCustomAll != null) {
            return listAndGridViewFileCustomAll ;
        }
        return null;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast holds because each key object from instantiateItem is the page view itself.
        container.removeView((View)object);
    }

    /**
     * Only the all-files and favorites pages receive the sort key; the recent page is not passed
     * it.
     */
    public void setOnClickSortByInAdapter(String key) {
        if (listAndGridViewFileCustomAll!=null
                ) listAndGridViewFileCustomAll.setOnClickSortByInView(key);
        if(listAndGridViewFavoriteCustom!=null) listAndGridViewFavoriteCustom.setOnClickSortByInView(key);
    }

    public void setOnClickModeListOrGridInAdapter(String key) {
        // Stored before forwarding so that pages instantiated later pick up the same mode in
        // instantiateItem.
        modeList = key;
        if (listAndGridViewFileCustomAll!=null
        ) listAndGridViewFileCustomAll.setOnClickModeListOrGridInView(key);
        if(listAndGridViewRecentCustom!=null) listAndGridViewRecentCustom.setOnClickModeListOrGridInView(key);
        if(listAndGridViewFavoriteCustom!=null) listAndGridViewFavoriteCustom.setOnClickModeListOrGridInView(key);
    }

    public void onTextSearchChangeAdapter(CharSequence charSequence) {
        // A null query is dropped here and never reaches any page.
        if(charSequence != null){
            if (listAndGridViewFileCustomAll != null)
            listAndGridViewFileCustomAll.onTextSearchChangeInView(charSequence);
            if( listAndGridViewRecentCustom!=null)  listAndGridViewRecentCustom.onTextSearchChangeInView(charSequence);
            if( listAndGridViewFavoriteCustom!=null)listAndGridViewFavoriteCustom.onTextSearchChangeInView(charSequence);
        }
    }

    /**
     * Only the all-files page is told to refresh; the recent and favorites pages are not called
     * here.
     */
    public void onNotichangeListView() {
        if(listAndGridViewFileCustomAll!=null){
            listAndGridViewFileCustomAll.onNotichangeListView();
        }
    }
}
