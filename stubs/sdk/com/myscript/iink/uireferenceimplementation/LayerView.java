// Stand-in for MyScript iink (not the vendor's code), written from the app's calls.
package com.myscript.iink.uireferenceimplementation;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.myscript.iink.Editor;

/** A drawing layer of the editor view: it paints the editor's ink. */
public class LayerView extends View {
    private Editor mEditor;

    public LayerView(Context context) {
        super(context);
    }

    public LayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditor(Editor editor) {
        mEditor = editor;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mEditor != null) {
            float pxPerMm = getResources().getDisplayMetrics().xdpi / 25.4f;
            mEditor.getRenderer().drawModel(canvas, pxPerMm);
        }
    }
}
