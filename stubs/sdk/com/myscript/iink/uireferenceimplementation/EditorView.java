// Stand-in for MyScript iink (not the vendor's code), written from the app's calls.
package com.myscript.iink.uireferenceimplementation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.myscript.iink.Editor;
import com.myscript.iink.Engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The writing surface: collects pen strokes into its editor and draws them, through the
 * LayerViews inside it (or beside it in the same parent), or by itself when it has none.
 */
public class EditorView extends FrameLayout {
    private Editor mEditor;
    private InputController mInputController;
    private InputController.OnInputControllerListener mListener;
    private int mInputMode;
    private ImageLoader mImageLoader;
    private Map<String, Typeface> mTypefaces = Collections.emptyMap();
    private final List<LayerView> mLayers = new ArrayList<>();

    public EditorView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public EditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setEngine(Engine engine) {
        mEditor = engine.createEditor();
        mInputController = new InputController(mEditor);
        mInputController.setInputMode(mInputMode);
        mInputController.setListener(mListener);
        mEditor.setContentChangedListener(this::redraw);
        findLayers();
        for (LayerView layer : mLayers) {
            layer.setEditor(mEditor);
        }
        redraw();
    }

    public Editor getEditor() {
        return mEditor;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        // The loader is only stored, because this stub draws no images, whereas the library's view
        // uses it to render images held in the content.
        mImageLoader = imageLoader;
    }

    public void setInputMode(int inputMode) {
        mInputMode = inputMode;
        if (mInputController != null) {
            mInputController.setInputMode(inputMode);
        }
    }

    public void setInputTouchListener(InputController.OnInputControllerListener listener) {
        mListener = listener;
        if (mInputController != null) {
            mInputController.setListener(listener);
        }
    }

    /** Fonts by family name, for text the editor lays out. */
    public void setTypefaces(Map<String, Typeface> typefaces) {
        // The fonts are stored but never read, because this stub draws ink strokes only, whereas
        // the library's view passes them to its renderer to draw text.
        mTypefaces = typefaces;
    }

    /** Detaches the editor: no more input or drawing until setEngine is called again. */
    public void close() {
        if (mEditor != null) {
            mEditor.setContentChangedListener(null);
        }
        for (LayerView layer : mLayers) {
            layer.setEditor(null);
        }
        mLayers.clear();
        mEditor = null;
        mInputController = null;
        mImageLoader = null;
        redraw();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mInputController != null && mInputController.onTouch(this, event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mEditor != null && mLayers.isEmpty()) {
            mEditor.getRenderer().drawModel(canvas, getResources().getDisplayMetrics().xdpi / 25.4f);
        }
    }

    private void redraw() {
        postInvalidate();
        for (LayerView layer : mLayers) {
            layer.postInvalidate();
        }
    }

    private void findLayers() {
        mLayers.clear();
        collectLayers(this);
        if (mLayers.isEmpty() && getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child instanceof LayerView) {
                    mLayers.add((LayerView) child);
                }
            }
        }
    }

    private void collectLayers(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof LayerView) {
                mLayers.add((LayerView) child);
            } else if (child instanceof ViewGroup) {
                collectLayers((ViewGroup) child);
            }
        }
    }
}
