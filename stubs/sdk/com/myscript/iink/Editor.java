// Stand-in for MyScript iink (not the vendor's code), written from the app's calls.
package com.myscript.iink;

import org.json.JSONException;

/**
 * Edits one content part: takes pen input, clears, and exports JIIX. Work is done at once on the
 * calling thread, so waitForIdle() never has to wait.
 */
public class Editor {
    private final Engine mEngine;
    private final Renderer mRenderer = new Renderer(this);
    private final ToolController mToolController = new ToolController();
    private ContentPart mPart;
    private ContentPart.Stroke mCurrentStroke;
    private Runnable mContentChangedListener;

    Editor(Engine engine) {
        mEngine = engine;
    }

    public Engine getEngine() {
        return mEngine;
    }

    public Renderer getRenderer() {
        return mRenderer;
    }

    public ToolController getToolController() {
        return mToolController;
    }

    public synchronized void setPart(ContentPart part) {
        mPart = part;
        mCurrentStroke = null;
        contentChanged();
    }

    public synchronized ContentPart getPart() {
        return mPart;
    }

    public synchronized ContentBlock getRootBlock() {
        return mPart != null ? mPart.getRootBlock() : null;
    }

    /** Removes all ink from the part. */
    public void clear() {
        ContentPart part = getPart();
        if (part == null) {
            return;
        }
        synchronized (part) {
            part.mStrokes.clear();
        }
        synchronized (this) {
            mCurrentStroke = null;
        }
        contentChanged();
    }

    /** Returns once pending work is done; input and exports run synchronously here. */
    public synchronized void waitForIdle() {
    }

    /**
     * Exports block as JIIX. overrides (may be null) take precedence over the engine configuration;
     * "export.jiix.strokes" adds the ink. No recogniser is available, so "label" is empty.
     */
    public String export_(ContentBlock block, MimeType mimeType, Configuration overrides) {
        ContentPart part = getPart();
        if (part == null || block == null || !block.getId().equals(part.getRootBlock().getId())) {
            throw new IllegalArgumentException("iink: block is not in the editor's part");
        }
        if (mimeType != MimeType.JIIX) {
            throw new IllegalArgumentException("iink: unsupported export " + mimeType);
        }
        boolean withStrokes = overrides != null
                ? overrides.getBoolean("export.jiix.strokes", mEngine.getConfiguration().getBoolean("export.jiix.strokes", true))
                : mEngine.getConfiguration().getBoolean("export.jiix.strokes", true);
        try {
            return part.toJson(withStrokes).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- pen input, fed by uireferenceimplementation.InputController (view coordinates) ----

    public void pointerDown(float x, float y, long t, PointerType type) {
        ContentPart part;
        synchronized (this) {
            part = mPart;
            PointerTool tool = mToolController.getToolForType(type);
            if (part == null || part.isClosed() || tool != PointerTool.PEN) {
                mCurrentStroke = null;
                return;
            }
            mCurrentStroke = new ContentPart.Stroke(mToolController.getColor(tool), mToolController.getWidthMm(tool));
            mCurrentStroke.add(mRenderer.toModelX(x), mRenderer.toModelY(y), t);
        }
        synchronized (part) {
            part.mStrokes.add(mCurrentStroke);
        }
        contentChanged();
    }

    public void pointerMove(float x, float y, long t) {
        ContentPart part;
        synchronized (this) {
            part = mPart;
            if (mCurrentStroke == null || part == null) {
                return;
            }
            synchronized (part) {
                mCurrentStroke.add(mRenderer.toModelX(x), mRenderer.toModelY(y), t);
            }
        }
        contentChanged();
    }

    public void pointerUp(float x, float y, long t) {
        pointerMove(x, y, t);
        synchronized (this) {
            mCurrentStroke = null;
        }
    }

    /** Drops the stroke being written. */
    public void pointerCancel() {
        ContentPart part;
        ContentPart.Stroke stroke;
        synchronized (this) {
            part = mPart;
            stroke = mCurrentStroke;
            mCurrentStroke = null;
        }
        if (part != null && stroke != null) {
            synchronized (part) {
                part.mStrokes.remove(stroke);
            }
            contentChanged();
        }
    }

    /** Called whenever the ink or the view changes (EditorView redraws its layers). */
    public synchronized void setContentChangedListener(Runnable listener) {
        mContentChangedListener = listener;
    }

    void contentChanged() {
        Runnable listener;
        synchronized (this) {
            listener = mContentChangedListener;
        }
        if (listener != null) {
            listener.run();
        }
    }
}
