// Stand-in for the handheld's scanner SDK, which is a device and not served: labels put in front
// of the scanner with putLabel are read one at a time by startRead.
package com.keyence.autoid.sdk.scan;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Queue;

public class ScanManager {

    public interface DataListener {
        void onDataReceived(DecodeResult decodeResult);
    }

    // The labels in front of the scanner (the world's side of the device).
    private static final Queue<DecodeResult> labels = new ArrayDeque<>();

    private final ArrayList<DataListener> listeners = new ArrayList<>();

    public static void putLabel(String codeType, String data) {
        labels.add(new DecodeResult(0, codeType, data));
    }

    public static ScanManager createScanManager(Context context) {
        return new ScanManager();
    }

    public void addDataListener(DataListener listener) {
        listeners.add(listener);
    }

    public void removeDataListener(DataListener listener) {
        listeners.remove(listener);
    }

    // Reads the next label; with none in front the read gives no data.
    public void startRead() {
        DecodeResult result = labels.poll();
        if (result == null) {
            result = new DecodeResult(1, null, null);
        }
        for (DataListener listener : listeners) {
            listener.onDataReceived(result);
        }
    }

    // A read ends as soon as it has its result.
    public void stopRead() {
    }

    public void releaseScanManager() {
        listeners.clear();
    }
}
