// Stand-in for MyScript iink (not the vendor's code), written from the app's calls.
package com.myscript.iink;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A file holding content parts. close() writes the parts' ink to it (as JSON). */
public class ContentPackage {
    private final File mFile;
    private final List<ContentPart> mParts = new ArrayList<>();

    ContentPackage(File file) {
        mFile = file;
    }

    public synchronized ContentPart createPart(String type) {
        ContentPart part = new ContentPart(type, mParts.size());
        mParts.add(part);
        return part;
    }

    public synchronized void close() throws IOException {
        try {
            JSONArray parts = new JSONArray();
            for (ContentPart part : mParts) {
                parts.put(part.toJson(true));
            }
            try (FileOutputStream out = new FileOutputStream(mFile)) {
                out.write(new JSONObject().put("parts", parts).toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
