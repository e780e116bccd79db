/*
 * Lists one folder level of the given path as FileModel entries, each with a name, an absolute
 * path and an icon resource chosen by whether the entry is a folder. The entries are sorted so
 * that all folders come before all files.
 */
package com.pelveno.abc.pdfreader.file_manager;

import android.os.Environment;

import com.pelveno.abc.pdfreader.R;
import com.pelveno.abc.pdfreader.model.FileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class FileManager {
    /**
     * Root of browsing: the external storage folder.
     */
    public static String PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Lists the children of the folder, folders first, each group by name. An unreadable folder
     * gives an empty list.
     */
    public ArrayList<FileModel> readFolder(String path) {
        ArrayList<FileModel> itemFiles = new ArrayList<>();
        File[] files = new File(path).listFiles();
        // listFiles returns null when the path is not a folder or cannot be read, and that case
        // returns the empty list.
        if (files == null) {
            return itemFiles;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File file1, File file2) {
                // Example: a folder "b", a file "A.pdf" and a folder "a" sort as a, b, A.pdf; the
                // case-insensitive compare only orders entries of the same kind.
                if (file1.isDirectory() != file2.isDirectory()) {
                    return file1.isDirectory() ? -1 : 1;
                }
                return file1.getName().compareToIgnoreCase(file2.getName());
            }
        });
        for (File file : files) {
            itemFiles.add(new FileModel(file.getName(), file.getAbsolutePath(),
                    file.isDirectory() ? R.drawable.icon_folder : R.drawable.icon_file));
        }
        return itemFiles;
    }
}
