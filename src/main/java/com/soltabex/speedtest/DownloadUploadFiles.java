/*
 * Measures ping latency, download throughput and upload throughput, each test running as a
 * background AsyncTask. Each task is started together with a CountDownTimer that cancels it when
 * time runs out: 5 s for ping and 10 s for the transfers. The tasks take samples on the worker
 * thread and pass them to the updateAverage methods. Those methods keep a window of up to 20
 * samples per test, reject spikes once the window is full, and post the current average to the
 * caller's Handler with operation_type 1 (ping), 2 (download) or 3 (upload). When a task finishes
 * or is cancelled, it reports the last average to the SpeedTestListener. The queues, sums and
 * averages are fields of this object, so each start method resets its own set before launching its
 * task.
 */
package com.soltabex.speedtest;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.soltabex.lib.utils.Connectivity;
import com.soltabex.lib.utils.SmartLog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.LinkedList;
import java.util.Queue;

public class DownloadUploadFiles {

    public static final String smartapp_folder = "smartapp";
    /**
     * Built once when the class loads and ends in a separator, so file names can be appended
     * directly; the download test writes into this folder and the upload test reads from it.
     */
    public static final String uploadFilePath = Environment.getExternalStorageDirectory() +File.separator+  smartapp_folder +File.separator;
    public static final String downloadFileName = "testspeed123.jpg";
    public static final String uploadFileName = "Demo.txt";
    /**
     * Set by the download task from the response's Content-Length header, which HttpURLConnection
     * gives as -1 when the server sends none; here it is only logged.
     */
    int lenghtOfFile = 0;

    String file_url = "https://storage.example/speedtest-content/download_speed.mov";
    /**
     * Used as a prefix: the upload task appends a random digit and ".png" to it to form the PUT
     * target.
     */
    String upLoadServerUri = "https://storage.example/speedtest-content/";

    /**
     * Rolling sample windows, one per test, each created by its start method; the matching update
     * method dereferences its queue, so it may only run after that start method.
     */
    Queue<Double> uploadSpeedQueue,downLoadSpeedQueue,pingSpeedQueue;

    DownloadFileAsync downloadFileFromURL;
    UploadFileAsync uploadFileAsync;
    /**
     * For each test the sum always equals the total of the values in its queue, which lets each
     * average be updated without walking the queue.
     */
    double downloadSpeedSum = 0,uploadSpeedSum = 0,pingSpeedSum = 0;
    double avgDownloadSpeed=0,avgUploadSpeed=0,avgPingSpeed=0;
    CountDownTimer countDownTimer;
    PingGoogleServer pingGoogleServer;

    /**
     * Times a reachability check with a 3000 ms timeout against the host from a system property.
     * The end time is taken whether or not the check throws, so an unreachable host still yields a
     * duration of up to about the timeout rather than an error.
     */
    public double latency()
    {
        Long tsLong = System.currentTimeMillis() ;
        String ts = tsLong.toString() ;
        try
        {
            InetAddress.getByName(System.getProperty("soltabex.speedtest.host", "172.16.0.2")).isReachable(3000);
        } catch (IOException io) {
            io.printStackTrace();
        }
        Long tsLongEnd = System.currentTimeMillis() ;
        String tsEnd = tsLongEnd.toString();

        return Double.parseDouble(tsEnd)-Double.parseDouble(ts);
    }

    /**
     * Runs the system ping command as a child process and scans its output for the first line
     * containing "time". It keeps the text from five characters after "time" up to the next space.
     * For example, "... ttl=117 time=12.3 ms" gives "12.3", which is returned as 12.3. If no line
     * matches, or an exception is caught, the result stays at 0.
     */
    public double ping() {
        String str = "ping " + System.getProperty("soltabex.speedtest.host", "www.google.com");
        String inputLine = "";
        String time="0";
        Runtime run = Runtime.getRuntime();
        Process pr = null;

        try {
           SmartLog.i("SpeedTest","ping try");
            pr = run.exec(str);
            SmartLog.i("SpeedTest","ping try end");
            BufferedReader in = new BufferedReader(new InputStreamReader(pr.getInputStream()));
            SmartLog.i("SpeedTest","ping BufferedReader in.ready() = " + in.ready());
            inputLine = in.readLine();
            SmartLog.i("SpeedTest","ping inputLine = " + inputLine);
            while (inputLine!=null) {
                SmartLog.i("SpeedTest","WHILE inputLine --> " + inputLine);
                if (inputLine.length() > 0 && inputLine.contains("time")) {
                    time = inputLine.substring(inputLine.indexOf("time") + 5);
                    time = time.substring(0, time.indexOf(" "));
                    break;
                }
                inputLine = in.readLine();
            }
            SmartLog.i("SpeedTest","time --> " + time);
        } catch (Exception e) {
            SmartLog.i("SpeedTest","error --> " + e);
        } finally {
            if (pr != null) {
                // Reading stops at the first matching line, so the process is destroyed here
                // rather than left running with unread output.
                pr.destroy();
            }
        }

        return Double.parseDouble(time);
    }



