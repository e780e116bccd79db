/*
 * Browses folders starting at FileManager.PATH, showing the current path and a list of entries
 * read by FileManager.readFolder. Tapping a folder loads its contents into the same list, tapping
 * a file shows a toast and loads nothing, and the back button moves to the parent folder unless
 * that would go above the start folder. curenPath is shared by the item and back handlers and
 * names the location the next back press starts from.
 */
package com.pelveno.abc.pdfreader.view_file;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelveno.abc.pdfreader.R;
import com.pelveno.abc.pdfreader.adapters.AdapterListViewFile;
import com.pelveno.abc.pdfreader.file_manager.FileManager;
import com.pelveno.abc.pdfreader.model.FileModel;

import java.io.File;
import java.util.ArrayList;

public class ViewListFile extends RelativeLayout {
    private Context mContext;
    private ViewGroup mRootView;
    private TextView tvViewListFileTextPath;
    private ListView lvViewListFileListFile;
    private AdapterListViewFile mListViewFileAdapter;
    private ImageView imgViewListFileBack;
    private ArrayList<FileModel> mItemFiles = new ArrayList<>();
    private FileManager fileManager = new FileManager();
    private String curenPath;

    public ViewListFile(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public static ViewListFile fromXML(Context context, ViewGroup viewGroup){
        ViewListFile viewListFile = (ViewListFile) LayoutInflater.from(context).inflate(R.layout.layout_view_list_file, null);
        viewListFile.setTag(viewGroup);
        return viewListFile;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        curenPath =FileManager.PATH;
        // The list is filled before the adapter is created on it; later refreshes change this same
        // list in place and then notify the adapter.
        mItemFiles.addAll(fileManager.readFolder(curenPath));

        // ánh xạ
        tvViewListFileTextPath = findViewById(R.id.tv_view_list_file__text_path);
        lvViewListFileListFile = findViewById(R.id.lv_view_list_file__list_file);
        imgViewListFileBack = findViewById(R.id.img_view_list_file__back);

        mListViewFileAdapter = new AdapterListViewFile(mItemFiles, mContext);
        lvViewListFileListFile.setAdapter(mListViewFileAdapter);
        tvViewListFileTextPath.setText(curenPath);

        lvViewListFileListFile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // curenPath is updated even when the entry is a file, so a back press after
                // tapping a file reloads the folder holding that file.
                curenPath = mItemFiles.get(position).getmNamePath();
                File file = new File(curenPath);
                if(file.isFile()){
                    Toast.makeText(mContext, "không Thể paste vào đây", Toast.LENGTH_SHORT).show();
                }else if(file.isDirectory()){
                    readFolder(curenPath);
                }
            }
        });

        imgViewListFileBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(curenPath);
                String parentPath = file.getParent();

                // do not navigate above the root folder
                if(parentPath.length()<=FileManager.PATH.length() && !parentPath.equals(FileManager.PATH) ){
                    // For example, with a start folder /a/b: from /a/b/c the parent /a/b equals it
                    // and is allowed; from /a/b the parent /a is shorter and not equal, so the
                    // handler returns.
                    return;
                }
                readFolder(parentPath);
                // After this, curenPath names the folder now on screen.
                curenPath = parentPath;
            }
        });
    }

    private void readFolder(String path){
        // Clears and refills mItemFiles rather than replacing it, so the list handed to the
        // adapter stays the same object; the path label is updated before the list.
        if(mItemFiles.size()>=1){
            mItemFiles.clear();
        }
        tvViewListFileTextPath.setText(path);
        mItemFiles.addAll(fileManager.readFolder(path));
        mListViewFileAdapter.notifyDataSetChanged();
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (tag instanceof ViewGroup){
            mRootView = (ViewGroup) tag;
        }
    }

    public void openLayout(){
        if (getParent()!=null || mRootView==null)return;
        mRootView.addView(this);
    }
}
