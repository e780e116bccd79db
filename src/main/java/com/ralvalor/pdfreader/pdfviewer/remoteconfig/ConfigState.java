package com.ralvalor.pdfreader.pdfviewer.remoteconfig;

/**
 * State shared by the config handlers
 */
class ConfigState
{
    static boolean flag;
}
