/*
 * Stands in for the native PDF writer behind android.graphics.pdf.PdfDocument (Skia's PDF
 * backend), which Robolectric does not have. Each page draws on a Canvas over a white Bitmap of the
 * page size; writeTo writes a valid PDF 1.4 with one page per finished page, at its size, showing that
 * page's Bitmap as one JPEG image (/DCTDecode) over the whole page. PdfDocument's own Java code (page
 * checks, page list) runs as on a device.
 */
package com.pelveno.abc.pdfreader.shadows;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    private static final AtomicLong sNextHandle = new AtomicLong(1);

    @RealObject
    private PdfDocument realDocument;

    private final Map<PdfDocument.PageInfo, Bitmap> mPageBitmaps = new IdentityHashMap<>();

    @Implementation
    protected long nativeCreateDocument() {
        return sNextHandle.getAndIncrement();
    }

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        ReflectionHelpers.callInstanceMethod(realDocument, "throwIfClosed");
        ReflectionHelpers.callInstanceMethod(realDocument, "throwIfCurrentPageNotFinished");
        if (pageInfo == null) {
            throw new IllegalArgumentException("page cannot be null");
        }
        // Page sizes are in points, so the drawing is rasterised at one pixel per point: an A4
        // page of 595 by 842 points gives a 595 by 842 bitmap. The native writer instead keeps
        // text and paths as vectors.
        Bitmap bitmap = Bitmap.createBitmap(pageInfo.getPageWidth(), pageInfo.getPageHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        mPageBitmaps.put(pageInfo, bitmap);
        Canvas canvas = new Canvas(bitmap);
        Rect content = pageInfo.getContentRect();
        canvas.clipRect(content);
        canvas.translate(content.left, content.top);
        PdfDocument.Page page = ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, canvas),
                ClassParameter.from(PdfDocument.PageInfo.class, pageInfo));
        ReflectionHelpers.setField(realDocument, "mCurrentPage", page);
        return page;
    }

    @Implementation
    protected void nativeFinishPage(long nativeDocument) {
        // The page is recorded by PdfDocument.finishPage itself (getPages()).
    }

    @Implementation
    protected void nativeWriteTo(long nativeDocument, OutputStream out, byte[] chunk) throws IOException {
        // The chunk buffer is ignored: the whole file is built in memory and written in one call,
        // while the native writer copies its output through chunk.
        out.write(writePdf(realDocument.getPages(), mPageBitmaps));
    }

    @Implementation
    protected void nativeClose(long nativeDocument) {
        // Nothing is held outside the Java object.
    }

    private static byte[] writePdf(List<PdfDocument.PageInfo> pages, Map<PdfDocument.PageInfo, Bitmap> bitmaps) {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(pdf, "%PDF-1.4\n");
        offsets.add(pdf.size());
        write(pdf, "1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            kids.append(i == 0 ? "" : " ").append(3 * i + 3).append(" 0 R");
        }
        offsets.add(pdf.size());
        write(pdf, "2 0 obj\n<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>\nendobj\n");
        for (int i = 0; i < pages.size(); i++) {
            PdfDocument.PageInfo page = pages.get(i);
            int width = page.getPageWidth();
            int height = page.getPageHeight();
            int object = 3 * i + 3;
            offsets.add(pdf.size());
            write(pdf, object + " 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height
                    + "] /Resources << /XObject << /Im0 " + (object + 2) + " 0 R >> >> /Contents " + (object + 1)
                    + " 0 R >>\nendobj\n");
            String content = "q " + width + " 0 0 " + height + " 0 0 cm /Im0 Do Q";
            offsets.add(pdf.size());
            write(pdf, (object + 1) + " 0 obj\n<< /Length " + content.length() + " >>\nstream\n" + content
                    + "\nendstream\nendobj\n");
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            bitmaps.get(page).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            offsets.add(pdf.size());
            write(pdf, (object + 2) + " 0 obj\n<< /Type /XObject /Subtype /Image /Width " + width + " /Height " + height
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length " + jpeg.size()
                    + " >>\nstream\n");
            pdf.write(jpeg.toByteArray(), 0, jpeg.size());
            write(pdf, "\nendstream\nendobj\n");
        }
        int xref = pdf.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            table.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        }
        table.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\n")
                .append("startxref\n").append(xref).append("\n%%EOF\n");
        write(pdf, table.toString());
        return pdf.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        out.write(bytes, 0, bytes.length);
    }
}
