// Stand-in for PRDownloader (com.downloader), which no registry here serves: only the members
// the app calls, written from its callers. It really downloads through OkHttp.
package com.downloader;

import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

public final class PRDownloader {
    private PRDownloader() {
    }

    /** A request that saves url as dirPath/fileName; nothing happens until its start(). */
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        // No initialize step exists here; PRDownloader must be set up with initialize before its
        // first download.
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** Cancels the running download with this id (ids come from DownloadRequest.start); others are ignored. */
    public static void cancel(int downloadId) {
        DownloadRequest request = DownloadRequest.running(downloadId);
        if (request != null) request.cancel();
    }
}
