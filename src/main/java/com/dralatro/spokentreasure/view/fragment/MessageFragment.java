/*
 * Overlay that switches between panels: loading, two no-data panels with action buttons, an error
 * panel with a retry button, and one picture-and-text panel reused for several empty-state
 * messages. Every show method calls hideAll first and then makes one panel visible, so only one
 * panel is shown at a time. The code passed to the constructor picks the starting state in
 * initView, and button clicks go to an optional CustomListener. The isError flag is set only by
 * the two error methods and cleared by hideAll, so any other show method clears it; hosts read it
 * to decide whether to reload.
 */
package com.dralatro.spokentreasure.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lihang.ShadowLayout;
import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.base.BaseFragment;
import com.dralatro.spokentreasure.configure.Constant;
import com.dralatro.spokentreasure.util.CommonUtil;

public class MessageFragment extends BaseFragment {

    @BindView(R.id.message_loading_root)
    LinearLayout messageLoadingRoot;

    @BindView(R.id.message_no_data_dubbing_root)
    LinearLayout messageNoDataDubbingRoot;
    @BindView(R.id.message_dubbing_btn)
    ShadowLayout messageDubbingBtn;

    @BindView(R.id.message_no_data_study_root)
    LinearLayout messageNoDataStudyRoot;
    @BindView(R.id.message_study_btn)
    ShadowLayout messageStayBtn;

    @BindView(R.id.message_error_root)
    LinearLayout messageErrorRoot;
    @BindView(R.id.message_error_picture)
    ImageView messageErrorPicture;
    @BindView(R.id.message_refresh_btn)
    ShadowLayout messageRefreshBtn;

    @BindView(R.id.message_picture_txt_root)
    LinearLayout messagePictureTxtRoot;
    @BindView(R.id.message_picture_txt_picture)
    ImageView messagePictureTxtPicture;
    @BindView(R.id.message_picture_txt_txt)
    TextView messagePictureTxtTxt;

    private String TAG = MessageFragment.class.getName();

    /**
     * Compared in initView with three Constant indexes; any other value leaves the panels as the
     * layout defines them.
     */
    private int messageCode;
    private boolean isError = false;

    public MessageFragment(){

    }

    public MessageFragment(int code){
        messageCode = code;
    }


    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fra_message_view;
    }

    @Override
    public void initView() {
        if(messageCode == Constant.MESSAGE_NO.getIndex())
            hideAll();
        else if(messageCode == Constant.MESSAGE_LOADING.getIndex())
            showLoading();
        else if(messageCode == Constant.MESSAGE_NO_UN_DEVELOPMENT.getIndex())
            showUnDevelopment();

        CommonUtil.setViewZoom(messageDubbingBtn,messageRefreshBtn,messageStayBtn);
    }

    @OnClick({R.id.message_dubbing_btn, R.id.message_refresh_btn,R.id.message_study_btn})
    public void onViewClicked(View view) {
        // Clicks are ignored while no listener is set.
        switch (view.getId()) {
            case R.id.message_dubbing_btn:
                if(customListener!=null)
                    customListener.messageDubbingBtnClick();
                break;
            case R.id.message_study_btn:
                if(customListener!=null)
                    customListener.messageStudyBtnClick();
                break;
            case R.id.message_refresh_btn:
                if(customListener!=null)
                    customListener.messageRefreshBtnClick();
                break;
        }
    }

    private CustomListener customListener;
    /**
     * A plain class with empty callbacks, so a host overrides only the buttons it cares about, as
     * the video page does with refresh.
     */
    public static class CustomListener{
        public void messageDubbingBtnClick(){

        };
        public void messageStudyBtnClick(){

        };
        public void messageRefreshBtnClick(){

        };
    }

    /**
     * Read from the loading panel's visibility rather than a flag, so the views must already be
     * bound.
     */
    public boolean isLoading(){
        return messageLoadingRoot.getVisibility() == View.VISIBLE;
    }

    /**
     * Also clears isError, so calling any show method other than the error ones drops the error
     * state.
     */
    public void hideAll(){
        isError = false;
        CommonUtil.setViewGone(messageLoadingRoot,messageNoDataDubbingRoot,messageNoDataStudyRoot,messageErrorRoot,
                messagePictureTxtRoot);
    }

    public void showLoading(){
        hideAll();
        messageLoadingRoot.setVisibility(View.VISIBLE);
    }

    public void showNoDataDubbing(){
        hideAll();
        messageNoDataDubbingRoot.setVisibility(View.VISIBLE);
    }

    public void showNoDataStudy(){
        hideAll();
        messageNoDataStudyRoot.setVisibility(View.VISIBLE);
    }
    public void showNoData(){
        hideAll();
        messagePictureTxtRoot.setVisibility(View.VISIBLE);
        messagePictureTxtPicture.setImageResource(R.drawable.message_no_data);
        messagePictureTxtTxt.setText("这里暂时什么都没有哦～");
    }

    public void showNoWordSearch(){
        hideAll();
        messagePictureTxtRoot.setVisibility(View.VISIBLE);
        messagePictureTxtPicture.setImageResource(R.drawable.message_no_data_1);
        messagePictureTxtTxt.setText("暂时没有这个单词的相关信息～");
    }
    public void showNoWordList(){
        hideAll();
        messagePictureTxtRoot.setVisibility(View.VISIBLE);
        messagePictureTxtPicture.setImageResource(R.drawable.message_no_data_1);
        messagePictureTxtTxt.setText("你还没有收藏任何单词哦～");
    }

    public void showNoWorksList(){
        hideAll();
        messagePictureTxtRoot.setVisibility(View.VISIBLE);
        messagePictureTxtPicture.setImageResource(R.drawable.message_no_data_1);
        messagePictureTxtTxt.setText("他还没有作品哦～");
    }

    public void showError(){
        hideAll();
        // The null check lets showError run before the views are bound; isError is set either way,
        // so the host still sees the error.
        if(messageErrorPicture!=null && messageErrorRoot!=null) {
            messageErrorPicture.setVisibility(View.VISIBLE);
            messageErrorRoot.setVisibility(View.VISIBLE);
        }
        isError = true;
    }

    public void showErrorNoPicture(){
        // Same error panel with the picture hidden; unlike showError it assumes the views are
        // bound.
        hideAll();
        messageErrorPicture.setVisibility(View.GONE);
        messageErrorRoot.setVisibility(View.VISIBLE);
        isError = true;
    }


    public void showUnDevelopment(){
        hideAll();
        messagePictureTxtRoot.setVisibility(View.VISIBLE);
        messagePictureTxtPicture.setImageResource(R.drawable.message_un_development);
        messagePictureTxtTxt.setText("正在开发中，敬请期待～");
    }


    /**
     * Only stores the listener; it may be set before or after initView.
     */
    public void setCustomListener(CustomListener customListener) {
        this.customListener = customListener;
    }

    @Override
    public boolean needEventBus() {
        return false;
    }
}
