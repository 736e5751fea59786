// Stand-in for MyScript iink (not the vendor's code), written from the app's calls.
package com.myscript.iink.uireferenceimplementation;

import com.myscript.iink.Editor;

import java.io.File;

/** Loads images placed in the editor's content, caching them in cacheDir. */
public class ImageLoader {
    private final Editor mEditor;
    private final File mCacheDir;

    public ImageLoader(Editor editor, File cacheDir) {
        mEditor = editor;
        mCacheDir = cacheDir;
    }

    public Editor getEditor() {
        return mEditor;
    }

    public File getCacheDir() {
        return mCacheDir;
    }
}
