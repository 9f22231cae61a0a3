// Stand-in for Matisse (com.zhihu.matisse), which no registry here serves: only the members the
// app calls, written from its callers.
package com.zhihu.matisse.internal.entity;

/** Where a camera capture would be saved: public storage or not, and the FileProvider authority. */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
