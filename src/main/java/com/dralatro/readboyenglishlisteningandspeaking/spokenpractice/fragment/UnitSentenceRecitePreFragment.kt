/*
 * Shows a phase's sentences as a list before reciting and loads the learner's saved scores into
 * them. init reads the phase and mode from the arguments, leaves if the phase is missing, builds
 * the adapter over the phase's usableSentence list, and then picks one of two progress loaders.
 * Both loaders write scores straight into the SentenceCompat objects the adapter already holds.
 * Network callbacks run on an io thread, so UI work is posted to the main handler, and each loader
 * ends with updateProgress. The recite button posts an EventBus message carrying the mode and the
 * phase.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.dralatro.general.DataHelper.Constant
import com.dralatro.general.bean.homework.ProgressList2
import com.dralatro.general.bean.speakpractice.PhaseCompat
import com.dralatro.general.bean.speakpractice.SentenceCompat
import com.dralatro.general.event.EventMessage
import com.dralatro.general.fragment.BaseFragment
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit
import com.dralatro.general.retrofit.EnglishListening.RequestHomework
import com.dralatro.general.retrofit.backdata.BackData
import com.dralatro.general.utils.DensityUtil
import com.dralatro.general.utils.ToastUtil
import com.dralatro.homework.HomeWorkHelper
import com.dralatro.readboyenglishlisteningandspeaking.R
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitSentenceRecitePreBinding
import com.dralatro.readboyenglishlisteningandspeaking.dialog.TextColorQuestionDialog
import com.dralatro.readboyenglishlisteningandspeaking.helper.MediaPlayerUtil
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SentenceSpeakActivity
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter.SentenceRecitePreAdapter
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.recite.SentenceReciteRecord
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestRecordApi

import org.greenrobot.eventbus.EventBus

import rx.Subscriber
import rx.schedulers.Schedulers

class UnitSentenceRecitePreFragment :
    BaseFragment<FragmentUnitSentenceRecitePreBinding>() {
    /**
     * Set only from the arguments in init. Its usableSentence list is shared with mAdapter and
     * changed in place by both progress loaders.
     */
    var phaseCompat: PhaseCompat? = null
    lateinit var mAdapter: SentenceRecitePreAdapter
    /**
     * Mirrors mAdapter.isShowTrans so the translate button knows which state to flip to.
     */
    private var isShowTrans = false
    /**
     * 2 and 10 select the homework progress loader. Any other value selects the unit record
     * loader. The value is also passed on in the recite event.
     */
    var invokeMode = 0

    companion object {
        @JvmStatic
        fun newInstance(phaseCompat: PhaseCompat, invokeMode: Int) = UnitSentenceRecitePreFragment()
            .also {
                // These keys must match the ones read back in init.
                it.arguments = Bundle().apply {
                    putParcelable("phaseCompat", phaseCompat)
                    putInt("invokeMode", invokeMode)
                }
            }
    }

    override fun needEventBus() = false
    override fun init(inflater: LayoutInflater, view: View, savedInstanceState: Bundle?) {
        // arguments?.run yields null when there are no arguments. The following also-block still
        // runs, finds phaseCompat null and leaves, so init requires a phase argument.
        arguments?.run {
            phaseCompat = getParcelable("phaseCompat")
            invokeMode = getInt("invokeMode")
        }.also {
            if (phaseCompat == null) {
                ToastUtil.showShortTip("获取数据失败")
                requireActivity().onBackPressed()
                // Returns from init itself, so mAdapter and the click listeners are never set up
                // on this path.
                return
            }
        }.run {
            binding.tvBack.also {
                val stringBuilder = StringBuilder()
                // Joins every title's eng_text with no separator. A null or empty title list falls
                // back to a fixed label.
                if (phaseCompat?.title != null && !phaseCompat!!.title.isEmpty()){
                    for (title in phaseCompat!!.title){
                        stringBuilder.append(title.eng_text)
                    }
                } else {
                    stringBuilder.append("背课文")
                }
                it.text = stringBuilder
            }.setOnClickListener {
                activity?.onBackPressed()
            }
            val paint = Paint().also { it.color = Color.parseColor("#EDF1F6") }
            mAdapter = SentenceRecitePreAdapter(requireContext(), phaseCompat!!.usableSentence)
            binding.sentenceList.apply {
                adapter = mAdapter
                layoutManager = LinearLayoutManager(requireContext())
                // Draws 1dp dividers under each visible child except the last, plus one line at
                // the very top of the list. The range 0..<childCount-1 with three children gives
                // indices 0 and 1. With one child the range is empty, so not even the top line is
                // drawn.
                addItemDecoration(object : RecyclerView.ItemDecoration(){
                    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                        super.onDraw(c, parent, state)
                        val childCount = parent.childCount

                        val parentLeft = parent.paddingLeft
                        val parentRight = parent.width - parent.paddingRight
                        for (index in 0..< childCount - 1){
                            if (index == 0){
                                c.drawRect(parentLeft.toFloat(), 0f, parentRight.toFloat(), DensityUtil.dpToPx(requireContext(), 1f).toFloat(), paint)
                            }
                            val view = parent.getChildAt(index)
                            c.drawRect(parentLeft.toFloat(), view.bottom.toFloat(), parentRight.toFloat(), view.bottom + DensityUtil.dpToPx(requireContext(), 1f).toFloat(), paint)
                        }
                    }
                })
            }

            binding.btnTranslate.setOnClickListener{
                if (isShowTrans){
                    isShowTrans = false
                    mAdapter.isShowTrans = false
                    binding.imgTranslate.setImageResource(R.mipmap.icon_en)
                } else {
                    isShowTrans = true
                    mAdapter.isShowTrans = true
                    binding.imgTranslate.setImageResource(R.mipmap.icon_cn)
                }
            }
            binding.btnDescribe.setOnClickListener {
                // Clicks that isFastClick reports as too fast are dropped. The key is
                // UnitSentenceSpeakFragment.TAG, not a key of this fragment.
                if (SettingsApp.getInstance().isFastClick(UnitSentenceSpeakFragment.TAG)) {
                    return@setOnClickListener
                }
                TextColorQuestionDialog(requireContext()).show()
            }
            binding.btnRecite.setOnClickListener {
                if (SettingsApp.getInstance().isFastClick(UnitSentenceSpeakFragment.TAG)) {
                    return@setOnClickListener
                }
                // Posts a message addressed by SentenceSpeakActivity.TAG with code
                // INTO_SENTENCE_RECITE_VIEW. This fragment does no navigation of its own.
                EventMessage(SentenceSpeakActivity.TAG).also {
                    it.data = hashMapOf(
                        "invokeMode" to invokeMode,
                        "phaseCompat" to phaseCompat!!,
                    )
                    it.code = SentenceSpeakActivity.INTO_SENTENCE_RECITE_VIEW
                }.run{
                    EventBus.getDefault().post(this)
                }
            }
            if (invokeMode == 2 || invokeMode == 10){
                prepareHomeworkSpeak()
            } else {
                prepareUnitSpeak()
            }
        }
    }

    /**
     * Fetches homework progress for HomeWorkHelper.ebag_homeworkId. Both subscribeOn and observeOn
     * use io, so onNext changes the sentences off the main thread. onCompleted and onError both
     * call updateProgress, so the counter is refreshed whether or not the request succeeds.
     */
    fun prepareHomeworkSpeak() {
        MyRetrofit.getInstance().createRequest(
            RequestHomework::class.java
        ).getHomeWorkProgress2(HomeWorkHelper.ebag_homeworkId)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : Subscriber<BackData<ProgressList2>>() {
                override fun onCompleted() {
                    updateProgress()
                }

                override fun onError(e: Throwable) {
                    Logger.e(e, "prepareHomeworkSpeak: ${e.message}")
                    updateProgress()
                }

                override fun onNext(result: BackData<ProgressList2>?) {
                    // The elvis below also fires when progress_list is null or empty, because the
                    // inner chain then yields null. That case logs the same "result is null"
                    // warning.
                    result?.data?.let { data ->
                        data.progress_list?.takeIf { it.isNotEmpty() }?.let list@ {
                            if (result.errno != 0) {
                                Logger.w("prepareHomeworkSpeak: result.errno ${result.errno}  ${result.errmsg}")
                                // Returns from onNext. onCompleted still follows, so the counter
                                // is redrawn from the unchanged sentences.
                                return
                            }
                            // Pick the most recently updated progress entry for the current resource
                            var maxTime = -1L
                            var maxTimePos = -1
                            // Keeps the entry for HomeWorkHelper.ebag_resId with the largest
                            // update_time. Because of the strict >, the first of equal times wins.
                            // If no entry matches, nothing is parsed.
                            for (i in 0..< result.data!!.progress_list.size){
                                if (result.data!!.progress_list[i].resource_id == HomeWorkHelper.ebag_resId){
                                    if (result.data!!.progress_list[i].update_time > maxTime){
                                        maxTime =  result.data!!.progress_list[i].update_time
                                        maxTimePos = i
                                    }
                                }
                            }

                            if (maxTimePos == -1) {
                                return@list
                            }
                            // detail_data_str holds the saved recite detail as JSON. Gson maps it
                            // onto ReciteDetail.
                            val recite : SentenceReciteRecord.ReciteDetail = Gson().fromJson(
                                result.data!!.progress_list[maxTimePos].detail_data_str,
                                SentenceReciteRecord.ReciteDetail::class.java)

                            // Segments are matched to usableSentence by position, so there must be
                            // no more segments than sentences.
                            for (i in recite.segments.indices) {
                                val momPhaseCompat: SentenceCompat = phaseCompat!!.usableSentence[i]
                                val charName = recite.segments[i]
                                // Only segments with correct == 1 carry their scores, recording
                                // URL and JSON into the sentence. setScoreWord is then fed that
                                // JSON string. All other segments reset the sentence to scores of
                                // -1 and empty strings.
                                if (charName.correct == 1) {
                                    momPhaseCompat.score = charName.score
                                    momPhaseCompat.fluency_score = charName.fluencyScore
                                    momPhaseCompat.complete_score = charName.completeScore
                                    momPhaseCompat.accuracy_score = charName.accuracyScore
                                    momPhaseCompat.my_sound_url = charName.my_sound_url
                                    momPhaseCompat.mJSONObjectStr = charName.mJSONObjectStr
                                    momPhaseCompat.setScoreWord(momPhaseCompat.mJSONObjectStr)
                                } else {
                                    momPhaseCompat.score = -1
                                    momPhaseCompat.fluency_score = -1
                                    momPhaseCompat.complete_score = -1
                                    momPhaseCompat.accuracy_score = -1
                                    momPhaseCompat.my_sound_url = ""
                                    momPhaseCompat.mJSONObjectStr = ""
                                }
                            }
                            return@list
                        }
                    } ?: run {
                        Logger.w("prepareHomeworkSpeak: result is null")
                        return
                    }
                }
            })
    }
    /**
     * Loads the unit's recite record from Constant.SPEAK_RECORD_HOST. The request is keyed by the
     * first sentence's book_id and the phase id.
     */
    private fun prepareUnitSpeak() {
        if (invokeMode == 2){
            return
        }
        phaseCompat?.let {
            // Requires usableSentence to be non-empty.
            val bookId = it.usableSentence[0].book_id
            MyRetrofit.getInstance()
                .createRequest(Constant.SPEAK_RECORD_HOST, RequestRecordApi::class.java)
                .getReciteRecord(bookId.toLong(), it.id)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(object : Subscriber<BackData<SentenceReciteRecord?>>() {
                    override fun onCompleted() {
                        // Skips the UI refresh once binding is null.
                        binding ?: return
                        updateProgress()
                    }

                    override fun onError(e: Throwable) {
                        Logger.e(e,"onError: 获取练习记录失败！${e.message}")
                        binding ?: return
                        updateProgress()
                    }

                    override fun onNext(result: BackData<SentenceReciteRecord?>) {
                        if (result.errno == 0 && result.data != null) {
                            // Stores the record id as exercise_id on the selected unit in the
                            // shared view model. This happens before the binding check, so it runs
                            // even if the view is gone. It needs selectUnit to hold a value.
                            SettingsApp.getInstance().mSpeakPracticeVM.selectUnit.value!!.exercise_id =
                                result.data!!.id
                            val record = result.data!!
                            binding ?: return
                            // updateToData and notifyDataSetChanged run on the main thread. This
                            // post is queued before the post from onCompleted's updateProgress on
                            // the same handler. So the counter is computed after the record has
                            // been applied. Only this loader makes llProgressArea visible.
                            SettingsApp.getInstance().mainHandler.post {
                                record.updateToData(phaseCompat!!.usableSentence)
                                mAdapter.notifyDataSetChanged()
                                binding.llProgressArea.visibility = View.VISIBLE
                            }
                        }
                    }
                })
        }
    }
    /**
     * Writes "finished/total" and an integer percentage. For example, 2 finished of 3 gives
     * 2*100/3 = 66. Zero items give 0 instead of dividing by zero.
     */
    fun updateProgress() {
        SettingsApp.getInstance().mainHandler.post {
            // Checked inside the posted block because the view can be destroyed between posting
            // and running.
            binding ?: return@post
            binding.tvFinishedCount.text = String.format(
                "%d/%d",
                mAdapter.getFinishedItemCount(), mAdapter.itemCount
            )
            if (mAdapter.itemCount == 0) {
                binding.progressFinished.progress = 0
            } else {
                binding.progressFinished.progress =
                    mAdapter.getFinishedItemCount() * 100 / mAdapter.itemCount
            }
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the player held by MediaPlayerUtil when the view is destroyed.
        MediaPlayerUtil.getInstance().releasePlayer()
    }
}
