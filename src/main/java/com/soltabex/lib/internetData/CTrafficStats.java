/*
 * Gives received and sent byte totals for one uid through two independent static methods that
 * share no state. On M and later each parses a per-uid proc counter file and falls back to
 * TrafficStats only when that file cannot be opened. Older releases always use TrafficStats.
 */
package com.soltabex.lib.internetData;

import android.net.TrafficStats;
import android.os.Build;

import com.soltabex.lib.utils.SmartLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Per-uid traffic counters. On Android M and above the values are read from /proc/uid_stat,
 * falling back to {@link TrafficStats} when the file is missing.
 */
public class CTrafficStats {

    public static long getUidRxBytes(int uid) {

        long bytes = 0;
        // Devices below M skip the proc file entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            File uidFileDir = null;
            try {
                uidFileDir = new File("/proc/uid_stat/" + String.valueOf(uid) + "/tcp_rcv");
                // The exists() result is only logged. The open below runs anyway, and a missing
                // file surfaces as FileNotFoundException.
                SmartLog.e("InternetDataM", uid + " uidFileDir: " + uidFileDir.exists());
                BufferedReader br= new BufferedReader(new FileReader(uidFileDir));
                // Only the first line is read and must hold one decimal count. For example,
                // "52341" yields 52341.
                bytes = Long.parseLong(br.readLine());
                br.close();
            } catch (FileNotFoundException e1) {
                SmartLog.e("InternetDataM", "FileNotFoundException: getUidRxBytes");
                // This fallback runs only when the file cannot be opened, not for other read
                // errors.
                bytes = TrafficStats.getUidRxBytes(uid);
            } catch (IOException e) {
                // For any other I/O failure, bytes keeps its initial 0, so the caller gets 0
                // rather than a TrafficStats value.
                SmartLog.e("InternetDataM", "IOException: getUidRxBytes");
                e.printStackTrace();
            }
        } else {
            bytes = TrafficStats.getUidRxBytes(uid);
        }
        return bytes;
    }

    public static long getUidTxBytes(int uid) {
        long bytes = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {

                // This mirrors the receive path using the tcp_snd file, without the existence log.
                BufferedReader br= new BufferedReader(new FileReader("/proc/uid_stat/" +uid + "/tcp_snd"));
                bytes = Long.parseLong(br.readLine());
                br.close();
            } catch (FileNotFoundException e1) {
                SmartLog.e("InternetDataM", "FileNotFoundException: getUidTxBytes");
                bytes = TrafficStats.getUidTxBytes(uid);
            } catch (IOException e) {
                // As on the receive side, an I/O error returns 0.
                SmartLog.e("InternetDataM", "IOException: getUidTxBytes");
                e.printStackTrace();
            }
        } else {
            bytes = TrafficStats.getUidTxBytes(uid);
        }
        return bytes;
    }

}
