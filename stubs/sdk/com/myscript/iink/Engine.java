// Stand-in for MyScript iink (not the vendor's code), written from the app's calls.
package com.myscript.iink;

import java.io.File;
import java.io.IOException;

/**
 * The ink engine: configuration, packages and editors. There is no recogniser here, so exports
 * carry the ink but an empty label.
 */
public class Engine {
    private final Configuration mConfiguration = new Configuration();

    private Engine() {
    }

    /** certificate: the product's licence certificate bytes. */
    public static Engine create(byte[] certificate) {
        if (certificate == null || certificate.length == 0) {
            throw new IllegalArgumentException("iink: no certificate");
        }
        return new Engine();
    }

    public Configuration getConfiguration() {
        return mConfiguration;
    }

    /** Creates an empty package in file, which must not exist yet. */
    public ContentPackage createPackage(File file) throws IOException {
        if (!file.createNewFile()) {
            throw new IOException("iink: package already exists: " + file);
        }
        return new ContentPackage(file);
    }

    /** A new editor on this engine (EditorView.setEngine makes one). */
    public Editor createEditor() {
        return new Editor(this);
    }
}
