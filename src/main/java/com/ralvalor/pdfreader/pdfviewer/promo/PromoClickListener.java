/*
 * Handles a tap on the promotion image by logging an event with three entries from a string table,
 * then asking the dialog to open its link. The table is built once when the class loads, and the
 * dialog is reached only through PromoDialog's static accessors.
 */
package com.ralvalor.pdfreader.pdfviewer.promo;

import android.view.View;

import com.ralvalor.pdfreader.pdfviewer.ads2.EventLogger;

/**
 * Click Event on the Promotion image
 */
class PromoClickListener implements View.OnClickListener
{
    final PromoDialog dialog;

    PromoClickListener (PromoDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick (View v) {
        EventLogger.logEvent(PromoDialog.getContext(dialog),
                sStrings[2], sStrings[1], sStrings[0]);
        PromoDialog.openLinkFrom(dialog);
    }

    private static final String[] sStrings;

    // Decodes the obfuscated string table
    static {
        String[] decodedStrings = new String[3];
        int sourceLength = "".length();
        char chunkLength = '\f';
        int end = -1;
        int index = 0;
        while (true) {
            int start = end + 1;
            end = chunkLength + start;
            char[] chars = "".substring(start, end).toCharArray();
            int charCount = chars.length;
            for (int pos = 0; charCount > pos; pos++) {
                char ch = chars[pos];
                // Each character is XORed with one of seven values picked by its position modulo
                // 7, so the key repeats every seven characters.
                int slot = pos % 7;
                chars[pos] = (char) (ch ^
                        (slot != 0 ?
                        slot != 1 ?
                        slot != 2 ?
                        slot != 3 ?
                        slot != 4 ?
                        slot != 5 ? 18 : 76 : 67 : 14 : 72 : 50 : 73));
            }
            String decoded = new String(chars).intern();
            int nextIndex = index + 1;
            decodedStrings[index] = decoded;
            // Decoding stops once a chunk's end reaches the source length, so the source fixes how
            // many slots are filled.
            if (end >= sourceLength) {
                break;
            }
            // The character just after each chunk gives the length of the next chunk.
            chunkLength = "".charAt(end);
            index = nextIndex;
        }
        sStrings = decodedStrings;
    }
}
