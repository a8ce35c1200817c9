/*
 * Gzips a string and returns the compressed bytes as Base64 text. This is the form EventLogic
 * posts as its data parameter.
 */
package com.jalnoren.aiolos;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

class Compressor {
    public static String compress(String json) {
        String ret = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                GZIPOutputStream gzip = new GZIPOutputStream(out);
                // getBytes uses the platform default charset. gzip must be closed before
                // toByteArray, because closing writes the gzip trailer.
                gzip.write(json.getBytes());
                gzip.close();
                byte[] bytes = out.toByteArray();
                out.flush();
                out.close();
                ret = Base64.encodeToString(bytes, Base64.DEFAULT);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Returns null for null or empty input and when an I/O error was printed, rather than
        // throwing.
        return ret;
    }
}
