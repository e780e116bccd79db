/*
 * Shows MoreAppModel entries, each as a row with an icon loaded by Glide, the entry's name, its
 * package name and an install button. Pressing the button opens the entry's URL with ACTION_VIEW.
 * Rows are reused through a holder kept as the view's tag.
 */
package com.pelveno.abc.pdfreader.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelveno.abc.pdfreader.R;
import com.pelveno.abc.pdfreader.pojo.MoreAppModel;

import java.util.ArrayList;

public class AdapterMoreApp extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    ArrayList<MoreAppModel> moreApps;

    public AdapterMoreApp(Context mContext, ArrayList<MoreAppModel> moreApps) {
        this.mContext = mContext;
        this.moreApps = moreApps;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return moreApps.size();
    }

    @Override
    public Object getItem(int position) {
        return moreApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View row, ViewGroup viewGroup) {
        // A fresh holder is allocated on every call, but when a row is recycled it is replaced by
        // the one stored on that row's tag.
        ViewHoderMoreApp holder = new ViewHoderMoreApp();
        if (row == null) {
            row = mInflater.inflate(R.layout.item_moreapp, viewGroup, false);
            holder.imgIcon = row.findViewById(R.id.imgIcon);
            holder.txtTitle = row.findViewById(R.id.txtTitle);
            holder.txtNameDev = row.findViewById(R.id.txtNameDev);
            holder.btnInstall = row.findViewById(R.id.btnInstall);
            row.setTag(holder);
        } else {
            holder = (ViewHoderMoreApp) row.getTag();
        }

        final MoreAppModel moreAppModel = moreApps.get(i);
        // The icon is loaded into the reused image view, center-cropped, with the drawable
        // resource shown if loading fails; each bind starts a new request for the current entry.
        Glide.with(mContext)
                .load(moreAppModel.getIcon())
                .error(R.drawable.icon_avatar_pdf)
                .centerCrop()
                .into(holder.imgIcon);
        holder.txtTitle.setText(moreAppModel.getName());
        holder.txtNameDev.setText(moreAppModel.getPackageName());

        // The listener is set again on every bind, so a recycled row opens the URL of the entry it
        // now shows.
        holder.btnInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLinkApp(moreAppModel.getURL());
            }
        });

        return row;
    }

    class ViewHoderMoreApp {
        ImageView imgIcon;
        TextView txtTitle;
        TextView txtNameDev;
        Button btnInstall;

    }

    private void showLinkApp(String urlApp) {
        // The URL is parsed as given and sent as a view intent. No-history keeps the opened screen
        // off the back stack, and new-document with multiple-task opens it in a separate task.
        Uri uri = Uri.parse(urlApp);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            mContext.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // Retries with a plain ACTION_VIEW and no flags; when nothing can view the link either,
            // the tap does nothing.
            try {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlApp)));
            } catch (ActivityNotFoundException notFound) {
                notFound.printStackTrace();
            }
        }
    }
}
