/*
 * Stands in for the native half of Pdfium (com.github.mhiew:pdfium-android, libjniPdfium and the
 * libraries it loads), which cannot run on the test host. The native methods that the viewer calls
 * are replaced (and newDocument(ParcelFileDescriptor, String), which hands them a descriptor number),
 * so the rest of PdfiumCore's Java code runs as on a device. Documents are read from the file's
 * bytes: the page tree gives the page count and each page's MediaBox (612x792 points when there is
 * none); a file that is not a PDF fails with an IOException, as with the real library. Pages render
 * as plain white; there are no links, bookmarks or meta text.
 */
package com.pelveno.abc.pdfreader.shadows;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

@Implements(PdfiumCore.class)
public class ShadowPdfiumCore {

    private static final double DEFAULT_WIDTH = 612;
    private static final double DEFAULT_HEIGHT = 792;

    private static final Pattern OBJECT = Pattern.compile("(?s)(\\d+)\\s+\\d+\\s+obj\\b(.*?)\\bendobj");
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+\\d+\\s+R");
    private static final Pattern ROOT = Pattern.compile("/Root\\s+(\\d+)\\s+\\d+\\s+R");
    private static final Pattern PAGES = Pattern.compile("/Pages\\s+(\\d+)\\s+\\d+\\s+R");
    private static final Pattern KIDS = Pattern.compile("/Kids\\s*\\[([^\\]]*)\\]");
    private static final Pattern PAGE_TYPE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final String NUMBER = "([-+]?[0-9]*\\.?[0-9]+)";
    private static final Pattern BOX = Pattern.compile("\\[\\s*" + NUMBER + "\\s+" + NUMBER + "\\s+" + NUMBER + "\\s+" + NUMBER + "\\s*\\]");
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*(\\[[^\\]]*\\]|\\d+\\s+\\d+\\s+R)");
    private static final Pattern STREAM = Pattern.compile("(?s)stream\\r?\\n(.*)endstream");
    private static final Pattern INT_ENTRY = Pattern.compile("/(N|First)\\s+(\\d+)");

    private static final AtomicLong sNextHandle = new AtomicLong(1);
    private static final Map<Long, double[][]> sDocuments = new ConcurrentHashMap<>();

    /**
     * As the real method, but the file is read through the ParcelFileDescriptor: the real one
     * hands the native side the descriptor's number, which the host's FileDescriptor does not give.
     */
    @Implementation
    protected PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        // Not closed here: the descriptor stays with the document, as on a device (closeDocument).
        FileChannel channel = new FileInputStream(fd.getFileDescriptor()).getChannel();
        ByteBuffer buffer = ByteBuffer.allocate((int) channel.size());
        int read = 0;
        while (read >= 0 && buffer.hasRemaining()) {
            read = channel.read(buffer, buffer.position());
        }
        PdfDocument document = ReflectionHelpers.callConstructor(PdfDocument.class);
        ReflectionHelpers.setField(document, "parcelFileDescriptor", fd);
        // The password is never checked, so an encrypted file opens like any other, whereas the
        // real library throws PdfPasswordException when the password is missing or wrong.
        ReflectionHelpers.setField(document, "mNativeDocPtr", open(buffer.array()));
        return document;
    }

    @Implementation
    protected void nativeCloseDocument(long docPtr) {
        sDocuments.remove(docPtr);
    }

    @Implementation
    protected int nativeGetPageCount(long docPtr) {
        return document(docPtr).length;
    }

    @Implementation
    protected long nativeLoadPage(long docPtr, int pageIndex) {
        double[][] pages = document(docPtr);
        if (pageIndex < 0 || pageIndex >= pages.length) {
            throw new IllegalStateException("cannot load page " + pageIndex);
        }
        return sNextHandle.getAndIncrement();
    }

    @Implementation
    protected void nativeClosePage(long pagePtr) {
        // Nothing is held for a page.
    }

    @Implementation
    protected Size nativeGetPageSizeByIndex(long docPtr, int pageIndex, int dpi) {
        double[][] pages = document(docPtr);
        if (pageIndex < 0 || pageIndex >= pages.length) {
            return new Size(0, 0);
        }
        // Sizes come from the MediaBox alone, with no /CropBox or /Rotate applied, whereas Pdfium
        // sizes a page by its crop box and swaps width and height for a rotation of 90 or 270.
        return new Size((int) (pages[pageIndex][0] * dpi / 72), (int) (pages[pageIndex][1] * dpi / 72));
    }

    @Implementation
    protected void nativeRenderPageBitmap(long pagePtr, Bitmap bitmap, int dpi, int startX, int startY,
                                          int drawSizeHor, int drawSizeVer, boolean renderAnnot) {
        // The dpi, offsets, draw size and annotation flag are ignored and the whole bitmap turns
        // white, whereas the real method draws the page's content into the requested area.
        bitmap.eraseColor(Color.WHITE);
    }

    @Implementation
    protected String nativeGetDocumentMetaText(long docPtr, String tag) {
        return "";
    }

    @Implementation
    protected Long nativeGetFirstChildBookmark(long docPtr, Long bookmarkPtr) {
        return null;
    }

    @Implementation
    protected long[] nativeGetPageLinks(long pagePtr) {
        return new long[0];
    }

    private static double[][] document(long docPtr) {
        double[][] pages = sDocuments.get(docPtr);
        if (pages == null) {
            throw new IllegalStateException("document is closed");
        }
        return pages;
    }

    private static long open(byte[] data) throws IOException {
        double[][] pages = readPages(data);
        long handle = sNextHandle.getAndIncrement();
        sDocuments.put(handle, pages);
        return handle;
    }

    /** The width and height in points of each page, in page order. */
    private static double[][] readPages(byte[] data) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        int header = text.indexOf("%PDF-");
        if (header < 0 || header > 1024) {
            throw new IOException("cannot create document: File not in PDF format or corrupted.");
        }
        Map<Integer, String> objects = readObjects(text);
        List<double[]> pages = new ArrayList<>();
        String root = lastGroup(ROOT, text);
        if (root != null) {
            String catalog = objects.get(Integer.parseInt(root));
            Matcher pagesRef = catalog == null ? null : PAGES.matcher(catalog);
            if (pagesRef != null && pagesRef.find()) {
                walkPageTree(objects, Integer.parseInt(pagesRef.group(1)), null, pages, new HashSet<Integer>());
            }
        }
        if (pages.isEmpty()) {
            // No readable page tree: every page object still counts, at its own MediaBox.
            for (String body : objects.values()) {
                if (PAGE_TYPE.matcher(body).find()) {
                    pages.add(mediaBox(objects, body, null));
                }
            }
        }
        return pages.toArray(new double[0][]);
    }

    private static void walkPageTree(Map<Integer, String> objects, int number, double[] inherited,
                                     List<double[]> pages, Set<Integer> visited) {
        String body = objects.get(number);
        if (body == null || !visited.add(number)) {
            return;
        }
        double[] box = mediaBox(objects, body, inherited);
        Matcher kids = KIDS.matcher(body);
        if (kids.find()) {
            Matcher ref = REF.matcher(kids.group(1));
            while (ref.find()) {
                walkPageTree(objects, Integer.parseInt(ref.group(1)), box, pages, visited);
            }
        } else if (PAGE_TYPE.matcher(body).find()) {
            pages.add(box == null ? new double[] {DEFAULT_WIDTH, DEFAULT_HEIGHT} : box);
        }
    }

    /** The object's own MediaBox as {width, height}, else the inherited one (default size at a leaf). */
    private static double[] mediaBox(Map<Integer, String> objects, String body, double[] inherited) {
        Matcher entry = MEDIA_BOX.matcher(body);
        if (entry.find()) {
            String value = entry.group(1);
            Matcher ref = REF.matcher(value);
            if (ref.matches()) {
                value = objects.get(Integer.parseInt(ref.group(1)));
            }
            Matcher box = value == null ? null : BOX.matcher(value);
            if (box != null && box.find()) {
                double width = Math.abs(Double.parseDouble(box.group(3)) - Double.parseDouble(box.group(1)));
                double height = Math.abs(Double.parseDouble(box.group(4)) - Double.parseDouble(box.group(2)));
                return new double[] {width, height};
            }
        }
        return inherited != null ? inherited : new double[] {DEFAULT_WIDTH, DEFAULT_HEIGHT};
    }

    /** Object number to body; later definitions (incremental updates) win. Opens object streams too. */
    private static Map<Integer, String> readObjects(String text) {
        Map<Integer, String> objects = new HashMap<>();
        List<String> objectStreams = new ArrayList<>();
        Matcher object = OBJECT.matcher(text);
        while (object.find()) {
            String body = object.group(2);
            objects.put(Integer.parseInt(object.group(1)), body);
            if (body.contains("/ObjStm")) {
                objectStreams.add(body);
            }
        }
        for (String stream : objectStreams) {
            readObjectStream(stream, objects);
        }
        return objects;
    }

    private static void readObjectStream(String body, Map<Integer, String> objects) {
        Matcher stream = STREAM.matcher(body);
        if (!stream.find()) {
            return;
        }
        int count = -1;
        int first = -1;
        Matcher entry = INT_ENTRY.matcher(body.substring(0, stream.start()));
        while (entry.find()) {
            if (entry.group(1).equals("N")) {
                count = Integer.parseInt(entry.group(2));
            } else {
                first = Integer.parseInt(entry.group(2));
            }
        }
        String content = stream.group(1);
        if (body.contains("/FlateDecode")) {
            content = inflate(content.getBytes(StandardCharsets.ISO_8859_1));
        }
        if (content == null || count < 0 || first < 0 || first > content.length()) {
            return;
        }
        String[] header = content.substring(0, first).trim().split("\\s+");
        for (int i = 0; i + 1 < header.length && i / 2 < count; i += 2) {
            int start = first + Integer.parseInt(header[i + 1]);
            int end = i + 3 < header.length ? first + Integer.parseInt(header[i + 3]) : content.length();
            if (start <= end && end <= content.length()) {
                objects.put(Integer.parseInt(header[i]), content.substring(start, end));
            }
        }
    }

    private static String inflate(byte[] data) {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            return null;
        } finally {
            inflater.end();
        }
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /** The first group of the pattern's last match, or null. */
    private static String lastGroup(Pattern pattern, String text) {
        Matcher matcher = pattern.matcher(text);
        String last = null;
        while (matcher.find()) {
            last = matcher.group(1);
        }
        return last;
    }
}
