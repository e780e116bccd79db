/*
 * Backs a ListView of PDF entries, binding each RecycleViewModel to a row that shows its name, its
 * date and size, a checkbox and a "more" icon. Tapping a row starts PDFViewActivity with the
 * entry's path and position. Tapping the more icon stores the row's position in pos and then opens
 * a popup, whose listener deletes, shares or renames the file at that stored position.
 * mItemRecycleViews is the list the rows show and listFilter is the list searches run over.
 * ValueFilter replaces the shown list with its results, so every position then refers to the
 * filtered list.
 */
package com.pelveno.abc.pdfreader.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.pelveno.abc.pdfreader.R;
import com.pelveno.abc.pdfreader.dialogs.DialogRename;
import com.pelveno.abc.pdfreader.model.RecycleViewModel;
import com.pelveno.abc.pdfreader.screen.PDFViewActivity;
import com.pelveno.abc.pdfreader.utilities.AppUtilities;
import com.pelveno.abc.pdfreader.utilities.Constants;
import com.pelveno.abc.pdfreader.utilities.ConvertUtilites;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AdapterListViewPDF extends BaseAdapter implements Filterable {

    private Context mContext;
    private LayoutInflater mInflater;
    private OnClickCheckBox onClickCheckBox;
    private ArrayList<RecycleViewModel> mItemRecycleViews;
    /**
     * Position of the row whose more icon was tapped last. The popup actions read it through
     * getPos, so it is set before the popup is shown.
     */
    private int pos;
    private ValueFilter valueFilter;
    private OnClickFilePdfListView onClickFilePdfListView;
    private OnChangeEditWhenClickMoreListview onChangeEditWhenClickMoreListview;
    /**
     * Full list that searches run over. Until a filter publishes results, it is the same object as
     * mItemRecycleViews, so the second remove in the delete action finds nothing.
     */
    private ArrayList<RecycleViewModel> listFilter;
    private OnupdateListView onupdateListView;
    private OnClickItemPDF onClickItemPDF;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setOnupdateListView(OnupdateListView onupdateListView) {
        this.onupdateListView = onupdateListView;
    }

    public void setOnClickItemPDF(OnClickItemPDF onClickItemPDF) {
        this.onClickItemPDF = onClickItemPDF;
    }

    /**
     * Both list fields take the caller's list object itself, so until a filter runs, changes the
     * caller makes to that list show in the adapter.
     */
    public AdapterListViewPDF(Context mContext, ArrayList<RecycleViewModel> mItemRecycleViews) {
        this.mContext = mContext;
        this.mItemRecycleViews = mItemRecycleViews;
        this.listFilter = mItemRecycleViews;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Leaves every field unset, so getCount would throw on the null list.
     */
    public AdapterListViewPDF() {
    }

    @Override
    public int getCount() {
        return mItemRecycleViews.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemRecycleViews.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever filtering or a deletion moves the rows.
        return position;
    }

    @Override
    public View getView(final int position, View itemView, ViewGroup viewGroup) {
        ViewHolderListView holder;
        // Views are inflated and looked up only when there is no recycled row to reuse; the holder
        // rides on the row's tag so a recycled row skips the lookups.
        if (itemView == null) {
            itemView = mInflater.inflate(R.layout.layout_it_listview_pdf, viewGroup, false);
            holder = new ViewHolderListView();
            holder.lnlItemListviewPdfClickEdit = itemView.findViewById(R.id.lnl_item_listview_pdf__click_edit);
            holder.cbItemListviewPdfCheckBox = itemView.findViewById(R.id.cb_item_listview_pdf__check_box);
            holder.tvItemListviewPdfNameFile = itemView.findViewById(R.id.tv_item_listview_pdf__name_file);
            holder.tvItemListviewPdfSizeFile = itemView.findViewById(R.id.tv_item_listview_pdf__size_file);
            holder.imgItemListviewPdfMore = itemView.findViewById(R.id.img_item_listview_pdf__more);
            holder.rlt_parent_item_listPDF = itemView.findViewById(R.id.rlt_parent_item_listPDF);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolderListView) itemView.getTag();
        }

        // After a search, position indexes the filtered list, not the full one.
        final RecycleViewModel recycleViewModel = mItemRecycleViews.get(position);

        holder.tvItemListviewPdfNameFile.setText(recycleViewModel.getmName());
        // Date and size share one text view, separated by a fixed run of spaces.
        holder.tvItemListviewPdfSizeFile.setText(ConvertUtilites.convertFromLongToDate(
                recycleViewModel.getmDate())
                + "             "
                + ConvertUtilites.convertFromLongToKb(recycleViewModel.getmSize()));

        // The recycled row's listener still reports its previous position, so it goes first.
        holder.cbItemListviewPdfCheckBox.setOnCheckedChangeListener(null);
        // With no listener attached, setting the stored state does not report a change back to
        // onClickCheckBox.
        holder.cbItemListviewPdfCheckBox.setChecked(recycleViewModel.isSelectEdit());

        holder.rlt_parent_item_listPDF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentListView = new Intent(mContext, PDFViewActivity.class);
                // The path is read when the row is tapped, so if the list has been replaced since
                // binding, this opens that list's entry at the same position.
                intentListView.putExtra(Constants.KEY_PATH, mItemRecycleViews.get(position).getmPath());
                intentListView.putExtra(Constants.KEY_POSITION, position);

                mContext.startActivity(intentListView);
            }
        });

        // The callback gets the new state and the position captured at bind time. onClickCheckBox
        // is called without a null check, so it must be set before the user can toggle a box.
        holder.cbItemListviewPdfCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onClickCheckBox.onCheckBox(isChecked, position);
            }
        });

        //popup menu
        holder.imgItemListviewPdfMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is stored before the popup opens so that the menu actions act on
                // this row. The external listener is told only if one was set.
                setPos(position);
                if (onClickFilePdfListView != null) {
                    onClickFilePdfListView.clickMore(position);
                }
                showPopupMenu(holder.imgItemListviewPdfMore);
            }
        });

        // The edit strip follows the model's isShowEdit flag, and both branches set it so a
        // recycled row never keeps an old state.
        if (recycleViewModel.isShowEdit()) {
            holder.lnlItemListviewPdfClickEdit.setVisibility(View.VISIBLE);
        } else {
            holder.lnlItemListviewPdfClickEdit.setVisibility(View.GONE);
        }

        return itemView;
    }

    class ViewHolderListView {
        LinearLayout lnlItemListviewPdfClickEdit;
        RelativeLayout rlt_parent_item_listPDF;
        CheckBox cbItemListviewPdfCheckBox;
        TextView tvItemListviewPdfNameFile;
        TextView tvItemListviewPdfSizeFile;
        ImageView imgItemListviewPdfMore;
        ImageView imgItemListviewPdfDelete;
    }

    @Override
    public Filter getFilter() {
        // The filter is created on first use and the same instance is reused after that.
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    /**
     * The popup is anchored to the tapped more icon. End gravity is applied only on API 23 and
     * above; older versions use the popup's default placement.
     */
    private void showPopupMenu(View view) {
        // inflate menu
        PopupMenu popup = new PopupMenu(mContext, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_action, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            popup.setGravity(Gravity.END);
        }
        popup.show();
    }

    /**
     * Reaches the adapter's lists through a WeakReference, while also using the outer adapter's
     * fields and context directly.
     */
    private class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener, OnClickFilePdfListView {

        int clickedPosition;
        AdapterListViewPDF mListViewPDFAdapter = new AdapterListViewPDF();

        private WeakReference<AdapterListViewPDF> mReference;

        public MyMenuItemClickListener(AdapterListViewPDF adapter) {
            mReference = new WeakReference<>(adapter);
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_delete:
                    // The file to delete is looked up by the stored position in the currently
                    // shown list.
                    File file = new File(mReference.get().mItemRecycleViews.get(getPos()).getmPath());
                    boolean deleted = file.delete();
                    if (deleted) {
                        // The entry leaves the list only if the file was deleted. It is removed by
                        // object, not by index, from the shown list and from the list searches use.
                        RecycleViewModel deletedItem = mReference.get().mItemRecycleViews.get(getPos());
                        mItemRecycleViews.remove(deletedItem);
                        listFilter.remove(deletedItem);
                        // The activity keeps its own list, which refills the pages in onStart.
                        if (mContext instanceof OnupdateListView) {
                            ((OnupdateListView) mContext).onUpdateListview();
                        }
                        Toast.makeText(mContext, "Success", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "Error!", Toast.LENGTH_SHORT).show();
                    }
                    // After a delete, whether it worked or not, the registered listener is told
                    // and the rows are redrawn.
                    if (onupdateListView != null) {
                        onupdateListView.onUpdateListview();
                    }
                    notifyDataSetChanged();
                    break;
                case R.id.menu_share:
                    if (mReference != null) {
                        // Sharing happens only when the shown list has entries.
                        if (mReference.get().mItemRecycleViews != null && mReference.get().mItemRecycleViews.size() > 0) {
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("application/pdf");
                            share.setAction(Intent.ACTION_SEND);
                            // The file URI is built every time but used only below API 24. From
                            // API 24 on, a FileProvider content URI with authority package name
                            // plus ".fileProvider" is sent with a read grant, and that authority
                            // has to match the provider the app declares.
                            Uri pdfPath = Uri.fromFile(new File(mReference.get().mItemRecycleViews.get(getPos()).getmPath()));
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                File fileShare = new File(mReference.get().mItemRecycleViews.get(getPos()).getmPath());
                                Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider", fileShare);
                                share.putExtra(Intent.EXTRA_STREAM, uri);
                            } else {
                                share.putExtra(Intent.EXTRA_STREAM, pdfPath);
                            }
                            mContext.startActivity(Intent.createChooser(share, mContext.getString(R.string.share_song_file)));
                        }
                    }
                    break;
                case R.id.menu_rename:
                    DialogRename dialogRename = null;
                    // The dialog opens pre-filled with the current name of the row at the stored
                    // position.
                    if (mReference != null && mReference.get().mItemRecycleViews != null && mReference.get().mItemRecycleViews.size() > 0) {
                        dialogRename = new DialogRename(mContext, mReference.get().mItemRecycleViews.get(getPos()).getmName());
                    }
                    //prevent app crash
                    if (!((Activity) mContext).isFinishing()) {
                        dialogRename.show();
                    }
                    dialogRename.setOnUpdateRename(new DialogRename.OnUpdateRename() {
                        @Override
                        public void onUpdateName(String name) {
                            if (mReference != null && mReference.get().mItemRecycleViews != null && mReference.get().mItemRecycleViews.size() > 0) {
                                // The position is read again when the name is confirmed, so the
                                // rename uses the row whose more icon was tapped last.
                                final RecycleViewModel item = mReference.get().mItemRecycleViews.get(getPos());
                                File renamed = AppUtilities.rename(mContext, item.getmFile(), name);
                                // The row takes the renamed file, so it opens, shares and deletes
                                // that file; a failed rename leaves the row as it was.
                                if (renamed != null) {
                                    item.setmFile(renamed);
                                    item.setmPath(renamed.getPath());
                                    item.setmName(name);
                                }
                                if (onupdateListView != null) {
                                    onupdateListView.onUpdateListview();
                                }
                                notifyDataSetChanged();
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
            // Returning false reports every menu click as not consumed.
            return false;
        }

        @Override
        public void clickMore(int position) {
            // Stores the position it is given and logs it under the "jok" tag.
            clickedPosition = position;
            Log.d("jok", "clickDelete:uu " + clickedPosition);
        }
    }

    public void setOnChangeEditWhenClickMoreListview(OnChangeEditWhenClickMoreListview onChangeEditWhenClickMoreListview) {
        this.onChangeEditWhenClickMoreListview = onChangeEditWhenClickMoreListview;
    }

    public void setOnClickFilePdfListView(OnClickFilePdfListView onClickFilePdfListView) {
        this.onClickFilePdfListView = onClickFilePdfListView;
    }

    public void setOnClickCheckBox(OnClickCheckBox onClickCheckBox) {
        this.onClickCheckBox = onClickCheckBox;
    }

    private class ValueFilter extends Filter {


        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() > 0) {
                ArrayList<RecycleViewModel> filterList = new ArrayList<>();
                // The match is a case-insensitive substring test on the name: with constraint
                // "rep", both "Report.pdf" and "PREP.pdf" are kept.
                for (int i = 0; i < listFilter.size(); i++) {
                    if ((listFilter.get(i).getmName().toUpperCase())
                            .contains(constraint.toString().toUpperCase())) {

                        filterList.add(listFilter.get(i));
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                // A null or empty constraint returns listFilter itself, not a copy, so the shown
                // list becomes the full list object again.
                results.count = listFilter.size();
                results.values = listFilter;

            }
            return results;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // This swaps the list the rows read from, so later positions, deletes and shares refer
            // to these results.
            mItemRecycleViews = (ArrayList<RecycleViewModel>) results.values;
            notifyDataSetChanged();
        }

    }

    /**
     * Reports the position of the row whose more icon was tapped.
     */
    public interface OnClickFilePdfListView {
        void clickMore(int position);
    }

    public interface OnChangeEditWhenClickMoreListview {
        void isClickMore(boolean isShowEdit);
    }

    /**
     * Receives a checkbox's new state together with its row position.
     */
    public interface OnClickCheckBox {
        void onCheckBox(boolean isCheckBox, int position);
    }

    /**
     * Asks the owner to reload after a delete or a rename.
     */
    public interface OnupdateListView {
        void onUpdateListview();
    }

    public interface OnClickItemPDF {
        void onClickItem(int position);
    }
}
