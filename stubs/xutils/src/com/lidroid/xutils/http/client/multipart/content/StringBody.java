// Stand-in for xUtils 2 (not on Maven Central): a text field part.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Encodes the text once, at construction, in US-ASCII when no charset is given; the length and the
 * written output both use those bytes.
 */
public class StringBody extends ContentBody {

    private final byte[] content;
    private final Charset charset;

    public StringBody(String text, Charset charset) throws UnsupportedEncodingException {
        if (text == null) {
            throw new IllegalArgumentException("Text may not be null");
        }
        this.charset = charset == null ? Charset.forName("US-ASCII") : charset;
        this.content = text.getBytes(this.charset.name());
    }

    @Override
    public String getFilename() {
        return null;
    }

    @Override
    public String getMimeType() {
        return "text/plain";
    }

    @Override
    public String getCharset() {
        return charset.name();
    }

    @Override
    public long getContentLength() {
        return content.length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(content);
    }
}
