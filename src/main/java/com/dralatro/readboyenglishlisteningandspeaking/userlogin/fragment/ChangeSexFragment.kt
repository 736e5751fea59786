/*
 * Lets the user pick a gender and sends it to the server together with the stored school, class,
 * number and name. The current choice lives in isSelectMan, which updateGenderSelect sets together
 * with the two icons, so the screen and the value sent stay in step. Clicks on both options, back
 * and apply share one onClick that dispatches by view id. A successful reply writes the matching
 * gender text back through UserInfoHelper, while a failure only shows a tip.
 */
package com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.orhanobut.logger.Logger
import com.dralatro.baselibrary.utils.TextUtil
import com.dralatro.general.fragment.BaseFragment
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit
import com.dralatro.general.retrofit.EnglishListening.RequestUser
import com.dralatro.general.retrofit.backdata.BackData
import com.dralatro.general.utils.ToastUtil
import com.dralatro.readboyenglishlisteningandspeaking.R
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentChangeSexBinding
import com.dralatro.user.UserInfoHelper

import rx.Subscriber
import rx.schedulers.Schedulers

class ChangeSexFragment: BaseFragment<FragmentChangeSexBinding>(),View.OnClickListener {

    override fun needEventBus(): Boolean {
        return false
    }

    override fun init(inflater: LayoutInflater, view: View, savedInstanceState: Bundle?) {
        // An empty stored gender falls back to the man option; otherwise man is chosen only when
        // the text equals "男", so any other value selects woman.
        if(TextUtil.isEmpty(UserInfoHelper.getInstance().userInfo.userGender))
            updateGenderSelect(true)
        else
            updateGenderSelect(UserInfoHelper.getInstance().userInfo.userGender == "男")
        binding.viewMan.setOnClickListener(this)
        binding.viewWoman.setOnClickListener(this)
        binding.buttonBack.setOnClickListener(this)
        binding.applyChange.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id){
            R.id.view_man -> {
                updateGenderSelect(true)
            }
            R.id.view_woman -> {
                updateGenderSelect(false)
            }
            R.id.button_back -> {
                requireActivity().onBackPressed()
            }
            R.id.apply_change ->{
                postChange()
            }
        }
    }
    /**
     * Starts as true, matching the fallback in init; only updateGenderSelect changes it.
     */
    private var isSelectMan = true
    private fun postChange(){
        // The request repeats the user's school, class, number and name from UserInfoHelper, and
        // codes gender as 1 for man and 2 for woman.
        val map = HashMap<String,Any>()
        map["sch_id"] = UserInfoHelper.getInstance().userInfo.userSchoolId
        map["class_id"] = UserInfoHelper.getInstance().userInfo.userClassId
        map["no"] = UserInfoHelper.getInstance().userInfo.userNo
        map["name"] = UserInfoHelper.getInstance().userInfo.userName
        map["gender"] = if(isSelectMan) 1 else 2
        // Both subscribeOn and observeOn use the io scheduler, so onNext and onError run on a
        // background thread rather than the main thread.
        MyRetrofit.getInstance()
            .createRequest(RequestUser::class.java)
            .changeGender(map)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : Subscriber<BackData<Any>>() {
                override fun onNext(t: BackData<Any>) {
                    // errno 0 counts as success: the local user record gets "男" or "女" to match
                    // the code sent, so init shows the same choice next time; any other errno
                    // shows the server's errmsg.
                    if(t.errno == 0){
                        ToastUtil.showShortTip("修改成功")
                        val mUserInfo = UserInfoHelper.getInstance().userInfo
                        mUserInfo.userGender = if(isSelectMan) "男" else "女"
                        UserInfoHelper.getInstance().upDateUserInfo(mUserInfo)
                    }else{
                        ToastUtil.showShortTip(t.errmsg)
                    }
                }

                override fun onCompleted() {
                }

                // Any error from the request is logged with its exception and shown as a generic
                // tip; the local user record stays unchanged.
                override fun onError(e: Throwable) {
                    Logger.e(e,"postChange"+e.message)
                    ToastUtil.showShortTip("修改发送错误,请提交问题日志")
                }

            })
    }

    /**
     * Stores the choice, then swaps the backgrounds: the chosen icon gets the check image and the
     * other gets icon_wrong_qst_select.
     */
    private fun updateGenderSelect(isSelectMan: Boolean){
        this.isSelectMan = isSelectMan
        binding.apply {
            if (isSelectMan) {
                iconMan.background = requireContext().getDrawable(R.mipmap.check)
                iconWoman.background =
                    requireContext().getDrawable(R.drawable.icon_wrong_qst_select)
            } else {
                iconMan.background = requireContext().getDrawable(R.drawable.icon_wrong_qst_select)
                iconWoman.background = requireContext().getDrawable(R.mipmap.check)
            }
        }
    }

    companion object{
        @JvmStatic
        fun newInstance(): ChangeSexFragment {
            // The arguments are an empty Bundle, and the fragment reads nothing from them.
            val args = Bundle()
            val fragment = ChangeSexFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
