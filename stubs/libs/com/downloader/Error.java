// Stand-in for PRDownloader (com.downloader), which no registry here serves: only the members
// the app calls, written from its callers. It really downloads through OkHttp.
package com.downloader;

/** Why a download failed: an HTTP status the server answered, or the exception that stopped it. */
public class Error {
    private final String message;

    public Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "Download error: " + message;
    }
}
