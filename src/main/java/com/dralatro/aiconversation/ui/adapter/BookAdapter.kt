/*
 * Lists textbook versions in a RecyclerView and tracks one selected version, marked by the select
 * view on the matching row. setData first reloads the stored selection for the current grade, then
 * replaces the list. Tapping a row's cover or name while online makes that version the selection
 * and passes it to the listener. The choice stays in memory until saveVersion writes it back for a
 * given grade.
 */
package com.dralatro.aiconversation.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dralatro.aiconversation.R
import com.dralatro.aiconversation.utils.NetworkUtils
import com.dralatro.aiconversation.utils.SPUtils
import com.dralatro.general.bean.aiconversation.BookVersion
import com.dralatro.general.utils.ToastUtil
import com.dralatro.general.widget.BaseBookCoverView

class BookAdapter(var context: Context) : RecyclerView.Adapter<BookAdapter.ViewHolder>() {
    private var mData: ArrayList<BookVersion> = ArrayList()
    fun setData(data: MutableList<BookVersion>) {
        // Reloaded on each setData, so the mark reflects the stored choice for whatever grade is
        // current at that moment.
        selectVersion = SPUtils.getSelectBookVersionInfo(context,
            SPUtils.getCurrentSelectGrade(context)
        )
        this.mData.clear()
        this.mData.addAll(data)
        notifyDataSetChanged()
    }

    fun setClickVersionListener(listener: ClickVersionListener) {
        clickListener = listener
    }

    private var clickListener: ClickVersionListener? = null
    /**
     * Starts as an empty BookVersion and is replaced by setData, setSelectVersion or a tap.
     */
    private var selectVersion: BookVersion =
        BookVersion()

    /**
     * The caller supplies the grade, which may differ from the grade used when the selection was
     * loaded.
     */
    fun saveVersion(grade: Int) {
        SPUtils.setSelectBookVersionInfo(context, selectVersion, grade)
    }

    fun setSelectVersion(version: BookVersion) {
        selectVersion = version
        notifyDataSetChanged()
    }

    /**
     * Index 0 is empty, so grades 1 to 6 index directly. Volume 1 maps to 上册 and 2 to 下册, so grade
     * 3 with volume 2 shows "三年级下册". A grade above 6 or a volume above 2 throws
     * ArrayIndexOutOfBoundsException.
     */
    private val gradeStrings = arrayOf(
        "",
        "一年级",
        "二年级",
        "三年级",
        "四年级",
        "五年级",
        "六年级"
    )
    private val volumeStrings = arrayOf("", "上册", "下册")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_ai_conversation_book, parent, false)
        return ViewHolder(itemView)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bookVersion = mData[position]
        // A row counts as selected only when key_e, grade and volume all match; shortName is not
        // compared.
        if (selectVersion.key_e == bookVersion.key_e
            && selectVersion.grade == bookVersion.grade
            && selectVersion.volume == bookVersion.volume
        ) {
            holder.select.visibility = View.VISIBLE

        } else {
            holder.select.visibility = View.INVISIBLE
        }
        holder.name.text = bookVersion.shortName
        holder.grade.text = gradeStrings[bookVersion.grade] + volumeStrings[bookVersion.volume]
        holder.cover.initData(bookVersion.shortName, gradeStrings[bookVersion.grade] + volumeStrings[bookVersion.volume])

        holder.cover.setOnClickListener { v: View ->
            if (!NetworkUtils.isNetworkConnected(context)) {
                ToastUtil.showTip(R.string.network_down)
            } else {
                v.isSelected = true
                // The rebind happens on the next layout pass, after selectVersion is updated
                // below, so the mark moves to the tapped row.
                notifyDataSetChanged()
                selectVersion = bookVersion
                if (clickListener != null) {
                    clickListener!!.clickVersion(selectVersion)
                }
            }
        }
        // Repeats the cover's click handling, so tapping the name selects the version too.
        holder.name.setOnClickListener { v: View ->
            if (!NetworkUtils.isNetworkConnected(context)) {
                ToastUtil.showTip(R.string.network_down)
            } else {
                v.isSelected = true
                notifyDataSetChanged()
                selectVersion = bookVersion
                if (clickListener != null) {
                    clickListener!!.clickVersion(selectVersion)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.name)
        val cover: BaseBookCoverView = itemView.findViewById(R.id.cover)

        val select: View = itemView.findViewById(R.id.select)

        val grade: TextView = itemView.findViewById(R.id.grade_and_voulme)
    }

    /**
     * Receives the tapped version at once; it is persisted only if the caller later calls
     * saveVersion.
     */
    interface ClickVersionListener {
        fun clickVersion(version: BookVersion)
    }
}
