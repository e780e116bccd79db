/*
 * Serializable row model for a file list that keeps a File, its path, size, date and name, plus
 * three boolean flags for edit, selection and more-options display. It also exposes three static
 * comparators for sorting lists of rows by name, size or date. Each comparator reads the fields
 * directly and breaks ties on a second field.
 */
package com.pelveno.abc.pdfreader.model;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

public class RecycleViewModel implements Serializable {
    private File mFile;
    private String mPath;
    private Long mSize;
    private Long mDate;
    private String mName;
    private boolean isShowEdit;
    private boolean isSelectEdit;
    private boolean isShowMore;

    /**
     * Leaves isSelectEdit at its default false; note that isShowMore comes before isShowEdit in
     * the parameter order.
     */
    public RecycleViewModel(File mFile, String mPath, Long mSize, Long mDate, String mName, boolean isShowMore, boolean isShowEdit) {
        this.mFile = mFile;
        this.mPath = mPath;
        this.mSize = mSize;
        this.mDate = mDate;
        this.mName = mName;
        this.isShowEdit = isShowEdit;
        this.isShowMore = isShowMore;
    }

    /**
     * Same as the seven-argument constructor, but also sets isSelectEdit.
     */
    public RecycleViewModel(File mFile, String mPath, Long mSize, Long mDate, String mName, boolean isShowMore, boolean isShowEdit, boolean isSelectEdit) {
        this.mFile = mFile;
        this.mPath = mPath;
        this.mSize = mSize;
        this.mDate = mDate;
        this.mName = mName;
        this.isShowMore = isShowMore;
        this.isShowEdit = isShowEdit;
        this.isSelectEdit = isSelectEdit;
    }

    public boolean isShowMore() {
        return isShowMore;
    }

    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
    }

    public boolean isShowEdit() {
        return isShowEdit;
    }

    public void setShowEdit(boolean showEdit) {
        isShowEdit = showEdit;
    }

    public File getmFile() {
        return mFile;
    }

    public void setmFile(File mFile) {
        this.mFile = mFile;
    }

    public String getmPath() {
        return mPath;
    }

    public void setmPath(String mPath) {
        this.mPath = mPath;
    }

    public Long getmSize() {
        return mSize;
    }

    public void setmSize(Long mSize) {
        this.mSize = mSize;
    }

    public Long getmDate() {
        return mDate;
    }

    public void setmDate(Long mDate) {
        this.mDate = mDate;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public boolean isSelectEdit() {
        return isSelectEdit;
    }

    public void setSelectEdit(boolean selectEdit) {
        isSelectEdit = selectEdit;
    }

    /**
     * Sorts ascending by name with String.compareTo, so uppercase letters come before lowercase;
     * equal names fall back to ascending path. Both fields must be non-null, or compare throws
     * NullPointerException.
     */
    public static Comparator<RecycleViewModel> mComparatorByName = new Comparator<RecycleViewModel>() {
        public int compare(RecycleViewModel file1, RecycleViewModel file2) {
            if (file1.mName.compareTo(file2.mName) == 0) 
                return file1.mPath.compareTo(file2.mPath);
                return file1.mName.compareTo(file2.mName);
        }
    };
    // sort largest to smallest
    public static Comparator<RecycleViewModel> mComparatorBySize = new Comparator<RecycleViewModel>() {
        public int compare(RecycleViewModel file1, RecycleViewModel file2) {
            if(file1.mSize.compareTo(file2.mSize) == 0)
                return file1.mDate.compareTo(file2.mDate);
            return -file1.mSize.compareTo(file2.mSize);
        }
    };
    // sort latest to earliest
    public static Comparator<RecycleViewModel> mComparatorByDate = new Comparator<RecycleViewModel>() {
        public int compare(RecycleViewModel file1, RecycleViewModel file2) {
            if(file1.mDate.compareTo(file2.mDate) == 0)
                return file1.mSize.compareTo(file2.mSize);
            return -file1.mDate.compareTo(file2.mDate);
        }
    };
}
