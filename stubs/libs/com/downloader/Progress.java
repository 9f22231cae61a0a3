// Stand-in for PRDownloader (com.downloader), which no registry here serves: only the members
// the app calls, written from its callers. It really downloads through OkHttp.
package com.downloader;

/** Bytes written so far and the expected total (-1 when the server sends no length). */
public class Progress {
    public final long currentBytes;
    public final long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
