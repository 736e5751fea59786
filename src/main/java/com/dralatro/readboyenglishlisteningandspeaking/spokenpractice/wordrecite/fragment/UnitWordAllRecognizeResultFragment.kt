/*
 * Shows a unit's word results, split into known or mastered words and the rest. When the fragment
 * is built, it reads the shared view model's word recite detail and turns every word into a
 * CheckWrapper, which is true when the word counts as mastered. The fragment's init then splits
 * those wrappers into two three-column grids. It also fills in the counts, and either a summary
 * tip or a score with a background picked from score bands.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.wordrecite.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dralatro.general.fragment.BaseFragment
import com.dralatro.general.utils.DensityUtil
import com.dralatro.readboyenglishlisteningandspeaking.R
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentWordAllRecognizeResultBinding
import com.dralatro.readboyenglishlisteningandspeaking.helper.CheckWrapper
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter.WordPracticeResultAdapter
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite.WordReciteDetail
import com.dralatro.readboyenglishlisteningandspeaking.viewmodel.SpeakPracticeViewModel

class UnitWordAllRecognizeResultFragment: BaseFragment<FragmentWordAllRecognizeResultBinding>() {
    val vm: SpeakPracticeViewModel = SettingsApp.getInstance().mSpeakPracticeVM
    /**
     * Read when the fragment is built, not when the view is created, so the view model must
     * already hold a detail by then or the !! throws.
     */
    val wordReciteDetail: WordReciteDetail = vm.wordReciteDetail.value!!
    val mData = mutableListOf<CheckWrapper<String>>()

    init {
        // Runs before any of the word lists below are read.
        wordReciteDetail.initData()
        //study_type为2时按是否认识统计，否则练习和听写都正确才算掌握
        if (wordReciteDetail.study_type == 2) {
            // Keeps the order of the groups and the words inside them, and that order is the order
            // of the grids later.
            wordReciteDetail.word_recite_list.forEach {
                it.words.forEach {
                    mData.add(CheckWrapper(it.recognized == 1, it.word))
                }
            }
        } else {
            // Holds each practised word mapped to 100 if its practice answer was correct and 0 if
            // not. If a word repeats, its last entry wins.
            val listeningResultMap = hashMapOf<String, Int>()
            wordReciteDetail.word_practice_list.forEach {
                it.words.forEach {
                    if (it != null) {
                        listeningResultMap[it.word!!] = if (it.correct == 1) 100 else 0
                    }
                }
            }
            // Only words in the listen list reach mData. A practised word with no listen entry is
            // left out, and a listened word with no practice entry looks up null, so it fails the
            // 100 check and counts as not mastered.
            wordReciteDetail.word_listen_list.forEach {
                it.words.forEach {
                    if (it != null) {
                        if (listeningResultMap[it.word!!] == 100 && it.correct == 1) {
                            mData.add(CheckWrapper(true, it.word))
                        } else {
                            mData.add(CheckWrapper(false, it.word))
                        }
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance(): UnitWordAllRecognizeResultFragment {
            return UnitWordAllRecognizeResultFragment()
        }
    }

    override fun init(inflater: LayoutInflater, view: View, bundle: Bundle?) {
        // Both lists keep mData's order. rightCount always equals rightList.size, so the error
        // count below also equals errorList.size.
        val rightList = arrayListOf<CheckWrapper<String>>()
        val errorList = arrayListOf<CheckWrapper<String>>()
        var rightCount = 0
        mData.forEach {
            if (it.isChecked) {
                rightCount++
                rightList.add(it)
            } else {
                errorList.add(it)
            }
        }
        if (wordReciteDetail.study_type == 2) {
            binding.tvRightCount.text = String.format("已认识单词：%d个", rightCount)
            binding.tvErrorCount.text = String.format("不认识单词：%d个", mData.size - rightCount)
            binding.tips.text = String.format("恭喜完成本单元词汇检测共%d个单词", mData.size)
            binding.tips.visibility = View.VISIBLE
            binding.tvScore.visibility = View.GONE
            binding.vAppraseBg.background = requireContext().getDrawable(R.mipmap.bg_word_all_recognize_result)
        } else {
            binding.tvRightCount.text = String.format("已掌握单词：%d个", rightCount)
            binding.tvErrorCount.text = String.format("未掌握单词：%d个", mData.size - rightCount)
            binding.tips.visibility = View.GONE
            // A stored score of 750 shows as 75. That is at least 60 but below 80, so the under80
            // background is used.
            val score = wordReciteDetail.score / 10
            binding.tvScore.text = score.toString()
            binding.tvScore.visibility = View.VISIBLE
            if (score >= 80) {
                binding.vAppraseBg.setBackgroundResource(R.mipmap.unit_appraise_above80)
            } else if (score >= 60){
                binding.vAppraseBg.setBackgroundResource(R.mipmap.unit_appraise_under80)
            } else {
                binding.vAppraseBg.setBackgroundResource(R.mipmap.unit_appraise_under60)
            }
        }
        binding.rvRightList.adapter = WordPracticeResultAdapter(requireContext(), rightList)
        // Three words per row. Each item gets a 15dp bottom offset from the decoration below.
        binding.rvRightList.layoutManager = GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false)
        binding.rvRightList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.bottom = DensityUtil.dpToPx(requireContext(), 15f)
            }
        })
        binding.rvErrorList.adapter = WordPracticeResultAdapter(requireContext(), errorList)
        binding.rvErrorList.layoutManager = GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false)
        binding.rvErrorList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.bottom = DensityUtil.dpToPx(requireContext(), 15f)
            }
        })
        binding.tvBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    override fun needEventBus(): Boolean {
        return false
    }
}
