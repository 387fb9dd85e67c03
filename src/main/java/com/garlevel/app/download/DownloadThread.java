/*
 * Runs one part of a multi-threaded download: it asks the server for its byte range, writes the
 * bytes through the file handle it is given, and after every chunk tells the FileDownloader the
 * added length and the new position and has it save its log. The downloader's lock and pause flag
 * gate each write, and stop() ends the loop before the next chunk. Once run returns, isFinish and
 * getDownLength tell whether the range completed or failed.
 */
package com.garlevel.app.download;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one byte range of a file (from startPos to the end of its block) into the shared
 * file, reporting each chunk to its FileDownloader; waits while the downloader is paused.
 * getDownLength() is -1 once the range failed.
 */
public class DownloadThread implements Runnable {

    private final FileDownloader downloader;
    private final URL url;
    private final RandomAccessFile out;
    private final int block;
    private final int threadId;
    private int startPos;
    private int downLength;
    private volatile boolean finish;
    private volatile boolean stop;

    public DownloadThread(FileDownloader downloader, URL url, RandomAccessFile out, int block, int startPos, int threadId) {
        this.downloader = downloader;
        this.url = url;
        this.out = out;
        this.block = block;
        this.startPos = startPos;
        this.threadId = threadId;
    }

    @Override
    public void run() {
        // Block threadId ends at block * threadId, capped at the file size: block 1000, threadId 2
        // and size 1500 give endPos 1499.
        int endPos = Math.min(block * threadId, downloader.getFileSize()) - 1;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(15 * 1000);
            conn.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
            InputStream in = conn.getInputStream();
            // A 200 answer means the Range header was ignored and the stream starts at byte 0.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // the server sent the whole file: skip to this range
                long skip = startPos;
                while (skip > 0) {
                    long n = in.skip(skip);
                    // A skip that moves nothing ends the loop instead of spinning.
                    if (n <= 0) {
                        break;
                    }
                    skip -= n;
                }
            }
            byte[] buffer = new byte[8192];
            int len;
            while (!stop && startPos <= endPos
                    && (len = in.read(buffer, 0, Math.min(buffer.length, endPos - startPos + 1))) != -1) {
                synchronized (downloader) {
                    while (downloader.isPause() && !stop) {
                        // wait releases the downloader's lock, and the 500 ms timeout rechecks
                        // pause and stop even without a notify.
                        downloader.wait(500);
                    }
                }
                // Nothing here seeks, so the file pointer must already stand at startPos when run
                // starts.
                out.write(buffer, 0, len);
                startPos += len;
                downLength += len;
                downloader.append(len);
                downloader.update(threadId, startPos);
                downloader.saveLogFile();
            }
            in.close();
            // A stop leaves finish false however much of the range was written.
            finish = !stop;
        } catch (Exception e) {
            // Any failure, an interrupt during the pause wait included, marks the range as failed.
            downLength = -1;
        } finally {
            try {
                // The file handle is closed here, so a thread object can be run only once.
                out.close();
            } catch (java.io.IOException ignored) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public boolean isFinish() {
        return finish;
    }

    public int getDownLength() {
        return downLength;
    }

    public void stop() {
        stop = true;
    }
}
