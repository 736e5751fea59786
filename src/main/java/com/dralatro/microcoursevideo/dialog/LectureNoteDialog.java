/*
 * Full-screen dialog that shows lecture-note HTML text and has a close button. Content is
 * converted by TikuTools.changeStrCode and rendered with HtmlManager.format. When HtmlManager
 * reports that images have finished loading, the text is rendered again after a 2.5-second delay
 * so the loaded images appear. A Handler created in onCreate holds that pending re-render and is
 * cleared whenever new or empty content arrives. For that reason, setLectureNoteContent must be
 * called only after onCreate.
 */
package com.dralatro.microcoursevideo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatro.dialog.BaseFullScreenDialog;
import com.dralatro.microcoursevideo.R;
import com.dralatro.tiku.function.HtmlManager;
import com.dralatro.tiku.function.TikuTools;
import com.dralatro.view.ScaleOnTouchListener;

public class LectureNoteDialog extends BaseFullScreenDialog {
    final String TAG = LectureNoteDialog.class.toString();

    private Handler mHandler;
    private TextView mCheckAnalysis;

    ImageView mLectureNoteClose;


    private HtmlManager.OnImageGetterListener mImageGetterListener;
    public interface OnImageGetterListener{
        void finishDeal();
    }


    public LectureNoteDialog(Context context) {
        super(context, R.layout.dialog_lecture_note);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        init();
    }

    /**
     * Empty or null content shows a fixed placeholder text and drops any re-render still pending
     * from earlier content.
     */
    public void setLectureNoteContent(String content, int subjectId){
        if(TextUtils.isEmpty(content)){
            mHandler.removeCallbacksAndMessages(null);
            mCheckAnalysis.setText("暂无讲义信息");
            return;
        }
        String lectureNoteContent = TikuTools.changeStrCode( content, subjectId);
        if(mCheckAnalysis.getText().equals(lectureNoteContent)){
            return;
        }

        // Re-render once images have finished loading
        mHandler.removeCallbacksAndMessages(null);
        mImageGetterListener = new HtmlManager.OnImageGetterListener() {
            @Override
            public void finishDeal() {
                // Each finishDeal cancels the re-render already scheduled before posting a new
                // one. Several image completions in quick succession therefore produce a single
                // re-render 2.5 seconds after the last one.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The re-render passes the same listener again, so images that finish
                        // during it can schedule one more round.
                        mCheckAnalysis.setText(HtmlManager.format(getContext(), lectureNoteContent, mImageGetterListener));
                    }
                }, 2500);
            }
        };
        // The first render happens immediately; the delayed re-render only follows once
        // HtmlManager calls finishDeal.
        mCheckAnalysis.setText(HtmlManager.format(getContext(), lectureNoteContent, mImageGetterListener));
    }


    /**
     * Inflates the layout here, looks up views in that inflated tree, and then makes it the
     * content view, so the lookups and the shown content use the same view objects.
     */
    private void init() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_lecture_note, null);
        initViews(view);
        setContentView(view);
    }

    private void initViews(View view) {
        mCheckAnalysis = (TextView) view.findViewById(R.id.dialog_lecture_note_content);
        // LinkMovementMethod lets links inside the formatted HTML respond to taps.
        mCheckAnalysis.setMovementMethod(LinkMovementMethod.getInstance());

        mLectureNoteClose = (ImageView) view.findViewById(R.id.lecture_note_close);
        mLectureNoteClose.setClickable(true);
        mLectureNoteClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mLectureNoteClose.setOnTouchListener(new ScaleOnTouchListener());


    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            event.getRawX();
            event.getRawY();
        }
        return super.onTouchEvent( event);
    }

}
