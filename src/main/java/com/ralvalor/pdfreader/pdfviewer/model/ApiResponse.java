package com.ralvalor.pdfreader.pdfviewer.model;

/**
 * Promotion part of the config: on/off switch, lock flag, image address and link
 */
public class ApiResponse {
    private int resultCode;
    private int errorCode;
    private String message = "";
    private String data = "";

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
