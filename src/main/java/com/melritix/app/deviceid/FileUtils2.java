/*
 * Static helpers that read a whole file into a String, copy one file to another, and replace a
 * file's content with a String. readFile returns null on failure and writeFile only logs its
 * errors, while copyFile throws. Text is converted with the platform default charset.
 */
package com.melritix.app.deviceid;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils2 {
    /**
     * The buffer is sized from available() and filled with one read; the stream is closed in
     * finally whether or not reading succeeded.
     */
    public static String readFile(String path) {
        String str = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            str = new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return str;
    }

    /**
     * Throws RuntimeException when the source is missing and creates the destination's parent
     * folders if needed. It copies through a 1024-byte buffer until read reports no more data, and
     * both streams are closed even when a write fails.
     */
    public static void copyFile(File src, File dst) throws IOException {
        if (!src.exists()) {
            throw new RuntimeException("source patch does not exist ");
        }
        if (!dst.getParentFile().exists()) {
            dst.getParentFile().mkdirs();
        }
        InputStream input = new FileInputStream(src);
        try {
            OutputStream output = new FileOutputStream(dst);
            try {
                byte[] buf = new byte[1024];
                int bytesRead;
                while ((bytesRead = input.read(buf)) > 0) {
                    output.write(buf, 0, bytesRead);
                }
            } finally {
                output.close();
            }
        } finally {
            input.close();
        }
    }

    /**
     * Creates missing parent folders and the file itself first; opening the stream then truncates
     * any existing content, so a successful write leaves exactly content in the file.
     */
    public static void writeFile(String filePath, String content) {
        File tmp = new File(filePath);
        if (!tmp.exists()) {
            try {
                File dirs = tmp.getParentFile();
                if (!dirs.exists())
                    dirs.mkdirs();
                tmp.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
            fos.write(content.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
