/*
 * Builds a multipart/form-data POST by hand over HttpURLConnection: a random boundary, one part
 * per form field, then the file part streamed straight from disk, and a closing boundary. The
 * reply body is read from the input stream when the code is below 400 and from the error stream
 * otherwise, so an error page comes back as text just as a success does. Any I/O failure is logged
 * and the method returns a fixed string instead of throwing.
 */
package com.britevik.fenxianggou.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

public class UploadUtil {

    private static final String TAG = "UploadUtil";
    private static final String LINE_END = "\r\n";

    /**
     * Posts the form fields and the file as multipart/form-data.
     *
     * @return the reply's text; "{}" when there is no reply
     */
    public static String uploadFile(File file, String requestURL, Map<String, String> params) {
        // A random UUID boundary makes it unlikely that the boundary also appears inside a field
        // value or the file's bytes.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(requestURL).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = conn.getOutputStream();
            StringBuilder head = new StringBuilder();
            // Each field part is a boundary line, a disposition header, a blank line and the
            // value. With params {uid=7}, the first part reads "--" plus the boundary, then
            // Content-Disposition: form-data; name="uid", then an empty line, then 7.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                head.append("--").append(boundary).append(LINE_END)
                        .append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"")
                        .append(LINE_END).append(LINE_END)
                        .append(entry.getValue()).append(LINE_END);
            }
            // The file part is sent under the field name "file", with the file's own name and a
            // generic octet-stream type.
            head.append("--").append(boundary).append(LINE_END)
                    .append("Content-Disposition: form-data; name=\"file\"; filename=\"").append(file.getName()).append("\"")
                    .append(LINE_END).append("Content-Type: application/octet-stream").append(LINE_END).append(LINE_END);
            out.write(head.toString().getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            copy(in, out);
            in.close();
            // The leading CRLF ends the file's bytes, and the trailing "--" marks this boundary as
            // the last one.
            out.write((LINE_END + "--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
            out.flush();
            int code = conn.getResponseCode();
            // getErrorStream can return null, which is why the null check below exists; in that
            // case the returned text is empty.
            InputStream reply = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            if (reply != null) {
                copy(reply, text);
                reply.close();
            }
            return text.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "upload failed", e);
            return "{}";
        } finally {
            // disconnect runs on both success and failure.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
