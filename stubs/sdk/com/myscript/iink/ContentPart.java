// Stand-in for MyScript iink (not the vendor's code), written from the app's calls.
package com.myscript.iink;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One part of a package (for example "Text"): the strokes written on it. */
public class ContentPart {
    private final String mType;
    private final String mId;
    final List<Stroke> mStrokes = new ArrayList<>();
    private boolean mClosed;

    ContentPart(String type, int index) {
        mType = type;
        mId = "part-" + index;
    }

    public String getType() {
        return mType;
    }

    public synchronized void close() {
        mClosed = true;
    }

    synchronized boolean isClosed() {
        return mClosed;
    }

    ContentBlock getRootBlock() {
        return new ContentBlock(mId, mType);
    }

    /** The JIIX of this part: no recogniser here, so the label is empty; strokes on request. */
    synchronized JSONObject toJson(boolean withStrokes) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", mType);
        json.put("id", mId);
        json.put("label", "");
        if (withStrokes) {
            JSONArray items = new JSONArray();
            for (Stroke stroke : mStrokes) {
                JSONArray xs = new JSONArray();
                JSONArray ys = new JSONArray();
                JSONArray ts = new JSONArray();
                for (int i = 0; i < stroke.size(); i++) {
                    xs.put(stroke.x(i));
                    ys.put(stroke.y(i));
                    ts.put(stroke.t(i));
                }
                items.put(new JSONObject().put("type", "stroke").put("X", xs).put("Y", ys).put("T", ts));
            }
            json.put("items", items);
        }
        return json;
    }

    /** A pen trace in model coordinates (view pixels at scale 1, offset 0). */
    static final class Stroke {
        final int color;
        final float widthMm;
        private float[] mPoints = new float[32];
        private long[] mTimes = new long[16];
        private int mSize;

        Stroke(int color, float widthMm) {
            this.color = color;
            this.widthMm = widthMm;
        }

        void add(float x, float y, long t) {
            if (mSize == mTimes.length) {
                mPoints = java.util.Arrays.copyOf(mPoints, mPoints.length * 2);
                mTimes = java.util.Arrays.copyOf(mTimes, mTimes.length * 2);
            }
            mPoints[2 * mSize] = x;
            mPoints[2 * mSize + 1] = y;
            mTimes[mSize] = t;
            mSize++;
        }

        int size() {
            return mSize;
        }

        float x(int i) {
            return mPoints[2 * i];
        }

        float y(int i) {
            return mPoints[2 * i + 1];
        }

        long t(int i) {
            return mTimes[i];
        }
    }
}
