// Stand-in for Matisse (com.zhihu.matisse), which no registry here serves: only the members the
// app calls, written from its callers.
package com.zhihu.matisse;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    MP4("video/mp4", "mp4", "m4v"),
    THREEGPP("video/3gpp", "3gp", "3gpp"),
    MKV("video/x-matroska", "mkv"),
    WEBM("video/webm", "webm");

    private final String mimeTypeName;
    private final String[] extensions;

    MimeType(String mimeTypeName, String... extensions) {
        this.mimeTypeName = mimeTypeName;
        this.extensions = extensions;
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return Collections.unmodifiableSet(EnumSet.of(type, rest));
    }

    /**
     * Gives only the video types listed here (MP4, 3GPP, MKV, WebM); the library's set also holds
     * types such as AVI and QuickTime.
     */
    public static Set<MimeType> ofVideo() {
        EnumSet<MimeType> set = EnumSet.noneOf(MimeType.class);
        for (MimeType type : values()) if (type.mimeTypeName.startsWith("video/")) set.add(type);
        return Collections.unmodifiableSet(set);
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }

    boolean matches(String fileName) {
        String name = fileName.toLowerCase(Locale.ROOT);
        for (String extension : extensions) if (name.endsWith("." + extension)) return true;
        return false;
    }
}
