/*
 * Empty package-private class with no members.
 */
package com.ralvalor.pdfreader.pdfviewer.ads2;

class EmptyHolder {
}
