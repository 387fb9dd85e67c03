// Stand-in for xUtils 2 (not on Maven Central): one part of a multipart/form-data body.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.OutputStream;

public abstract class ContentBody {

    /** file name for the Content-Disposition line, or null for a plain field */
    public abstract String getFilename();

    public abstract String getMimeType();

    /** charset name for the Content-Type line, or null */
    public abstract String getCharset();

    public abstract long getContentLength();

    public abstract void writeTo(OutputStream out) throws IOException;
}
