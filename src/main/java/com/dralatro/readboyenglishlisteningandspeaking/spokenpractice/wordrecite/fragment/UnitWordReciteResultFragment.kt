/*
 * Shows the end screen of a word recite group, reading all its data from the shared speak-practice
 * view model held by SettingsApp. init picks a message and one button from the study type and the
 * finished flag. That button either asks WordReciteActivity for the next group or posts an
 * EventBus message that opens word practice. The fragment only posts events and never registers
 * for them.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.wordrecite.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.dralatro.general.event.EventMessage
import com.dralatro.general.fragment.BaseFragment
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitWordReciteResultBinding
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.wordrecite.WordReciteActivity

import org.greenrobot.eventbus.EventBus

class UnitWordReciteResultFragment : BaseFragment<FragmentUnitWordReciteResultBinding>() {

    /**
     * Taken from the app singleton at construction; the lazy values below read its LiveData only
     * on first use inside init, so those values must already be set by then or the !! calls throw.
     */
    private var vm = SettingsApp.getInstance().mSpeakPracticeVM

    private val wordReciteDetail by lazy { vm.wordReciteDetail.value!! }

    private val type by lazy { vm.wordReciteDetail.value!!.study_type }

    //当前组学习结果数
    private val words by lazy { vm.wordRecognizeList.value }

    //单元所有单词组
    private val unitAllWords by lazy { vm.allWordReciteList.value }

    override fun init(inflater: LayoutInflater, view: View, savedInstanceState: Bundle?) {
        // Study type 2 with finished == 1 shows the total over every group of the unit and hides
        // both buttons; otherwise it counts the current group and offers only the next-group
        // button.
        if (type == 2) {
            if (vm.wordReciteDetail.value!!.finished == 1) {
                binding.textTips.text = "恭喜你完成本单元词汇检测\n共${unitAllWords!!.size}个单词"
                binding.btnNext.visibility = View.GONE
                binding.btnWordPractice.visibility = View.GONE
            } else {
                binding.textTips.text = "${words!!.size}个单词认识完成"
                binding.btnNext.visibility = View.VISIBLE
                binding.btnWordPractice.visibility = View.GONE

                binding.btnNext.setOnClickListener {
                    WordReciteActivity.toNextGroupWords(requireActivity())
                }
            }
        } else {
            // Any other study type counts the current group and offers only the word practice
            // button.
            binding.textTips.text = "${words!!.size}个单词认识完成"
            binding.btnNext.visibility = View.GONE
            binding.btnWordPractice.visibility = View.VISIBLE

            binding.btnWordPractice.setOnClickListener {
                // Addressed to "WordReciteActivity" with code Into_Word_Practice; the map tells
                // the receiver mode 1 and needBack true.
                val message = EventMessage("WordReciteActivity")
                message.code = WordReciteActivity.Into_Word_Practice
                message.data = hashMapOf<String, Any>(
                    "mode" to 1,
                    "needBack" to true
                )
                EventBus.getDefault().post(message)
            }
        }

        binding.tvBack.setOnClickListener { activity?.onBackPressed() }
    }

    /**
     * False because this screen posts events but handles none.
     */
    override fun needEventBus(): Boolean {
        return false
    }

    companion object {
        @JvmStatic
        fun getInstance() = UnitWordReciteResultFragment()
    }
}
