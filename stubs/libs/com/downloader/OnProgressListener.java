// Stand-in for PRDownloader (com.downloader), which no registry here serves: only the members
// the app calls, written from its callers. It really downloads through OkHttp.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
