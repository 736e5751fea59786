/*
 * Binds MessageFragment's view fields to views found in an inflated layout, and routes clicks on
 * three buttons to the fragment's single onViewClicked(View) handler. The constructor runs against
 * the root view. It fills eleven target fields and keeps private handles to the three clickable
 * views. unbind() reverses that: it clears the target's fields, detaches the click listeners and
 * drops the handles, and a second call is rejected.
 */
package com.dralatro.spokentreasure.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.dralatro.spokentreasure.R;

public class MessageFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind(); null afterwards marks the bindings as cleared.
     */
    private MessageFragment target;

    /**
     * Raw views kept only so that unbind() can remove the listeners attached in the constructor.
     */
    private View messageDubbingBtnView;
    private View messageStudyBtnView;
    private View messageRefreshBtnView;

    public MessageFragment_ViewBinding(final MessageFragment target, View source) {
        this.target = target;

        // Each required lookup throws when the id is absent from source or the view has a
        // different type, and the quoted description names the field in that error.
        target.messagePictureTxtPicture = Utils.findRequiredViewAsType(source, R.id.message_picture_txt_picture, "field 'messagePictureTxtPicture'", ImageView.class);
        target.messagePictureTxtTxt = Utils.findRequiredViewAsType(source, R.id.message_picture_txt_txt, "field 'messagePictureTxtTxt'", TextView.class);
        target.messagePictureTxtRoot = Utils.findRequiredViewAsType(source, R.id.message_picture_txt_root, "field 'messagePictureTxtRoot'", LinearLayout.class);
        target.messageLoadingRoot = Utils.findRequiredViewAsType(source, R.id.message_loading_root, "field 'messageLoadingRoot'", LinearLayout.class);
        target.messageNoDataDubbingRoot = Utils.findRequiredViewAsType(source, R.id.message_no_data_dubbing_root, "field 'messageNoDataDubbingRoot'", LinearLayout.class);
        // The button is first looked up as a plain View, so the same reference can be cast into
        // the target field and also receive the click listener.
        View view = Utils.findRequiredView(source, R.id.message_dubbing_btn, "field 'messageDubbingBtn' and method 'onViewClicked'");
        target.messageDubbingBtn = Utils.castView(view, R.id.message_dubbing_btn, "field 'messageDubbingBtn'", ShadowLayout.class);
        messageDubbingBtnView = view;
        // The debouncing listener filters rapid repeated clicks before doClick runs. All three
        // buttons call the same handler, so the passed view is the only thing that tells them
        // apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.messageNoDataStudyRoot = Utils.findRequiredViewAsType(source, R.id.message_no_data_study_root, "field 'messageNoDataStudyRoot'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.message_study_btn, "field 'messageStayBtn' and method 'onViewClicked'");
        target.messageStayBtn = Utils.castView(view, R.id.message_study_btn, "field 'messageStayBtn'", ShadowLayout.class);
        messageStudyBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.messageErrorRoot = Utils.findRequiredViewAsType(source, R.id.message_error_root, "field 'messageErrorRoot'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.message_refresh_btn, "field 'messageRefreshBtn' and method 'onViewClicked'");
        target.messageRefreshBtn = Utils.castView(view, R.id.message_refresh_btn, "field 'messageRefreshBtn'", ShadowLayout.class);
        messageRefreshBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.messageErrorPicture = Utils.findRequiredViewAsType(source, R.id.message_error_picture, "field 'messageErrorPicture'", ImageView.class);
    }

    @Override
    public void unbind() {
        MessageFragment target = this.target;
        // Rejects a second unbind(), which would otherwise run on a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared, so any later unbind() hits the guard above.
        this.target = null;

        target.messagePictureTxtPicture = null;
        target.messagePictureTxtTxt = null;
        target.messagePictureTxtRoot = null;
        target.messageLoadingRoot = null;
        target.messageNoDataDubbingRoot = null;
        target.messageDubbingBtn = null;
        target.messageNoDataStudyRoot = null;
        target.messageStayBtn = null;
        target.messageErrorRoot = null;
        target.messageRefreshBtn = null;
        target.messageErrorPicture = null;

        // Removing the listeners stops these views from holding the anonymous listeners, which
        // reference the fragment.
        messageDubbingBtnView.setOnClickListener(null);
        messageDubbingBtnView = null;
        messageStudyBtnView.setOnClickListener(null);
        messageStudyBtnView = null;
        messageRefreshBtnView.setOnClickListener(null);
        messageRefreshBtnView = null;
    }
}
