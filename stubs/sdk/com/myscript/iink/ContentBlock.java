// Stand-in for MyScript iink (not the vendor's code), written from the app's calls.
package com.myscript.iink;

/** A block of a content part; the root block covers the whole part. */
public class ContentBlock {
    private final String mId;
    private final String mType;

    ContentBlock(String id, String type) {
        mId = id;
        mType = type;
    }

    public String getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }
}
