/*
 * Plain mutable holder pairing a file name, a path string and an int value; each getter and setter
 * reads or overwrites one field without checks.
 */
package com.pelveno.abc.pdfreader.model;

public class FileModel {
    private String mNameFile;
    private String mNamePath;
    private int imgAvatar;

    /**
     * Arguments are stored as given, so null strings are kept and only fail later when a caller
     * uses them.
     */
    public FileModel(String mNameFile, String mNamePath, int imgAvatar) {
        this.mNameFile = mNameFile;
        this.mNamePath = mNamePath;
        this.imgAvatar = imgAvatar;
    }

    public String getmNameFile() {
        return mNameFile;
    }

    public void setmNameFile(String mNameFile) {
        this.mNameFile = mNameFile;
    }

    public String getmNamePath() {
        return mNamePath;
    }

    public void setmNamePath(String mNamePath) {
        this.mNamePath = mNamePath;
    }

    public int getImgAvatar() {
        return imgAvatar;
    }

    public void setImgAvatar(int imgAvatar) {
        this.imgAvatar = imgAvatar;
    }
}
