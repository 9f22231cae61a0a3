// Stand-in for Matisse (com.zhihu.matisse), which no registry here serves: only the members the
// app calls, written from its callers. The gallery is a plain list of the matching files found in
// the public media folders (newest first); there is no camera here, so capture is not offered.
package com.zhihu.matisse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class SelectionCreator {
    private static final int MAX_LISTED = 200;

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private final boolean mediaTypeExclusive;
    private boolean countable;
    private int maxSelectable = 1;
    private boolean capture;
    private CaptureStrategy captureStrategy;
    private ImageEngine imageEngine;
    private boolean showSingleMediaType;
    private boolean originalEnable;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
        this.mediaTypeExclusive = mediaTypeExclusive;
    }

    /** Countable: the paths come back in the order they were ticked, not in list order. */
    public SelectionCreator countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        // Values below 1 become 1 here; the library throws IllegalArgumentException for them.
        this.maxSelectable = Math.max(1, maxSelectable);
        return this;
    }

    /**
     * This setter, captureStrategy, imageEngine, showSingleMediaType and originalEnable only store
     * their values, and nothing here reads them; the library uses them for its camera, thumbnails
     * and media filtering.
     */
    public SelectionCreator capture(boolean enable) {
        capture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy strategy) {
        captureStrategy = strategy;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean single) {
        showSingleMediaType = single;
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        originalEnable = enable;
        return this;
    }

    /**
     * Shows the list; "OK" sends RESULT_OK with the ticked paths to the fragment's
     * onActivityResult(requestCode, ...), closing it otherwise sends RESULT_CANCELED.
     */
    public void forResult(int requestCode) {
        List<File> files = findFiles();
        String[] names = new String[files.size()];
        for (int i = 0; i < names.length; i++) names[i] = files.get(i).getName();
        boolean[] checked = new boolean[names.length];
        List<Integer> order = new ArrayList<>();
        boolean[] delivered = {false};

        AlertDialog.Builder builder = new AlertDialog.Builder(matisse.fragment.requireContext())
                .setTitle(names.length == 0 ? "No matching media files" : "Select up to " + maxSelectable)
                .setNegativeButton(android.R.string.cancel, null);
        if (names.length > 0) {
            builder.setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> {
                if (isChecked && order.size() >= maxSelectable) {
                    checked[which] = false;
                    ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                    return;
                }
                if (isChecked) order.add(which);
                else order.remove(Integer.valueOf(which));
            });
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                if (order.isEmpty()) return;
                List<Integer> picked = new ArrayList<>(order);
                if (!countable) Collections.sort(picked);
                ArrayList<String> paths = new ArrayList<>();
                for (int index : picked) paths.add(files.get(index).getAbsolutePath());
                delivered[0] = true;
                Intent data = new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths);
                // The result goes straight to the fragment's onActivityResult from the dialog; the
                // library starts its own picker activity for a result instead.
                matisse.fragment.onActivityResult(requestCode, Activity.RESULT_OK, data);
            });
        }
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(d -> {
            if (!delivered[0]) matisse.fragment.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        });
        dialog.show();
    }

    private List<File> findFiles() {
        List<File> found = new ArrayList<>();
        String[] folders = {Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES,
                Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DOWNLOADS};
        // Only these four folders are searched, to three levels below each, and at most the 200
        // newest files are listed; the library queries MediaStore for all matching media.
        for (String folder : folders) collect(Environment.getExternalStoragePublicDirectory(folder), 0, found);
        Collections.sort(found, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return found.size() > MAX_LISTED ? found.subList(0, MAX_LISTED) : found;
    }

    private void collect(File dir, int depth, List<File> found) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.getName().startsWith(".")) continue;
            if (child.isDirectory()) {
                if (depth < 3) collect(child, depth + 1, found);
            } else if (matches(child.getName())) {
                found.add(child);
            }
        }
    }

    private boolean matches(String name) {
        for (MimeType type : mimeTypes) if (type.matches(name)) return true;
        return false;
    }
}