    /**
     * The timer is started before the task object is created. This works because onFinish only
     * runs 5 s later on the main looper, by which time pingGoogleServer has been assigned in this
     * same call. onTick does nothing, so only the total duration matters.
     */
    public void pingTest(Handler handler,SpeedTestListener listener) {
        pingSpeedQueue = new LinkedList<Double>();
        pingSpeedSum = 0;
        avgPingSpeed = 0;
            countDownTimer = new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                SmartLog.i("SpeedTest", "pingTest onFinish");
                pingGoogleServer.cancel(true);
            }
        }.start();
        pingGoogleServer = new PingGoogleServer(handler, listener);
        pingGoogleServer.execute();
    }

    /**
     * Passes the host from a system property and the value 3000 to the chained calls and returns
     * the result's a(). When host lookup throws UnknownHostException it returns 0, and that 0
     * still goes into the ping average as a sample.
     */
    public double pingUsingLibrary(){
        com.b.a.a.b pingResult = null;
        try {
            pingResult = com.b.a.b.a(System.getProperty("soltabex.speedtest.host", "172.217.26.196")).a(3000).a();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return pingResult == null ? 0 : pingResult.a();
    }

    /**
     * Accepts null and logs, rather than throws, an IOException, so cleanup in a finally block
     * always goes on to its next step.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            SmartLog.i("SpeedTest", "close error --> " + e);
        }
    }

    /**
     * Chooses the read-buffer size in bytes from the network type string, compared
     * case-insensitively: 2G gives 64, 3G gives 256, and any other value gives 1024. The string is
     * dereferenced, so getNetworkType must return non-null.
     */
    public static int getTransferUnitSize(Context context)
    {
        int transferUnitSize;
        String networkType = Connectivity.getNetworkType(context);
        if(networkType.equalsIgnoreCase("2G")) {
            transferUnitSize = 64;
        }  else if(networkType.equalsIgnoreCase("3G")) {
                transferUnitSize = 256;
        } else {
            transferUnitSize = 1024;
        }
        return transferUnitSize;
    }

    /**
     * cancel(true) from onFinish interrupts the worker, and the read loop also checks isCancelled
     * before each chunk. A download still running at 10 s therefore ends through onCancelled,
     * which reports the average reached so far.
     */
    public void startDownloadTest(Handler handler,SpeedTestListener listener,Context context) {
        downLoadSpeedQueue = new LinkedList<Double>();
        downloadSpeedSum = 0;
        avgDownloadSpeed = 0;

        countDownTimer = new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {

            }
            public void onFinish() {
                SmartLog.i("SpeedTest","startDownloadTest onFinish");
                downloadFileFromURL.cancel(true);
            }
        }.start();
        downloadFileFromURL = new DownloadFileAsync(handler,listener,context);
        downloadFileFromURL.execute(file_url);
    }



    /**
     * Same pattern as the download test, with a 10 s limit on the upload task.
     */
    public void startUploadloadTest(Handler handler,SpeedTestListener listener,Context context) {
        uploadSpeedQueue = new LinkedList<Double>();
        uploadSpeedSum = 0;
        avgUploadSpeed = 0;

        countDownTimer = new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {

            }
            public void onFinish() {
                SmartLog.i("SpeedTest","startUploadloadTest onFinish");
                uploadFileAsync.cancel(true);
            }
        }.start();
        uploadFileAsync = new UploadFileAsync(handler,listener,context);
        uploadFileAsync.execute(upLoadServerUri);
    }

    /**
     * Called from the download worker thread, and posts to the Handler's looper on every call,
     * even when the sample is rejected. The first 20 samples are always accepted. After that, a
     * sample is taken only if it is below 1.8 times the current average, and it then replaces the
     * oldest one. For example, with an average of 10 and a sum of 200, a sample of 17 that
     * replaces an oldest 9 gives a sum of 208 and an average of 10.4; a sample of 18 is rejected.
     */
    public void updateAverageDownloadSpeed(double speed,Handler handler) {
        SmartLog.d("SpeedTestSample", "updateAverageDownloadSpeed speed = " + speed);
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        if(downLoadSpeedQueue.size() < 20) {
            downLoadSpeedQueue.add(speed);
            downloadSpeedSum += speed;
            avgDownloadSpeed = downloadSpeedSum / downLoadSpeedQueue.size();
            SmartLog.d("SpeedTest", "less than 20 sample current +" + downLoadSpeedQueue.size()
                    + " , downloadSpeedSum = " + downloadSpeedSum + ", avgDownloadSpeed = " + avgDownloadSpeed);
        } else {
            // Once the window is full and the average is 0, no sample can be below 0, so every
            // later sample is rejected and the average stays 0.
            if(speed < 1.8*avgDownloadSpeed) {
                double replace_speed = downLoadSpeedQueue.remove().doubleValue();
                downloadSpeedSum = downloadSpeedSum - replace_speed + speed;
                downLoadSpeedQueue.add(speed);
                avgDownloadSpeed = downloadSpeedSum / downLoadSpeedQueue.size();
                SmartLog.d("SpeedTest", "current +" + downLoadSpeedQueue.size()
                        + " , downloadSpeedSum = " + downloadSpeedSum + ", avgDownloadSpeed = " + avgDownloadSpeed);
            } else {
                SmartLog.d("SpeedTest", "spike = " + speed + " current +" + downLoadSpeedQueue.size()
                        + " , downloadSpeedSum = " + downloadSpeedSum + ", avgDownloadSpeed = " + avgDownloadSpeed);
            }
        }
        bundle.putDouble("speed", avgDownloadSpeed);
        bundle.putInt("operation_type", 2);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Same window and spike rule as the download average, tagged with operation_type 1. For
     * latency, this rule drops unusually slow replies.
     */
    public void updateAveragePingSpeed(double speed,Handler handler) {
        SmartLog.d("SpeedTestSample", "updateAveragePingSpeed speed = " + speed);
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        if(pingSpeedQueue.size() < 20) {
            pingSpeedQueue.add(speed);
            pingSpeedSum += speed;
            avgPingSpeed = pingSpeedSum / pingSpeedQueue.size();
            SmartLog.d("SpeedTest", "less than 20 sample current +" + pingSpeedQueue.size()
                    + " , pingSpeedSum = " + pingSpeedSum + ", avgPingSpeed = " + avgPingSpeed);
        } else {
            if(speed < 1.8*avgPingSpeed) {
                double replace_speed = pingSpeedQueue.remove().doubleValue();
                pingSpeedSum = pingSpeedSum - replace_speed + speed;
                pingSpeedQueue.add(speed);
                avgPingSpeed = pingSpeedSum / pingSpeedQueue.size();
                SmartLog.d("SpeedTest", "current +" + pingSpeedQueue.size()
                        + " , pingSpeedSum = " + pingSpeedSum + ", avgPingSpeed = " + avgPingSpeed);
            } else {
                SmartLog.d("SpeedTest", "spike = " + speed + " current +" + pingSpeedQueue.size()
                        + " , pingSpeedSum = " + pingSpeedSum + ", avgPingSpeed = " + avgPingSpeed);
            }
        }
        bundle.putDouble("speed", avgPingSpeed);
        bundle.putInt("operation_type", 1);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Same window and spike rule, tagged with operation_type 3.
     */
    public void updateAverageUploadSpeed(double speed,Handler handler) {
        SmartLog.d("SpeedTestSample", "updateAverageUploadSpeed speed = " + speed);
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        if(uploadSpeedQueue.size() < 20) {
            uploadSpeedQueue.add(speed);
            uploadSpeedSum += speed;
            avgUploadSpeed = uploadSpeedSum / uploadSpeedQueue.size();
            SmartLog.d("SpeedTest", "less than 20 sample current +" + uploadSpeedQueue.size()
                    + " , uploadSpeedSum = " + uploadSpeedSum + ", avgUploadSpeed = " + avgUploadSpeed);
        } else {
            if(speed < 1.8*avgUploadSpeed) {
                double replace_speed = uploadSpeedQueue.remove().doubleValue();
                uploadSpeedSum = uploadSpeedSum - replace_speed + speed;
                uploadSpeedQueue.add(speed);
                avgUploadSpeed = uploadSpeedSum / uploadSpeedQueue.size();
                SmartLog.d("SpeedTest", "current +" + uploadSpeedQueue.size()
                        + " , uploadSpeedSum = " + uploadSpeedSum + ", avgUploadSpeed = " + avgUploadSpeed);
            } else {
                SmartLog.d("SpeedTest", "spike = " + speed + " current +" + uploadSpeedQueue.size()
                        + " , uploadSpeedSum = " + uploadSpeedSum + ", avgUploadSpeed = " + avgUploadSpeed);
            }
        }
        bundle.putDouble("speed",avgUploadSpeed);
        bundle.putInt("operation_type", 3);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Holds the per-run ping state; the sample counter starts at 0 for each new task instance.
     */
    class PingGoogleServer extends AsyncTask<String, String, String> {

        int pingCount = 0;
        Handler handler;
        SpeedTestListener listener;

        public PingGoogleServer(Handler handler,SpeedTestListener listener) {
            this.handler = handler;
            this.listener = listener;
        }

        /**
         * Takes samples back to back, with no pause, until cancelled or 1000 samples are taken, so
         * the sampling rate depends on how long each library call takes.
         */
        protected String doInBackground(String... f_url) {
            while(!isCancelled() && pingCount < 1000 ) {
                pingCount += 1;
                double speed = pingUsingLibrary();
                updateAveragePingSpeed(speed, handler);
            }
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);

        }

        /**
         * AsyncTask calls either onPostExecute or onCancelled for a run, and both report
         * avgPingSpeed, so the listener gets one completion whether the loop hit 1000 samples or
         * the timer fired.
         */
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            SmartLog.i("SpeedTest","PingGoogleServer onPostExecute");
            listener.onPingSpeedCompleted(avgPingSpeed);
        }

        @Override
        protected void onCancelled(String s) {
            super.onCancelled(s);
            SmartLog.i("SpeedTest","PingGoogleServer onCancelled");
            listener.onPingSpeedCompleted(avgPingSpeed);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    class DownloadFileAsync extends AsyncTask<String, String, String> {

        long startTime = 0, lastSampleTotal = 0;
        Handler handler;
        SpeedTestListener listener;
        int transferUnitSize;

        public DownloadFileAsync(Handler handler,SpeedTestListener listener,Context context) {
            this.handler = handler;
            this.listener = listener;
            transferUnitSize = getTransferUnitSize(context);
        }

        /**
         * Streams the response into a file under uploadFilePath, reading transferUnitSize bytes at
         * a time. Once more than 100 ms have passed since the last sample, it converts the bytes
         * received since then to megabits and scales them to a per-second rate. For example,
         * 150,000 bytes in 120 ms gives 1.2 Mb times 1000/120, which is 10 Mbps. An exception is
         * logged and the method still returns null, so onPostExecute reports the average reached.
         */
        protected String doInBackground(String... f_url) {
            HttpURLConnection conection = null;
            InputStream input = null;
            OutputStream output = null;
            try {
                long total = 0, lastSampleTime = 0;
                URL url = new URL(f_url[0]);
                conection = (HttpURLConnection) url.openConnection();
                conection.connect();
                // getting file length
                lenghtOfFile = conection.getContentLength();
                SmartLog.i("SpeedTest", "downloading lenghtOfFile = " + lenghtOfFile);

                // input stream to read file
                input = new BufferedInputStream(conection.getInputStream(), 11270235);
                String path =  uploadFilePath + downloadFileName;
                // Output stream to write file
                output = new FileOutputStream(path);
                byte data[] = new byte[transferUnitSize];

                lastSampleTime = SystemClock.elapsedRealtime();
                long timeTaken = 0;
                while(!this.isCancelled()) {
                    // read may return fewer bytes than the buffer holds; count is what is both
                    // totalled and written.
                    int count = input.read(data);
                    if(count == -1) {
                        break;
                    }
                    total += count;
                    timeTaken = SystemClock.elapsedRealtime() - lastSampleTime;
                    // Waiting for at least 100 ms keeps the rate from being computed over tiny
                    // intervals, where timer resolution would distort it.
                    if (timeTaken > 100) {
                        long chuckSize = total - lastSampleTotal;
                        SmartLog.i("SpeedTest", "download chuckSize : " + chuckSize);
                        SmartLog.i("SpeedTest", "download timeTaken : " + timeTaken);
                        double speed = (8 * chuckSize) / 1E06;  // bytes to megabits
                        SmartLog.i("SpeedTestSample", "download speed = " + speed);
                        updateAverageDownloadSpeed(speed * (1000.0 / timeTaken), handler);
                        lastSampleTime = SystemClock.elapsedRealtime();
                        // lastSampleTotal marks where the next interval starts, so each sample
                        // counts only the bytes that arrived after the previous one.
                        lastSampleTotal = total;
                    }
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                // Closing again in the finally block has no effect on an already-closed stream,
                // per the Closeable contract. The finally block is still needed for the exception
                // path and for the disconnect.
                input.close();
                return null;
            } catch (Exception e) {
                SmartLog.e("SpeedTest", "DownloadFileFromURL Error: " + e.getMessage());
            } finally {
                closeQuietly(output);
                closeQuietly(input);
                if (conection != null) {
                    conection.disconnect();
                }
            }
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            SmartLog.i("SpeedTest", "DownloadFileFromURL update progress = " + progress[0]);

        }

        /**
         * On normal completion, after EOF, this reports the average; cancellation goes to
         * onCancelled instead.
         */
        protected void onPostExecute(String file_url) {
            SmartLog.i("SpeedTest","DownloadFileFromURL onPostExecute");
            listener.onDownloadSpeedCompleted(avgDownloadSpeed);
        }

        @Override
        protected void onCancelled() {
            SmartLog.i("SpeedTest","DownloadFileFromURL onCancelled");
            super.onCancelled();
            listener.onDownloadSpeedCompleted(avgDownloadSpeed);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // startTime is only logged; speeds are computed from the per-sample intervals.
            startTime = SystemClock.elapsedRealtime();
            SmartLog.i("SpeedTest", "DownloadFileFromURL starting download startTime = " + startTime);
        }
    }

    class UploadFileAsync extends AsyncTask<String, String, String> {

        Handler handler;
        SpeedTestListener listener;
        Context context;
        int transferUnitSize;

        public UploadFileAsync(Handler handler,SpeedTestListener listener, Context context) {
            this.handler = handler;
            this.listener = listener;
            this.context = context;
            transferUnitSize = getTransferUnitSize(context);
        }

        /**
         * The upload runs only if the file at uploadFilePath plus uploadFileName exists. Otherwise
         * the method returns at once, and onPostExecute reports the average that
         * startUploadloadTest reset to 0.
         */
        protected String doInBackground(String... f_url) {

            String fullPath = uploadFilePath+uploadFileName;
            File file = new File(fullPath);
            if (file.exists()) {
                SmartLog.i("SpeedTestUpload", "upload file exist : " + file.exists());

                // This static setting applies to every HttpURLConnection created afterwards in the
                // process, not just this one.
                HttpURLConnection.setFollowRedirects(false);
                HttpURLConnection conn = null;
                BufferedInputStream in = null;
                String fileName = file.getName();

                try {
                    // Math.random() is in [0, 1), so multiplying by 9 and truncating gives 0 to 8,
                    // and adding 1 gives 1 to 9; a draw of 6 targets the prefix plus "7.png".
                    int randomInt = (int) (Math.random() * 9) + 1;  // random integer from 1 to 9

                    URL url = new URL(upLoadServerUri+randomInt+".png");
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("PUT");
                    String BOUNDARY = "---------------------------boundary";
                    String tail = "\r\n--" + BOUNDARY + "--\r\n";

                    conn.setRequestProperty( "Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                    conn.setDoOutput(true);
                    String metadataPart = "--" + BOUNDARY + "\r\n"
                            + "Content-Disposition: form-data; name=\"metadata\"\r\n\r\n"
                            + "\r\n";
                    String fileHeader1 = "-----------------------------boundary\r\n"
                            + "Content-Disposition: form-data; name=\"uploadfile\"; filename=\""
                            + fileName + "\"\r\n"
                            + "Content-Type: application/octet-stream\r\n"
                            + "Content-Transfer-Encoding: binary\r\n";

                    // The body length must be known before connecting, because fixed-length
                    // streaming mode expects exactly the declared number of bytes. It is the
                    // length of the header strings plus the file size plus the closing tail. The
                    // string lengths are in chars, which match the bytes sent because writeBytes
                    // emits one byte per char.
                    long fileLength = file.length() + tail.length() ;
                    String fileHeader2= "Content-length: " + fileLength + "\r\n";
                    String fileHeader = fileHeader1 + fileHeader2 + "\r\n";

                    String stringData = metadataPart + fileHeader;
                    long requestLength = stringData.length() + fileLength;
                    SmartLog.i("SpeedTestRequest","UploadFileAsync requestLength : "+requestLength);
                    conn.setRequestProperty("Content-length", requestLength+"");
                    conn.setFixedLengthStreamingMode((int)requestLength);
                    conn.connect();
                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

                    dos.writeBytes(stringData);
                    dos.flush();

                    // create a buffer of maximum size
                    int bytesRead, bufferSize;
                    byte[] buffer;
                    // The upload buffer is ten transfer units: 640 bytes on 2G, 2560 on 3G, and
                    // 10240 otherwise.
                    int maxBufferSize = transferUnitSize*10;

                    // read file and write it into form...
                    bufferSize = maxBufferSize;
                    buffer = new byte[bufferSize];

                    in = new BufferedInputStream(new FileInputStream(file));

                    long total = 0, lastSampleTime = 0;
                    long chuckSize = 0,chunkTotal = 0;
                    long timeTaken = 0 ;


                    lastSampleTime = SystemClock.elapsedRealtime();
                    while (!this.isCancelled())
                    {
                        bytesRead = in.read(buffer);
                        if(bytesRead == -1) {
                            break;
                        }
                        // Each chunk is written and flushed before the clock is read, so the
                        // interval covers bytes handed to the connection rather than bytes merely
                        // read from the file.
                        dos.write(buffer, 0, bytesRead);
                        dos.flush();
                        total += bytesRead;
                        publishProgress("" + total);
                        timeTaken = SystemClock.elapsedRealtime() - lastSampleTime;
                        // Same sampling formula as the download, with a longer 200 ms interval.
                        // For example, 500,000 bytes in 250 ms gives 4 Mb times 1000/250, which is
                        // 16 Mbps.
                        if (timeTaken > 200) {
                            chuckSize = total - chunkTotal;
                            SmartLog.i("SpeedTest", "upload chuckSize : " + chuckSize);
                            SmartLog.i("SpeedTest", "upload timeTaken : " + timeTaken);
                            double speed = (8 * chuckSize) / 1E06;  // bytes to megabits
                            SmartLog.i("SpeedTestSample", "upload speed = " + speed);
                            updateAverageUploadSpeed(speed * (1000.0 / timeTaken), handler);
                            lastSampleTime = SystemClock.elapsedRealtime();
                            chunkTotal = total;
                        }
                    }
                    // send multipart form data necesssary after file data...
                    dos.writeBytes(tail);
                    SmartLog.i("SpeedTest", "Upload end here ");

                    int serverResponseCode = conn.getResponseCode();
                    String serverResponseMessage = conn.getResponseMessage();


                    SmartLog.i("SpeedTest","serverResponseCode = "+serverResponseCode);
                    SmartLog.i("SpeedTest","serverResponseMessage = "+serverResponseMessage);
                    SmartLog.i("uploadFile", "HTTP Response is : "+ serverResponseMessage + ": " + serverResponseCode
                    );
                    dos.flush();
                    dos.close();

                    BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line;
                    StringBuilder sb = new StringBuilder();

                    // Drains the response body to its end; lines are joined without separators.
                    while ((line = rd.readLine()) != null) {
                        sb.append(line);
                    }



                } catch (Exception ex) {
                    // Any failure is logged here, and the method still returns null, so
                    // onPostExecute reports the upload average reached so far.
                    SmartLog.i("SpeedTestUpload","upload Exception : " +ex.getMessage());
                } finally {
                    SmartLog.i("SpeedTestUpload", "upload finally block");
                    closeQuietly(in);
                    if(conn != null){
                        conn.disconnect();
                    }
                }
            }
            return null;
        }

        protected void onProgressUpdate(String... progress) {

        }

        /**
         * As with download, exactly one of this and onCancelled runs, and each reports
         * avgUploadSpeed to the listener.
         */
        protected void onPostExecute(String file_url) {
            SmartLog.i("SpeedTest","UploadFileAsync onPostExecute");
            listener.onuploadSpeedCompleted(avgUploadSpeed);
        }

        @Override
        protected void onCancelled() {
            SmartLog.i("SpeedTest","UploadFileAsync onCancelled");
            super.onCancelled();
            listener.onuploadSpeedCompleted(avgUploadSpeed);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }





}
