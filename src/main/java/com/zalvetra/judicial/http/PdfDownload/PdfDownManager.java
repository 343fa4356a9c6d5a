/*
 * Downloads one file at a time with the shared OkHttp client. startDown cancels any running call
 * and records the new Call so stopDown can cancel it. It then streams the body in 8 KB chunks on a
 * new thread. The listener sees onStart, then an updateProgress for each chunk, then onNext and
 * onComplete. Any IOException, a cancel included, deletes the partial file and ends in onError
 * instead.
 */
package com.zalvetra.judicial.http.PdfDownload;

import android.os.Handler;
import android.os.Looper;

import com.zalvetra.judicial.http.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Streams a PDF to PdfInfo.getSavePath() on a background thread. Every listener callback is posted
 * to the main thread.
 */
public class PdfDownManager {
    private static PdfDownManager instance;
    /**
     * Bound to the main looper, so posts from the download thread reach the listener on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Guarded by this and shared by startDown and stopDown.
     */
    private Call mCall;

    private PdfDownManager() {
    }

    public static synchronized PdfDownManager getInstance() {
        if (instance == null) {
            instance = new PdfDownManager();
        }
        return instance;
    }

    public void startDown(final PdfInfo info) {
        // The previous call's thread then fails with an IOException and reports onError to its own
        // listener.
        stopDown();
        final HttpPdfOnNextListener listener = info.getListener();
        final Call call = HttpManager.getInstance().getClient()
                .newCall(new Request.Builder().url(info.getDownUrl()).build());
        // Set under the lock, so a concurrent stopDown sees either the old call or the new one.
        synchronized (this) {
            mCall = call;
        }
        // Posted before the thread starts, so onStart is queued ahead of every progress post.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(info.getSavePath());
                // try-with-resources closes the response on every path, including the IOException
                // thrown below.
                try (Response response = call.execute()) {
                    ResponseBody body = response.body();
                    // A non-2xx code or a missing body goes to the catch as an IOException; for
                    // example, a 404 becomes "HTTP 404".
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Creates any missing folders on the save path before the file is opened.
                    file.getParentFile().mkdirs();
                    // Is -1 when the server sends no length, and listeners then receive
                    // countLength -1.
                    final long total = body.contentLength();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long read = 0;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            read += n;
                            // Copied to a final local because read keeps changing. For example,
                            // two 8192-byte chunks post 8192 and then 16384.
                            final long readLength = read;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.updateProgress(readLength, total);
                                }
                            });
                        }
                    }
                    // Posted after both streams have closed, so the file is complete when onNext
                    // and onComplete run.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onNext(info);
                            listener.onComplete(info);
                        }
                    });
                } catch (final IOException e) {
                    // The partial file is removed before the error reaches the listener.
                    file.delete();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Cancels the running download, if any.
     */
    public synchronized void stopDown() {
        if (mCall != null) {
            mCall.cancel();
            mCall = null;
        }
    }

    private void post(Runnable runnable) {
        mHandler.post(runnable);
    }
}
