/*
 * Lists six fixed grade labels, first through sixth, and reports a tapped label with its position
 * to the ClickGradeListener set through setClickGradeListener. Taps before a listener is set do
 * nothing.
 */
package com.dralatro.aiconversation.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dralatro.aiconversation.R

class SelectGradeAdapter(
    val context: Context
) : RecyclerView.Adapter<SelectGradeAdapter.ViewHolder>() {

    /**
     * The position in this array is the index passed to clickGrade, so position 0 gives the
     * first-grade label.
     */
    private val gradeStrings = arrayOf("一年级", "二年级", "三年级", "四年级", "五年级", "六年级")
    private var clickListener: ClickGradeListener? = null

    interface ClickGradeListener {
        fun clickGrade(position: Int, grade: String)
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val grade: TextView = itemView.findViewById(R.id.select_grade)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_ai_select_grade, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = gradeStrings.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.grade.text = gradeStrings[position]
        holder.grade.setOnClickListener {
            // The listener is read when tapped, not when bound, so a listener set after binding
            // still gets taps.
            clickListener?.clickGrade(position, gradeStrings[position])
        }
    }

    fun setClickGradeListener(listener: ClickGradeListener) {
        clickListener = listener
    }
}
