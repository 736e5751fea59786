/*
 * Lists one group of words with a right or wrong mark per word. A row expands to show the word's
 * explanation. The button at the bottom either sends the same words on to listen-write or moves to
 * the next group. The type chooses which answer result the rows read, the labels, and what the
 * button does. Only one row is expanded at a time, and the adapter's clickPosition tracks it.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.wordrecite.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.dralatro.general.adapter.BaseBindingAdapter
import com.dralatro.general.adapter.BindingViewHolder
import com.dralatro.general.event.EventMessage
import com.dralatro.general.fragment.BaseFragment
import com.dralatro.readboyenglishlisteningandspeaking.R
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitWordRecitePracticeResultBinding
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemWordRecitePracticeResultBinding
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite.WordRecognizeBean
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.wordrecite.WordReciteActivity

import org.greenrobot.eventbus.EventBus

/**
 * When type is 1, the rows and the buttons show practice results. Any other type shows
 * listen-write results for the same words. A fragment the system rebuilds takes the words from the
 * view model, where the caller takes them, and the type back from the arguments.
 */
class UnitWordRecitePracticeResultFragment(var type: Int = 0, val words: List<WordRecognizeBean> = SettingsApp.getInstance().mSpeakPracticeVM.wordRecognizeList.value ?: emptyList()) : BaseFragment<FragmentUnitWordRecitePracticeResultBinding>() {
    private var vm = SettingsApp.getInstance().mSpeakPracticeVM
    companion object {
        @JvmStatic
        fun newInstance(type: Int, words: List<WordRecognizeBean>): UnitWordRecitePracticeResultFragment {
            // Only the type goes into the arguments. The words list stays in the constructor and
            // is not saved.
            return UnitWordRecitePracticeResultFragment(type, words).also { it.arguments = Bundle().apply { putInt("type", type) } }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the key is missing, the current type is used as the default, so a type set through
        // the constructor survives.
        type = arguments?.getInt("type", type) ?: type
    }

    override fun init(inflater: LayoutInflater, view: View, savedInstanceState: Bundle?) {
        binding.resultList.also {
            // WordAdapter is an inner class, so it reads type and words from this fragment each
            // time it binds.
            it.adapter = WordAdapter()
            it.layoutManager = LinearLayoutManager(it.context)
        }
        binding.tvBack.setOnClickListener {
            activity?.onBackPressed()
        }
        if (type == 1) {
            binding.tvBack.text = "单词练习"
            binding.btnToListenWrite.setOnClickListener {
                //去听写
                EventBus.getDefault().post(EventMessage("WordReciteActivity").also {
                    it.code = WordReciteActivity.Into_Word_Recite_Listen_Write
                    it.data = hashMapOf("words" to words, "needBack" to true)
                })
            }
        } else {
            binding.tvBack.text = "单词听写"
            binding.btnToListenWrite.text = "下一组"
            binding.btnToListenWrite.setOnClickListener {
                //去下一组
                WordReciteActivity.toNextGroupWords(requireActivity())
            }
        }

    }

    override fun needEventBus(): Boolean {
        return false
    }

    inner class WordAdapter : BaseBindingAdapter() {
        /**
         * -1 means no row is expanded. Otherwise it holds the adapter position of the single open
         * row.
         */
        private var clickPosition = -1
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val binding = ItemWordRecitePracticeResultBinding.bind(LayoutInflater.from(context).inflate(R.layout.item_word_recite_practice_result, parent, false))
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val binding = holder.binding as ItemWordRecitePracticeResultBinding
            val word = words[position]
            // Type 1 reads the practice result and any other type reads the listen-write result. A
            // missing result or any correct value other than 1 shows the wrong icon. Both icons
            // are set on every bind because holders are reused.
            when (type) {
                1 -> {
                    if (word.practiceResult?.correct == 1) {
                        binding.iconRight.visibility = View.VISIBLE
                        binding.iconWrong.visibility = View.GONE
                    } else {
                        binding.iconRight.visibility = View.GONE
                        binding.iconWrong.visibility = View.VISIBLE
                    }
                }
                else -> {
                    if (word.listenWriteResult?.correct == 1) {
                        binding.iconRight.visibility = View.VISIBLE
                        binding.iconWrong.visibility = View.GONE
                    } else {
                        binding.iconRight.visibility = View.GONE
                        binding.iconWrong.visibility = View.VISIBLE
                    }
                }
            }
            binding.word.text = word.word
            // The explanation and arrow are reset on every bind, so a reused holder does not keep
            // an old row's open state.
            if (holder.bindingAdapterPosition == clickPosition) {
                binding.iconArrow.background = context!!.getDrawable(R.mipmap.blue_up)
                binding.explain.visibility = View.VISIBLE
                binding.explain.text = word.explain
            } else {
                binding.iconArrow.background = context!!.getDrawable(R.mipmap.blue_down)
                binding.explain.visibility = View.GONE
            }
            binding.root.setOnClickListener {
                // The position is read when the tap happens, not captured at bind time. For
                // example, if row 2 is open and row 5 is tapped, rows 2 and 5 are both refreshed
                // and clickPosition becomes 5. Tapping row 5 again sets it back to -1 and
                // refreshes only row 5.
                if (clickPosition == holder.bindingAdapterPosition) {
                    clickPosition = -1
                    notifyItemChanged(holder.bindingAdapterPosition)
                } else {
                    if (clickPosition >= 0) {
                        notifyItemChanged(clickPosition)
                    }
                    clickPosition = holder.bindingAdapterPosition
                    notifyItemChanged(clickPosition)
                }
            }
        }

        override fun getItemCount(): Int {
            // Matches the words the rows index into, so an empty list shows no rows.
            return words.size
        }

    }
}
