/*
 * Runs each request on its own new thread with no queue or cancelling, so answers can arrive in
 * any order and the tag is what tells them apart. post builds the whole body in memory, sends it,
 * and returns the response body only for status 200; every thrown exception, including a non-200
 * status, is routed to onErr through the main-thread handler.
 */
package cn.com.imageselect.util.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

/**
 * Posts fields, and files if any, on a background thread. The body comes back on the main thread
 * to doResult with the request's tag; a failure calls onErr.
 */
public class TaskUtil {
    private final RequestCallbackListener listener;
    /**
     * Bound to the main looper, so both callbacks run on the UI thread whichever thread posts
     * them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TaskUtil(RequestCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Sends the fields as a form, or as multipart/form-data when files (name to File) are given.
     */
    public void doRequest(String url, Map fields, Map files, int tag) {
        new Thread(() -> {
            try {
                String body = post(url, fields, files);
                mainHandler.post(() -> listener.doResult(body, tag));
            } catch (Exception e) {
                // String.valueOf turns a null exception message into the text "null" instead of
                // passing null.
                mainHandler.post(() -> listener.onErr(String.valueOf(e.getMessage())));
            }
        }).start();
    }

    /**
     * Like doRequest, with files holding "files" to a List of File, each sent as a "files" part.
     */
    public void doImgRequest(String url, Map fields, Map files, int tag) {
        // Identical to doRequest: post already expands a Collection value into one part per
        // element.
        doRequest(url, fields, files, tag);
    }

    /**
     * fields must not be null, since both branches iterate it; a null files map selects the form
     * encoding.
     */
    private static String post(String url, Map<?, ?> fields, Map<?, ?> files) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        // The body is assembled here and written in one piece later, so file contents are held
        // fully in memory.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (files == null) {
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            StringBuilder form = new StringBuilder();
            for (Map.Entry<?, ?> field : fields.entrySet()) {
                if (form.length() > 0) form.append('&');
                // Keys and values are URL-encoded in UTF-8 in the map's iteration order; for
                // example {"q": "a b", "n": 1} gives q=a+b&n=1.
                form.append(URLEncoder.encode(String.valueOf(field.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8"));
            }
            bytes.write(form.toString().getBytes("UTF-8"));
        } else {
            // A fresh random boundary per request, so the delimiter is unlikely to appear inside a
            // part.
            String boundary = UUID.randomUUID().toString();
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(bytes);
            for (Map.Entry<?, ?> field : fields.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                        + "\"\r\n\r\n" + field.getValue() + "\r\n").getBytes("UTF-8"));
            }
            for (Map.Entry<?, ?> part : files.entrySet()) {
                Object value = part.getValue();
                // A single File value is wrapped so one loop handles both shapes; an element that
                // isn't a File throws ClassCastException, which reaches onErr.
                Collection<?> list = value instanceof Collection ? (Collection<?>) value : Collections.singleton(value);
                for (Object item : list) {
                    File file = (File) item;
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.getKey()
                            + "\"; filename=\"" + file.getName()
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    out.write(Files.readAllBytes(file.toPath()));
                    out.write("\r\n".getBytes("UTF-8"));
                }
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
        connection.getOutputStream().write(bytes.toByteArray());
        // getResponseCode sends the request and waits; any status other than 200, even another 2xx
        // such as 201, throws with text like "HTTP 201".
        int status = connection.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            throw new Exception("HTTP " + status);
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) result.write(buffer, 0, n);
            // Decoding once at the end avoids splitting a multi-byte UTF-8 character across 8 KB
            // reads.
            return result.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
