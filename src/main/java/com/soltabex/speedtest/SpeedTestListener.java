/*
 * Callbacks delivering the final upload, download and ping results.
 */
package com.soltabex.speedtest;

public interface SpeedTestListener {
	void onuploadSpeedCompleted(double total);

	void onDownloadSpeedCompleted(double total);

	void onPingSpeedCompleted(double l);
}
