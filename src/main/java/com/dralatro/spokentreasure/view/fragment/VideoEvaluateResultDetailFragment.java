/*
 * Holds evaluation results, a role list, the video owner's name, avatar and grade text, an
 * optional role id and a play listener, all set through the constructor and setters.
 * getLayoutRes() returns 0 and initView() does nothing, so none of this state reaches a view.
 */
package com.dralatro.spokentreasure.view.fragment;

import com.dralatro.spokentreasure.base.BaseFragment;
import com.dralatro.spokentreasure.bean.EvaluateResultBean;
import com.dralatro.spokentreasure.bean.VideoDetailsBean;

import java.util.List;

/**
 * 评测结果细节
 */
public class VideoEvaluateResultDetailFragment extends BaseFragment {
    //某一个角色ID
    private int participantRoleId = -1;
    private List<EvaluateResultBean> evaluateResultList;
    //角色列表
    private List<VideoDetailsBean.RoleListBean> roleListBeanList;

    private CustomListener customListener;
    //主讲(视频所属者)
    private String ownername = "";
    //主讲头像(视频所属者)
    private String owneravatar = "";
    //主讲年级(视频所属者)
    private String ownerGradeStr = "";

    /**
     * Keeps the references passed in rather than copies.
     */
    public VideoEvaluateResultDetailFragment(List<EvaluateResultBean> evaluateResultList, List<VideoDetailsBean.RoleListBean> roleListBeanList) {
        this.evaluateResultList = evaluateResultList;
        this.roleListBeanList = roleListBeanList;
    }

    /**
     * Replaces all three owner fields at once; each defaults to an empty string.
     */
    public void setOwnername(String ownername, String owneravatar, String ownerGradeStr) {
        this.ownername = ownername;
        this.owneravatar = owneravatar;
        this.ownerGradeStr = ownerGradeStr;
    }

    /**
     * Overrides the default of -1.
     */
    public void setRoleId(int roleId) {
        participantRoleId = roleId;
    }

    public void setCustomListener(CustomListener customListener) {
        this.customListener = customListener;
    }


    @Override
    public int getLayoutRes() {
        return 0;
    }

    @Override
    public void initView() {

    }

    public interface CustomListener {
        void onPlay(int position);
    }

    @Override
    public boolean needEventBus() {
        return false;
    }
}
