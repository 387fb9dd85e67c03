// Stand-in for xUtils 2 (not on Maven Central): a file part held in memory.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the held array as it is, typed application/octet-stream with no charset; the array is not
 * copied, so later changes reach the upload.
 */
public class ByteArrayBody extends ContentBody {

    private final byte[] data;
    private final String filename;

    public ByteArrayBody(byte[] data, String filename) {
        if (data == null) {
            throw new IllegalArgumentException("byte[] may not be null");
        }
        this.data = data;
        this.filename = filename;
    }

    @Override
    public String getFilename() {
        return filename;
    }

    @Override
    public String getMimeType() {
        return "application/octet-stream";
    }

    @Override
    public String getCharset() {
        return null;
    }

    @Override
    public long getContentLength() {
        return data.length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(data);
    }
}
