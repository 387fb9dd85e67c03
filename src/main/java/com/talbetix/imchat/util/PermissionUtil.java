/*
 * Probes microphone access by actually recording. It opens an 8 kHz mono 16-bit AudioRecord and
 * reads buffers until a byte differs from the one before it, which returns true. It returns false
 * if recording fails to start or the data never changes. The recorder is released on every path.
 */
package com.talbetix.imchat.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 判断权限工具类
 */

public class PermissionUtil {

    /**
     * 录音权限
     * @return 是否否有
     */
    public static boolean hasAudioPermission() {
        boolean enable = true;
        int minBufferSizeInBytes = AudioRecord.getMinBufferSize(8000,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // The buffer is twice the minimum size reported for this format.
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                8000,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                minBufferSizeInBytes * 2);

        // If starting throws, the recorder is released and the probe reports false at once.
        try {
            audioRecord.startRecording();
        } catch (Exception ex) {
            audioRecord.release();
            return false;
        }

        byte[] tmpByteBuffer = new byte[minBufferSizeInBytes];
        int sameDataCount = 0;

        try {
            while (true) {
                audioRecord.read(tmpByteBuffer, 0, tmpByteBuffer.length);
                // 9999 marks "no previous byte yet" for each new buffer
                int lastData = 9999;
                for (byte b : tmpByteBuffer) {
                    // Comparison restarts with each buffer, so only bytes adjacent within one read
                    // are compared.
                    if (lastData != 9999 && lastData != b) {
                        return true;
                    }

                    lastData = b;
                    // This counter is never reset between reads, so it totals every byte examined.
                    sameDataCount += 1;
                }

                // The check runs only after a whole buffer. With a 4096-byte buffer, the totals
                // are 4096, 8192 and then 12288, so the third read breaks with false.
                if (sameDataCount > 10000) {
                    enable = false;
                    break;
                }
            }
        } finally {
            // Runs on every return path, so the recorder is stopped and released before the result is returned.
            if (audioRecord != null)
                try {
                    // An exception from stop is ignored, and the inner finally still releases the
                    // recorder.
                    audioRecord.stop();
                } catch (Exception ignored) {
                } finally {
                    audioRecord.release();
                }
        }
        return enable;
    }
}
