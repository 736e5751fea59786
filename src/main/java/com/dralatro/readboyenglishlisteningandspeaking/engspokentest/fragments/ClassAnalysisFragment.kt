/*
 * Loads one homework's class analysis from the server and draws it as four views: a submission
 * progress bar, a vertical bar chart of class average, highest and lowest scores, a horizontal
 * chart of how many students fall in each score band, and a per-question score table. newInstance
 * packs the homework id and ordered question ids into arguments, and init reads them back together
 * with the logged-in user's id and session. A missing value sends the user back without a request.
 * Otherwise init fires getClassAnalysis on an IO thread and handles the result on the main thread.
 * onNext scales every score by 1/10, reorders the question list to match the argument order, then
 * hands the values to the draw methods. Each of those methods checks binding first, since the view
 * may be gone when the response arrives.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.MarkerImage
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.orhanobut.logger.Logger
import com.dralatro.baselibrary.utils.TextUtil
import com.dralatro.general.fragment.BaseFragment
import com.dralatro.general.utils.DensityUtil
import com.dralatro.general.utils.ToastUtil
import com.dralatro.homework.HomeworkRetrofit
import com.dralatro.homework.retrofit.bean.EbagResult
import com.dralatro.readboyenglishlisteningandspeaking.R
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentClassAnalysisBinding
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.bean.classanalysis.Analysis
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.bean.classanalysis.Analysis.QstAnalysis
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.bean.classanalysis.ClassAnalysisData
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.retrofit_http.PaperApi
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.widget.MyHorizontalBarChartRenderer
import com.dralatro.user.UserInfoHelper
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

// 班级分析
class ClassAnalysisFragment : BaseFragment<FragmentClassAnalysisBinding>() {

    /**
     * init reads the arguments with these keys, but newInstance writes them with equal string
     * literals, so renaming one side makes init read null and leave the screen.
     */
    private val HOMEWORK_RRE_ID = "homeworkResId"
    private val QST_ID_LIST = "qstIdList"

    companion object {
        /**
         * Both values are required: init treats an empty id or an empty array as lost data and
         * aborts.
         */
        @JvmStatic
        fun newInstance(homeworkResId: String, qstIdList: LongArray) =
            ClassAnalysisFragment().apply {
                arguments = Bundle().apply {
                    putString("homeworkResId", homeworkResId)
                    putLongArray("qstIdList", qstIdList)
                }
            }
    }

    /**
     * Every field is checked before any listener or request is set up, so the early return leaves
     * nothing half-initialised.
     */
    override fun init(inflater: LayoutInflater, view: View, savedInstanceState: Bundle?) {
        val userInfo = UserInfoHelper.getInstance().getUserInfo()
        val userId = userInfo?.userId
        val userSessionId = userInfo?.sessionId
        val homeworkResId = arguments?.getString(HOMEWORK_RRE_ID)
        val qstIdList = arguments?.getLongArray(QST_ID_LIST)
        if (userId.isNullOrEmpty() || userSessionId.isNullOrEmpty()
            || homeworkResId.isNullOrEmpty() || qstIdList == null || qstIdList.isEmpty()) {
            // The back press is issued before the toast and the method returns, so no network call
            // is made for incomplete input.
            requireActivity().onBackPressed()
            ToastUtil.showShortTip("数据丢失，加载失败")
            return
        }
        binding.buttonBack.setOnClickListener {
            requireActivity().onBackPressed()
        }

        HomeworkRetrofit.getInstance().createRequest(PaperApi::class.java)
            .getClassAnalysis(userId, userSessionId, homeworkResId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object: Subscriber<EbagResult<ClassAnalysisData>>() {

                override fun onCompleted() {
                }

                // On failure only a log entry and a toast are produced; no chart is filled, so the
                // layout keeps its empty state.
                override fun onError(e: Throwable?) {
                    Logger.e(e, "getClassAnalysis")
                    ToastUtil.showShortTip("获取班级分析数据错误，${e?.message}")
                }

                // The binding check protects against a response that lands after the fragment's
                // view has been destroyed.
                override fun onNext(backData: EbagResult<ClassAnalysisData>?) {
                    if (binding == null) {
                        return
                    }
                    // The safe-call chain already rejects a null analysis, so the second check
                    // below can only repeat this result.
                    if (backData?.F_data?.F_analysis == null) {
                        ToastUtil.showShortTip("获取班级分析数据失败，${backData?.f_responseMsg}")
                        return
                    }
                    val analysis = backData.F_data.F_analysis
                    if (analysis == null) {
                        ToastUtil.showShortTip("获取班级分析数据失败，${backData.f_responseMsg}")
                        return
                    }
                    // Every score from the server is divided by 10 before display, e.g. an
                    // F_avg_score of 856 is shown as 85.6.
                    setProgressBar(analysis.F_student_num, analysis.F_submit_num)
                    setOverallPerformanceBarChart(
                        analysis.F_avg_score/10f,
                        analysis.F_max_score/10f,
                        analysis.F_min_score/10f,
                        analysis.F_total_socre/10f
                    )
                    setScoreAnnouncementBarChart(
                        analysis.F_stu_score/10f,
                        analysis.F_total_socre/10f,
                        analysis.F_score_part
                    )
                    // Reordering happens before the rows are built, so row numbers follow
                    // qstIdList rather than the server's order.
                    analysis.F_qst_analysis = reorderQstAnalysis(analysis.F_qst_analysis, qstIdList)
                    addQstScoreChart(requireContext(),
                        analysis.F_stu_score/10f,
                        analysis.F_avg_score/10f,
                        analysis.F_max_score/10f,
                        analysis.F_qst_analysis)
                }
            })
    }

    /**
     * The bar gets submitNum/studentNum as a float fraction, e.g. 18 of 24 gives 0.75. A
     * studentNum of 0 yields NaN or Infinity, which the view receives unchanged.
     */
    private fun setProgressBar(studentNum: Int, submitNum: Int) {
        if (binding == null) {
            return
        }
        binding.dataFinishCount.text = submitNum.toString()
        binding.dataTotalCount.text = studentNum.toString()

        binding.viewProgressBar.setCurrentPercentage(
            submitNum.toFloat()/studentNum
        )
    }

    /**
     * Bars sit at x = 0, 1, 2 in the order average, highest, lowest. This order must match the
     * colours and the axis labels set further down.
     */
    private fun setOverallPerformanceBarChart(averageScore: Float, highestScore: Float, lowestScore: Float, maxScore: Float) {
        if (binding == null) {
            return
        }
        val entries: MutableList<BarEntry> = ArrayList()
        entries.add(BarEntry(0f, averageScore))
        entries.add(BarEntry(1f, highestScore))
        entries.add(BarEntry(2f, lowestScore))

        // 创建 BarDataSet
        val dataSet = BarDataSet(entries, null)
        // Colours are taken by entry index, so the first colour goes to the average bar and the
        // last to the lowest bar.
        dataSet.setColors(
            Color.parseColor("#73BAFB"),
            Color.parseColor("#73A0FB"),
            Color.parseColor("#7381FB"),
        )
        dataSet.setBarShadowColor(Color.parseColor("#F2F7FC"))
        dataSet.setDrawIcons(false)

        // 自定义数据标签
        dataSet.setValueTextColor(Color.parseColor("#4683F9"))
        dataSet.setValueTextSize(15f)
        dataSet.setValueTypeface(Typeface.DEFAULT_BOLD)
        // Labels above the bars use the same TextUtil score formatter as every other score text in
        // this fragment.
        dataSet.setValueFormatter(object: ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return TextUtil.getShowScoreHalfUp(value)
            }
        })

        // 创建 BarData
        val barData = BarData(dataSet)
        // Bars are one x unit apart, so a width of 0.6 leaves a 0.4 gap between neighbours.
        barData.barWidth = 0.6f

        // 自定义 BarChart
        val barChart = binding.barChart
        barChart.data = barData
        // 取消description
        barChart.description.isEnabled = false
        barChart.setDrawGridBackground(false)
        // 隐藏右边Y轴
        barChart.axisRight.isEnabled = false
        barChart.setDrawBarShadow(true)
        // 禁用触摸手势
        barChart.setTouchEnabled(false)

        val legend = barChart.legend
        legend.isEnabled = false

        barChart.setMinOffset(0f)
        barChart.setExtraTopOffset(14f)
        barChart.setExtraBottomOffset(10f)

        // X轴设置
        val xAxis = barChart.xAxis
        // The label array is indexed by the bar's x value, so its order has to stay aligned with
        // the entries built above.
        xAxis.valueFormatter = IndexAxisValueFormatter(arrayOf("平均分", "最高分", "最低分"))
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.granularity = 1f
        xAxis.setDrawGridLines(false)
        xAxis.textSize = 13f
        xAxis.textColor = Color.parseColor("#999999")
        xAxis.axisLineColor = Color.parseColor("#CDD6E5")

        // Y轴设置
        val yAxis = barChart.axisLeft
        // The axis runs from 0 to 1% above the full mark, with lines every fifth of it. For a full
        // mark of 100 the top is 101 and lines fall at 20, 40, 60, 80 and 100. A full mark of 0
        // makes both values 0.
        yAxis.granularity = maxScore/5
        yAxis.axisMaximum = maxScore*1.01f
        yAxis.axisMinimum = 0f
        yAxis.textSize = 13f
        yAxis.textColor = Color.parseColor("#999999")
        barChart.setHardwareAccelerationEnabled(false)
        yAxis.enableGridDashedLine(6f, 6f, 3f)
        yAxis.gridColor = Color.parseColor("#CDD6E5")
        yAxis.setDrawAxisLine(false)

        // 刷新图表
        barChart.invalidate()
    }

    /**
     * The score text above the chart is set even when scorePart is null. The band chart itself is
     * drawn only when band counts exist.
     */
    private fun setScoreAnnouncementBarChart(userScore: Float, maxScore: Float, scorePart: Analysis.ScorePart?) {
        if (binding == null) {
            return
        }

        binding.dataScoreAndMaxScore.text = "${TextUtil.getShowScoreHalfUp(userScore)}/${TextUtil.getShowScoreHalfUp(maxScore)}"

        if (scorePart == null) {
            return
        }

        val linkedHashMap = LinkedHashMap<String, Any>()
        // Band edges are 60, 70, 80 and 90 percent of the full mark. With a full mark of 100 the
        // keys read 60分以下, 60-70分, 70-80分, 80-90分 and 90分以上. The LinkedHashMap keeps this
        // insertion order, so bar index 0 is the lowest band. If two edges format to the same
        // text, the later put overwrites that key and fewer bars are drawn.
        linkedHashMap["${TextUtil.getShowScoreHalfUp(maxScore*0.6f)}分以下"] = scorePart.F_less_sixty
        linkedHashMap["${TextUtil.getShowScoreHalfUp(maxScore*0.6f)}-${TextUtil.getShowScoreHalfUp(maxScore*0.7f)}分"] = scorePart.F_sixty_seventy
        linkedHashMap["${TextUtil.getShowScoreHalfUp(maxScore*0.7f)}-${TextUtil.getShowScoreHalfUp(maxScore*0.8f)}分"] = scorePart.F_seventy_eighty
        linkedHashMap["${TextUtil.getShowScoreHalfUp(maxScore*0.8f)}-${TextUtil.getShowScoreHalfUp(maxScore*0.9f)}分"] = scorePart.F_eighty_ninety
        linkedHashMap["${TextUtil.getShowScoreHalfUp(maxScore*0.9f)}分以上"] = scorePart.F_greater_ninety

        linkedHashMap.entries

        val entries: MutableList<BarEntry> = ArrayList()
        var index = 0f
        // Each count is cast to Number and truncated to an integer before plotting. The bar's
        // position comes from the map's order, not from its key.
        for ((_, value) in linkedHashMap.entries) {
            entries.add(BarEntry(index, (value as Number).toInt().toFloat()))
            index ++
        }

        // 创建 BarDataSet
        val dataSet = BarDataSet(entries, null)
        // Colours are matched to bands by index, from the lowest band to the highest.
        dataSet.setColors(
            Color.parseColor("#797EFF"),
            Color.parseColor("#4683F9"),
            Color.parseColor("#4683F9"),
            Color.parseColor("#52B6FF"),
            Color.parseColor("#FF6A6A"),
        )
        dataSet.setDrawIcons(false)

        // 自定义数据标签
        dataSet.setValueTextColor(Color.parseColor("#4A8DFD"))
        dataSet.setValueTextSize(13f)
        // Values are head counts, so each label gets the 人 suffix.
        dataSet.setValueFormatter(object: ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return TextUtil.getShowScoreHalfUp(value) + "人"
            }
        })
        // 创建 BarData
        val barData = BarData(dataSet)
        barData.barWidth = 0.3f

        // 自定义 BarChart
        val barChart = binding.horizontalBarChart
        barChart.data = barData
        // 取消description
        barChart.description.isEnabled = false
        barChart.setDrawGridBackground(false)
        // 隐藏右边Y轴
        barChart.axisRight.isEnabled = false

        // 禁用触摸手势
        barChart.setTouchEnabled(false)

        val legend = barChart.legend
        legend.isEnabled = false
        barChart.setExtraRightOffset(115f)
        barChart.setExtraLeftOffset(35f)
        barChart.setMinOffset(0f)

        // X轴设置
        val xAxis = barChart.xAxis
        // The keys come from the same map as the entries, which keeps every label next to its own
        // bar.
        xAxis.valueFormatter = IndexAxisValueFormatter(linkedHashMap.keys.toList())
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.granularity = 1f
        xAxis.setDrawGridLines(false)
        xAxis.textSize = 12f
        xAxis.textColor = Color.parseColor("#888888")
        xAxis.setDrawAxisLine(false)

        // Y轴设置
        val yAxis = barChart.axisLeft
        // The value axis is fixed at 0 to 20 and hidden. A band holding more than 20 students
        // extends past the axis maximum.
        yAxis.axisMaximum = 20f
        yAxis.axisMinimum = 0f
        yAxis.setEnabled(false)

        //高亮
        val markerImage = MarkerImage(requireContext(), R.mipmap.icon_your_score_band)
        markerImage.setOffset(DensityUtil.dpToPx(35f).toFloat(), DensityUtil.dpToPx(-11f).toFloat())
        binding.horizontalBarChart.marker = markerImage
        // The highlight selects the user's band through getUserScoreIndex, at y = 20 (the axis
        // maximum), in data set 0.
        binding.horizontalBarChart.highlightValue(
            getUserScoreIndex(userScore, maxScore), 20f, 0
        )

        //自定义圆角
        val renderer = MyHorizontalBarChartRenderer(
            barChart, barChart.animator, barChart.viewPortHandler
        )
        renderer.setDrawHighlighted(false)
        renderer.setRadius(10f)
        // The data was assigned to the chart before this renderer replaced the default one.
        // initBuffers is therefore called here so the renderer's buffers are built for that data.
        renderer.initBuffers()
        barChart.renderer = renderer
    }

    /**
     * One row is appended per non-null question, titled by its position in the list, followed by a
     * 总分 row with the overall scores. Rows are added without clearing the container first.
     */
    private fun addQstScoreChart(context: Context, userScore: Float, averageScore: Float, highestScore: Float, qstAnalysisList: ArrayList<QstAnalysis?>?) {
        val viewQstAnalysis = binding?.viewQstAnalysis ?: return
        qstAnalysisList?.forEachIndexed { index, qstAnalysis ->
            if (qstAnalysis != null) {
                // index+1 counts the null slots too, so a question missing from the response
                // leaves a gap in the numbering rather than shifting the later rows up.
                viewQstAnalysis.addView(createScoreRow(
                    context,
                    index+1,
                    qstAnalysis.F_stu_score/10f,
                    qstAnalysis.F_avg_score/10f,
                    qstAnalysis.F_highest_score/10f
                ))
            }
        }
        viewQstAnalysis.addView(createScoreRow(
            context,
            "总分",
            userScore, averageScore, highestScore
        ))
    }

    /**
     * titleName is either an Int question number, shown through TextUtil.numberToChinese, or any
     * other value, shown as its string form. The row then holds four equal cells: title, user
     * score, average and highest.
     */
    private fun createScoreRow(context: Context, titleName: Any, userScore: Float, averageScore: Float, highestScore: Float): LinearLayout {

        val rowLayout = LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).also {
                // A 3dp top margin separates consecutive rows.
                it.topMargin = DensityUtil.dpToPx(3f).toInt()
            }
            background = getBackgroundDrawable(context)
        }

        val titleNameString =
            if (titleName is Int) {
                TextUtil.numberToChinese(titleName)
            } else {
                "$titleName"
            }

        rowLayout.addView(
            getQstScoreChartItem(titleNameString))
        rowLayout.addView(
            getQstScoreChartItem(TextUtil.getShowScoreHalfUp(userScore)))
        rowLayout.addView(
            getQstScoreChartItem(TextUtil.getShowScoreHalfUp(averageScore)))
        rowLayout.addView(
            getQstScoreChartItem(TextUtil.getShowScoreHalfUp(highestScore)))

        return rowLayout
    }

    // 将接口中qstAnalysis根据qstIdList中的id重新排列，要和qstIdList列表顺序一致
    fun reorderQstAnalysis(qstAnalysisList: ArrayList<QstAnalysis?>?, qstIdList: LongArray): ArrayList<QstAnalysis?> {
        // 将 qstAnalysis 转换为 Map，键为 f_id，值为 QstAnalysis 对象
        val qstMap = qstAnalysisList?.associateBy {
            it?.F_id
        }

        // 根据 qstIdList 的顺序重新排列 qstAnalysis
        val reorderedList = qstIdList.map { id ->
            qstMap?.get(id)
        }.toCollection(ArrayList())

        return reorderedList
    }

    private fun getBackgroundDrawable(context: Context): Drawable? {
        // Each row gets its own drawable from ContextCompat rather than one shared instance.
        return ContextCompat.getDrawable(context, R.drawable.bg_class_analysis_qst_score)
    }

    private fun getQstScoreChartItem(itemText: String): TextView {
        // The TextView is built with the fragment's own context property, not the context passed
        // to the row builder. Width 0 with weight 1 splits the row into equal columns, each 40dp
        // tall.
        return TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                0,
                DensityUtil.dpToPx(40f).toInt()
            ).also {
                it.weight = 1f
            }
            text = itemText
            textSize = 13f
            gravity = Gravity.CENTER
            setTextColor(resources.getColor(R.color.default_text_color))
        }
    }

    /**
     * Uses the same 60/70/80/90 percent edges as the band labels, with each lower edge inclusive.
     * For a full mark of 100, 59.9 maps to 0, 70 maps to 2 (the 70-80 band) and 90 maps to 4.
     */
    private fun getUserScoreIndex(userScore: Float, maxScore: Float): Float {
        return if (userScore < maxScore*0.6f) {
            0f
        } else if (userScore < maxScore*0.7f) {
            1f
        } else if (userScore < maxScore*0.8f) {
            2f
        } else if (userScore < maxScore*0.9f) {
            3f
        } else {
            4f
        }
    }

    override fun needEventBus(): Boolean {
        return false
    }

}
