package com.pelveno.abc.pdfreader.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveno.abc.pdfreader.R;
import com.pelveno.abc.pdfreader.model.FileModel;

import java.util.ArrayList;

public class AdapterListViewFile extends BaseAdapter {
    private ArrayList<FileModel> mItemFiles = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;

    public AdapterListViewFile(ArrayList<FileModel> mItemFiles, Context mContext) {
        // The given list is used by reference, so outside changes show after notifyDataSetChanged.
        this.mItemFiles = mItemFiles;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext) ;
    }

    @Override
    public int getCount() {
        return mItemFiles.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHoderFile mHolder;
        // Inflates and looks up children only for a new view; recycled views reuse the holder
        // stored in their tag.
        if(view==null)
        {
            mHolder = new ViewHoderFile();
            view = mInflater.inflate(R.layout.layout_it_listview_file, viewGroup, false);
            mHolder.imgItemListviewFileAvatar = view.findViewById(R.id.img_item_listview_file__avatar);
            mHolder.tvItemListviewFileTitle = view.findViewById(R.id.tv_item_list_view__title);
            view.setTag(mHolder);

        }
        else
        {
            mHolder = (ViewHoderFile) view.getTag();
        }
        final FileModel mItemFile = mItemFiles.get(position);
        // getImgAvatar must return a drawable resource id, since it goes straight to
        // setImageResource.
        mHolder.imgItemListviewFileAvatar.setImageResource(mItemFile.getImgAvatar());
        mHolder.tvItemListviewFileTitle.setText(mItemFile.getmNameFile());

        return view;
    }

    class ViewHoderFile
    {
        ImageView imgItemListviewFileAvatar;
        TextView tvItemListviewFileTitle;

    }
}
