package com.ralvalor.pdfreader.pdfviewer.ads2;

import android.content.Context;
import android.content.IntentFilter;

/**
 * Connects a broadcast receiver to a NetworkListener so the listener hears connectivity changes.
 * Calls must follow an order: the constructor builds the intent filter, setListener stores the
 * listener and creates the receiver, and only then do register and unregister act, since both skip
 * a null receiver. The receiver reaches the listener through the static getListener accessor.
 */
public class NetworkMonitor {
    /**
     * Two entries: the action the filter matches and the value published as connectivityAction.
     */
    private static final String[] strings;


    private Context context;
    private IntentFilter filter;
    private ActionReceiver receiver;
    private NetworkListener listener;
    static final String connectivityAction;

    public NetworkMonitor(Context context) {
        this.context = context;
        filter = new IntentFilter(strings[0]);
    }

    public void setListener(NetworkListener listener) {
        this.listener = listener;
        // Each call replaces the receiver, so call unregister before setting a new listener or the
        // old receiver stays registered.
        this.receiver = new ActionReceiver(this);
    }

    public void register() {
        try {
            if (this.receiver != null) {
                this.context.registerReceiver(this.receiver, this.filter);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void unregister() {
        try {
            if (this.receiver != null) {
                // Android throws if the receiver was never registered; the catch turns that into a
                // printed stack trace.
                this.context.unregisterReceiver(this.receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static accessor that lets the receiver read the listener field of the monitor it was built
     * for.
     */
    static NetworkListener getListener(NetworkMonitor monitor) {
        return monitor.listener;
    }

    // Decodes the obfuscated string table; each segment's length is stored before it
    static {
        String[] temp = new String[2];
        String fileN = "";
        int len = fileN.length();
        int min = 42;
        int index1 = -1;
        int index = 0;
        while (true) {
            int startIndex = index1 + 1;
            // The first segment is 42 characters; each later length is the character that follows
            // the previous segment.
            index1 = min + startIndex;
            char[] crypt = fileN.substring(startIndex, index1).toCharArray();
            // Each character is XORed with a key chosen by its position modulo 7.
            for (int pos = 0, key = 0, text = 0; pos < crypt.length; pos++) {
                text = (int) crypt[pos];
                switch (pos % 7) {
                    case 0:
                        key = 85;
                        break;
                    case 1:
                        key = 111;
                        break;
                    case 2:
                        key = 122;
                        break;
                    case 3:
                        key = 101;
                        break;
                    case 4:
                        key = 100;
                        break;
                    case 5:
                        key = 54;
                        break;
                    default:
                        key = 25;
                        break;

                }
                text = (text ^ key);
                crypt[pos] = (char) text;
            }
            temp[index] = new String(crypt).intern();
            index = index + 1;
            if (index1 >= len) {
                break;
            }
            min = fileN.charAt(index1);
        }
        strings = temp;
        // Set from the decoded table, so it is ready as soon as the class loads.
        connectivityAction = strings[1];
    }
}
