/*
 * Stand-in for afinal's FinalHttp (the HTTP library is not served): posts a request on a worker
 * thread with HttpURLConnection, as a form or, with files, as multipart, and delivers the body
 * or the failure to the callback on the main looper.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class FinalHttp {
    /**
     * Unlike afinal, which calls the callback's onStart before it sends and reports progress while
     * loading, this stub only ever calls onSuccess or onFailure.
     */
    public void post(final String url, final AjaxParams params, final AjaxCallBack<String> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Handler main = new Handler(Looper.getMainLooper());
                try {
                    final String body = send(url, params);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(body);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // The error number is always 0 here, whereas afinal passes the HTTP
                            // status code when the server answers with an error status.
                            callBack.onFailure(e, 0, String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }

    static String send(String url, AjaxParams params) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(30000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (params.files.isEmpty()) {
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> e : params.strings.entrySet()) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            out.write(form.toString().getBytes("UTF-8"));
        } else {
            String boundary = "----afinal" + System.nanoTime();
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            for (Map.Entry<String, String> e : params.strings.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
            }
            for (Map.Entry<String, File> e : params.files.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"; filename=\"" + e.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                copy(new FileInputStream(e.getValue()), out);
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
        OutputStream os = conn.getOutputStream();
        out.writeTo(os);
        os.close();
        int code = conn.getResponseCode();
        // Any status other than 200 fails here, other 2xx codes included, whereas afinal treats
        // only codes from 300 up as failures.
        if (code != 200) throw new java.io.IOException("HTTP " + code);
        ByteArrayOutputStream res = new ByteArrayOutputStream();
        copy(conn.getInputStream(), res);
        return res.toString("UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
    }
}
