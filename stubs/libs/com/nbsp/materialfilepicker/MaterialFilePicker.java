// Stand-in for MaterialFilePicker (com.nbsp.materialfilepicker), which no registry here serves:
// only the members the app calls, written from its callers. A plain list dialog that browses
// external storage and hands the chosen file's path back as "result_file_path".
package com.nbsp.materialfilepicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class MaterialFilePicker {
    public static final String RESULT_FILE_PATH = "result_file_path";

    private Fragment fragment;
    private boolean closeMenu;
    private boolean hiddenFiles;
    private Pattern filter;
    private boolean filterDirectories;
    private String title;
    private int requestCode;

    public MaterialFilePicker withSupportFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    /** Adds a close button that leaves the picker without a file. */
    public MaterialFilePicker withCloseMenu(boolean closeMenu) {
        this.closeMenu = closeMenu;
        return this;
    }

    /** Lists names starting with "." too. */
    public MaterialFilePicker withHiddenFiles(boolean hiddenFiles) {
        this.hiddenFiles = hiddenFiles;
        return this;
    }

    /** Only files whose name matches are listed. */
    public MaterialFilePicker withFilter(Pattern filter) {
        this.filter = filter;
        return this;
    }

    /** The filter applies to folders as well. */
    public MaterialFilePicker withFilterDirectories(boolean filterDirectories) {
        this.filterDirectories = filterDirectories;
        return this;
    }

    public MaterialFilePicker withTitle(String title) {
        this.title = title;
        return this;
    }

    public MaterialFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * Opens the picker at the external storage root. Picking a file sends RESULT_OK with its
     * path to the fragment's onActivityResult; closing sends RESULT_CANCELED.
     */
    public void start() {
        if (fragment == null) throw new IllegalStateException("withSupportFragment was not called");
        show(Environment.getExternalStorageDirectory());
    }

    private void show(File dir) {
        File root = Environment.getExternalStorageDirectory();
        List<File> entries = list(dir);
        boolean canGoUp = !dir.equals(root) && dir.getParentFile() != null;
        List<String> labels = new ArrayList<>();
        if (canGoUp) labels.add("..");
        for (File entry : entries) labels.add(entry.isDirectory() ? entry.getName() + "/" : entry.getName());
        boolean[] moved = {false};

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext())
                .setTitle((title == null ? "" : title + "\n") + dir.getPath())
                .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                    moved[0] = true;
                    if (canGoUp && which == 0) {
                        show(dir.getParentFile());
                        return;
                    }
                    File chosen = entries.get(canGoUp ? which - 1 : which);
                    if (chosen.isDirectory()) {
                        show(chosen);
                    } else {
                        Intent data = new Intent().putExtra(RESULT_FILE_PATH, chosen.getAbsolutePath());
                        // The chosen path goes straight into the fragment's onActivityResult from
                        // this dialog, with no activity started; the library opens its own picker
                        // activity with startActivityForResult and delivers the result through it.
                        fragment.onActivityResult(requestCode, Activity.RESULT_OK, data);
                    }
                });
        if (closeMenu) builder.setNegativeButton(android.R.string.cancel, null);
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(d -> {
            if (!moved[0]) fragment.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        });
        dialog.show();
    }

    private List<File> list(File dir) {
        File[] children = dir.listFiles();
        List<File> folders = new ArrayList<>();
        List<File> files = new ArrayList<>();
        if (children == null) return files;
        Arrays.sort(children);
        for (File child : children) {
            if (!hiddenFiles && child.getName().startsWith(".")) continue;
            boolean passes = filter == null || filter.matcher(child.getName()).matches();
            if (child.isDirectory()) {
                if (!filterDirectories || passes) folders.add(child);
            } else if (passes) {
                files.add(child);
            }
        }
        folders.addAll(files);
        return folders;
    }
}
