// Stand-in for PRDownloader (com.downloader), which no registry here serves: only the members
// the app calls, written from its callers. It really downloads through OkHttp.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One download: runs on a background thread, writes to "fileName.temp" beside the target and
 * renames it when complete. Every listener is called on the main thread.
 */
public class DownloadRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "PRDownloader");
        thread.setDaemon(true);
        return thread;
    });
    // ids start at 1: callers keep 0 and -1 for "no download"
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final Map<Integer, DownloadRequest> RUNNING = new ConcurrentHashMap<>();

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicBoolean cancelled = new AtomicBoolean();
    private final AtomicBoolean progressPosted = new AtomicBoolean();
    private volatile Call call;
    private int downloadId;

    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    /** The started, unfinished download with this id, or null. */
    public static DownloadRequest running(int downloadId) {
        return RUNNING.get(downloadId);
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    /** Kept for the callers' chains: this stand-in has no pause, so the listener is never called. */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Starts the download in the background and returns its id for PRDownloader.cancel. */
    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        // A fresh counter value on every start; PRDownloader derives the id from url, dirPath and
        // fileName, so starting the same file twice gives the same id there.
        downloadId = NEXT_ID.incrementAndGet();
        RUNNING.put(downloadId, this);
        EXECUTOR.execute(this::run);
        return downloadId;
    }

    /** Stops the download; the partial file is removed and the cancel listener called. */
    public void cancel() {
        cancelled.set(true);
        Call current = call;
        if (current != null) current.cancel();
    }

    private void run() {
        if (cancelled.get()) {
            finishCancelled(null);
            return;
        }
        // Called only once, at the start, because this stub cannot pause or resume a partial
        // download, which PRDownloader can.
        post(() -> {
            if (onStartOrResumeListener != null) onStartOrResumeListener.onStartOrResume();
        });
        File dir = new File(dirPath);
        File temp = new File(dir, fileName + ".temp");
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            call = CLIENT.newCall(new Request.Builder().url(url).build());
            if (cancelled.get()) call.cancel();
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    finishError(new Error("HTTP " + response.code() + " for " + url));
                    return;
                }
                long total = body.contentLength();
                long done = 0;
                byte[] buffer = new byte[16 * 1024];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    int n;
                    while (!cancelled.get() && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        postProgress(done, total, false);
                    }
                }
                if (!cancelled.get()) postProgress(done, total, true);
            }
            if (cancelled.get()) {
                finishCancelled(temp);
                return;
            }
            File target = new File(dir, fileName);
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                throw new IOException("cannot move " + temp + " to " + target);
            }
            RUNNING.remove(downloadId);
            post(() -> {
                if (onDownloadListener != null) onDownloadListener.onDownloadComplete();
            });
        } catch (Exception e) {
            if (cancelled.get()) finishCancelled(temp);
            else finishError(new Error(e.toString()));
            temp.delete();
        }
    }

    private void postProgress(long done, long total, boolean last) {
        // one pending update at a time, so a fast download does not flood the main thread; the
        // last one always goes, ahead of the completion
        if (onProgressListener == null) return;
        if (!progressPosted.compareAndSet(false, true) && !last) return;
        post(() -> {
            progressPosted.set(false);
            onProgressListener.onProgress(new Progress(done, total));
        });
    }

    private void finishCancelled(File temp) {
        if (temp != null) temp.delete();
        RUNNING.remove(downloadId);
        post(() -> {
            if (onCancelListener != null) onCancelListener.onCancel();
        });
    }

    private void finishError(Error error) {
        RUNNING.remove(downloadId);
        post(() -> {
            if (onDownloadListener != null) onDownloadListener.onError(error);
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
