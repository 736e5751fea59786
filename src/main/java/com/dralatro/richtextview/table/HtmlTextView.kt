/*
 * Splits an HTML string into runs of ordinary rich text and table markup, stacking them
 * vertically: each text run becomes a RichTextView and each table becomes a bordered MyGridLayout
 * whose cells are RichTextViews. Text size, colour, style, border flag, max width and the
 * fill-blank listener are kept on the container, used when children are built, and pushed to
 * existing children when changed. Children read flags and the input bitmap through a shared
 * parameter object, so later flag changes reach them without a rebuild. Fill-blank answers go to
 * each child. Score-word colouring re-renders the whole source to find word offsets, then hands
 * each word to the child whose parentSourceStart..parentSourceEnd range covers it.
 */
package com.dralatro.richtextview.table

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Color
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.orhanobut.logger.Logger
import com.dralatro.baselibrary.utils.PatternFactory
import com.dralatro.rbvoicereview.bean.ScoreWord
import com.dralatro.rbvoicereview.util.ReviewResultUtil
import com.dralatro.richtextview.R
import com.dralatro.richtextview.Util
import com.dralatro.richtextview.formula.RichTextView
import com.dralatro.richtextview.getfromnative.HtmlCompat
import com.dralatro.richtextview.htmltext.HtmlImageGetter
import com.dralatro.richtextview.htmltext.HtmlTagHandler
import com.dralatro.richtextview.htmltext.span.FillBlankSpan
import com.dralatro.richtextview.input.FillBlankSpanListener
import com.dralatro.richtextview.input.FillBlankSpanProvider
import com.dralatro.richtextview.input.InputTextViewParameterInterface
import com.dralatro.richtextview.input.TextColorSpanInterface
import java.io.File
import org.jsoup.Jsoup

open class HtmlTextView : LinearLayout, FillBlankSpanProvider, TextColorSpanInterface {


    companion object {
        const val TAG = "InputTextView"
    }


    /**
     * Bitmap handed to children through inputTextViewParameterInterface; each constructor sets it
     * to icon_edit, and the isExTend setter swaps it.
     */
    var mInputBitmap: Bitmap? = null
    var isNeedBlkInput = true
    var isInterceptTouch = true
    var isHaveReply = false
    /**
     * true loads the thumb drawable, false reloads icon_edit; children see the result on their
     * next getInputBitmap call.
     */
    var isExTend = false
        set(value) {
            field = value

            mInputBitmap = if (value) {
                Util.drawableToBitmap(context, R.drawable.thumb)
            } else {
                Util.drawableToBitmap(context, R.mipmap.icon_edit)
            }

        }
    var isHeightNotCropped = false

    override var parentSourceStart: Int = 0

    override var parentSourceEnd: Int = 0

    private lateinit var source: String

    private var textStyle: Int = android.graphics.Typeface.NORMAL
    private var textSize = 16f
    private var textColor = Color.parseColor("#333333")
    private var htmlFlag = 63


    /**
     * -1 means not yet computed: the first read caches the screen width minus this view's
     * horizontal padding, e.g. a 1080 px screen with 16 px padding each side gives 1048. It is not
     * recomputed if padding changes. Setting it updates only direct RichTextView children, so
     * table cells keep their width.
     */
    var textMaxWidth: Int = -1
        get() {
            if (field == -1) {
                field = resources.displayMetrics.widthPixels - paddingLeft - paddingRight
            }
            return field
        }
        set(value) {
            field = value

            children.forEach { view ->
                if (view is RichTextView) {
                    view.setTextMaxWidth(value)
                }
            }
        }

    /**
     * Each constructor loads the default input bitmap before init reads attributes.
     */
    constructor(context: Context) : super(context) {

        mInputBitmap = Util.drawableToBitmap(context, R.mipmap.icon_edit)
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        mInputBitmap = Util.drawableToBitmap(context, R.mipmap.icon_edit)
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {

        mInputBitmap = Util.drawableToBitmap(context, R.mipmap.icon_edit)
        init(attrs)
    }

    fun init(attrs: AttributeSet?) {
        orientation = VERTICAL

        attrs?.let {
            var array: TypedArray? = null

            try {
                // Index 0 is textSize, 1 is textColor and 2 is the third id, matching the
                // getDimension, getColor and getInt calls below.
                array = context.obtainStyledAttributes(it, intArrayOf(android.R.attr.textSize,
                        android.R.attr.textColor, textStyle))
                // getDimension returns pixels (default 16sp converted to pixels), which is
                // converted back so textSize is always held in sp.
                textSize = Util.pxToSp(context, array.getDimension(0, TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f,
                                resources.displayMetrics)))
                textColor = array.getColor(1, Color.parseColor("#333333"))
                textStyle = array.getInt(2, 0)
            } finally {
                // Recycled in finally so the TypedArray is released even if a read throws.
                array?.recycle()
            }
        }

    }

    /**
     * Renders with the flag and text style last stored on this view.
     */
    open fun setHtml(source: String?) {
        setHtml(source, htmlFlag, textColor, textSize, textStyle)
    }

    /**
     * Clears every child first, so each call fully replaces the content. A null or empty source is
     * stored as "" and leaves the view empty. source and htmlFlag are kept for addTextColorSpan.
     */
    open fun setHtml(source: String?,
                     htmlFlag: Int = this.htmlFlag,
                     textColor: Int = this.textColor,
                     textSize: Float = this.textSize,
                     textStyle: Int = this.textStyle) {

        this.removeAllViews()
        if (Util.isEmpty(source)) {
            this.source = source ?: ""
            return
        }
        this.source = source!!

        this.htmlFlag = htmlFlag

        // Each regex match is one table block. The image getter and tag handler are shared by
        // every child built in this call.
        val matcher = PatternFactory.getPattern(PatternFactory.Html.tableRegex).matcher(source)
        var lastIndex = 0

        val imageGetter = HtmlImageGetter()
        val tagHandler = HtmlTagHandler()

        // A match starting at lastIndex has no text before it and only adds a grid. Otherwise the
        // text gap is added first. E.g. "ab<table>…</table>cd" yields a RichTextView "ab", a grid,
        // then "cd" from the tail step below.
        while (matcher.find()) {
            // 面对上来就是表格，不要文字
            if (matcher.start() == lastIndex) {
                val temp = source.substring(matcher.start(), matcher.end())
                addView(getGridLayout(temp, imageGetter, tagHandler))
            } else {
                val temp = source.substring(lastIndex, matcher.start())
                addView(getRichTextView(temp, imageGetter, tagHandler))

                val secondTemp = source.substring(matcher.start(), matcher.end())
                addView(getGridLayout(secondTemp, imageGetter, tagHandler))
            }

            lastIndex = matcher.end()
        }

        // text left after the last table
        if (lastIndex != source.length - 1 || source.length == 1) {
            val temp = source.substring(lastIndex)
            val richTextView2 = getRichTextView(temp, imageGetter, tagHandler)
            addView(richTextView2)
        }
    }

    /**
     * The child is configured from the container's current fields before setMathText, so it
     * renders with them from the start.
     */
    private fun getRichTextView(source: String,
                                imageGetter: HtmlImageGetter,
                                tagHandler: HtmlTagHandler): RichTextView {

        val tempRichTextView = RichTextView(context)
        tempRichTextView.inputTextViewParameterInterface = inputTextViewParameterInterface
        tempRichTextView.needDrawBorders = needDrawBorders
        tempRichTextView.setTextMaxWidth(textMaxWidth)
        tempRichTextView.fillBlankSpanListener = fillBlankSpanListener
        tempRichTextView.setMathText(source, htmlFlag, imageGetter, tagHandler, textColor, textSize, textStyle)

        return tempRichTextView
    }

    /**
     * Each getter returns the container's current field at call time, so changing isNeedBlkInput,
     * isHaveReply and the others later is seen by existing children. Image URLs are resolved
     * through getImageUrl.
     */
    private val inputTextViewParameterInterface = object : InputTextViewParameterInterface {
        override fun getNeedBlkInput() = isNeedBlkInput

        override fun getExTend() = isExTend

        override fun getHaveReply() = isHaveReply

        override fun getInterceptTouch() = isInterceptTouch

        override fun getHeightNotCropped() = isHeightNotCropped

        override fun getImgUrl(url: String) = getImageUrl(url = url)

        override fun getInputBitmap(): Bitmap? = mInputBitmap
    }



    /**
     * Parses the fragment with Jsoup and turns every td of every table into a bordered
     * RichTextView added to one grid in document order.
     */
    private fun getGridLayout(source: String,
                              imageGetter: HtmlImageGetter,
                              tagHandler: HtmlTagHandler): MyGridLayout {

        val htmlDocument = Jsoup.parse(source)
        val tableOfHtml = htmlDocument.select("table")

        val gridLayout = MyGridLayout(context)
        gridLayout.setWillNotDraw(false)
        val bordersSize = 2f
        // The grid padding is half the border width (1 px for 2f); each cell adds 5 px more inside
        // its own border.
        val margin = (bordersSize / 2).toInt()
        gridLayout.setPadding(margin, margin, margin, margin)
        gridLayout.setBordersColor(Color.BLACK)
        gridLayout.setBordersSize(bordersSize)

        gridLayout.setFillBlankSpanListener(fillBlankSpanListener)

        for (table in tableOfHtml) {

            val elementsByTrTag = table.select("tr")
            val rowSize = elementsByTrTag.size // 有多少行
            var maxColumnSize = 0 // 有多少列
            for (tr in elementsByTrTag) {

                val tdElements = tr.select("td")

                val columnSize = tdElements.size
                if (columnSize > maxColumnSize) {
                    maxColumnSize = columnSize
                }

                for (td in tdElements) {

                    val tdRichTextView = RichTextView(context)
                    val cellPadding = margin + 5
                    tdRichTextView.setPadding(cellPadding, cellPadding, cellPadding, cellPadding)

                    val layoutParams = GridLayout.LayoutParams()

                    val tdHtml = td.html()

                    tdRichTextView.needDrawBorders = true
                    tdRichTextView.setBordersColor(Color.BLACK)
                    tdRichTextView.setBordersSize(bordersSize)
                    tdRichTextView.inputTextViewParameterInterface = inputTextViewParameterInterface



                    tdRichTextView.setMathText(tdHtml, htmlFlag, imageGetter, tagHandler, textColor, textSize, textStyle)

                    // A missing or non-numeric rowspan becomes 1: rowspan="2" spans two rows,
                    // rowspan="x" spans one.
                    val rowspan = if (td.hasAttr("rowspan")) {
                        td.attr("rowspan").toIntOrNull() ?: 1
                    } else {
                        1
                    }
                    val colspan = if (td.hasAttr("colspan")) {
                        td.attr("colspan").toIntOrNull() ?: 1
                    } else {
                        1
                    }

                    // Only an all-digit width is used as pixels: "120" gives 120, "50%" or ""
                    // gives 0, leaving the size to the spec weight below.
                    val width = if (td.hasAttr("width")) {
                        val widthStr = td.attr("width")
                        if (widthStr.isNotEmpty() && TextUtils.isDigitsOnly(widthStr)) {
                            widthStr.toInt()
                        } else {
                            0
                        }
                    } else {
                        0
                    }

                    // The start is left UNDEFINED so the grid places cells in the order they are
                    // added, and weight 1f on both axes shares spare space.
                    layoutParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, rowspan, 1f)
                    layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, colspan, (1f))
                    layoutParams.width = width

                    tdRichTextView.setLayoutParams(layoutParams)
                    tdRichTextView.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT

                    gridLayout.addView(tdRichTextView)
                }

            }
            // The column count is the widest row's td count: rows with 2, 3 and 2 cells give 3.
            // Both counts are reassigned for each table in the fragment.
            gridLayout.columnCount = maxColumnSize
            gridLayout.rowCount = rowSize
        }

        return gridLayout
    }

    /**
     * Converts any unit to pixels and then to sp, keeping the stored size in sp like init does.
     * Falls back to system resources for display metrics when context is null.
     */
    fun setTextSize(unit: Int, size: Float) {
        val screenResources = context?.resources ?: Resources.getSystem()
        setTextSize(Util.pxToSp(context, TypedValue.applyDimension(unit, size, screenResources.displayMetrics)))
    }

    /**
     * Stored for children built by later setHtml calls and forwarded to current children that
     * implement TextColorSpanInterface. setTextColor and setTextStyle below follow the same
     * pattern.
     */
    override fun setTextSize(size: Float) {

        this.textSize = size

        children.forEach { view ->
            when (view) {
                is TextColorSpanInterface -> {
                    view.setTextSize(size)
                }
            }
        }
    }

    override fun setTextColor(color: Int) {

        textColor = color

        children.forEach { view ->
            when (view) {
                is TextColorSpanInterface -> {
                    view.setTextColor(color)
                }
            }
        }
    }

    override fun setTextStyle(style: Int) {
        this.textStyle = style

        children.forEach { view ->
            if (view is TextColorSpanInterface) {
                view.setTextStyle(style)
            }
        }
    }


    /**
     * Resolves an image path in three steps: an existing local file is used as is, then a
     * non-empty cached copy under filesDir/paper_file, and otherwise the remote URL.
     */
    protected fun getImageUrl(url: String): String {
        val file = File(url)
        if (file.exists()) {
            return url
        }

        // map the remote path onto the local paper_file cache
        val replaceFirst = "https://res.host.example".toRegex().replaceFirst(url, "")
        val filePath = context.filesDir.absolutePath + File.separator + "paper_file" + replaceFirst
        val finalUrl = url
        Logger.d("getImageUrl   filePath:$filePath  ,  finalUrl:$finalUrl")


        val file2 = File(filePath)
        if (file2.exists()) {
            // An empty cached file is deleted and the remote URL is returned, so that image is
            // loaded from the remote URL.
            if (file2.length() > 0) {

                Logger.d("getImageUrl   file is exit")

                return file2.absolutePath
            } else {
                Logger.d("getImageUrl   file is break")
                file2.delete()
            }
        }

        val remoteUrl = "https://res.host.example" + replaceFirst
        Logger.d("getImageUrl $remoteUrl")
        return remoteUrl
    }

    /**
     * Forwarded only to direct children that are RichTableLayout or RichTextView.
     */
    fun setCursorVisible(visible: Boolean) {
        children.forEach { view ->
            if (view is RichTableLayout) {
                view.setCursorVisible(visible)
            } else if (view is RichTextView) {
                view.setCursorVisible(visible)
            }
        }
    }


    /**
     * The search over this view's children is delegated to findChildFillBlankSpan.
     */
    override fun provideFillBlankSpan(): MutableList<FillBlankSpan> {
        return findChildFillBlankSpan(this)
    }


    /**
     * Each direct child that is itself a FillBlankSpanProvider clears its own answers.
     */
    override fun clearAnswer() {

        val count = childCount
        for (index in 0 until count) {
            val child = getChildAt(index)

            if (child is FillBlankSpanProvider) {
                child.clearAnswer()
            }
        }

    }

    override fun setFillBlankSpanAnswer(answer: List<String?>?,
                                        rightList: List<Int>?,
                                        wrongList: List<Int>?,
                                        showBitmap: Boolean) {

        // Set before the answers are distributed, so children asking getHaveReply through the
        // parameter object during the update see the new value.
        isHaveReply = showBitmap

        setChildAnswer(this, answer, rightList, wrongList, showBitmap)
    }

    override fun setFillBlankSpanAnswer(position: Int, answer: String?) {

        setChildAnswer(this, position, answer)
    }

    /**
     * Pushed only to direct RichTextView children; table cells set their own borders when they are
     * built.
     */
    var needDrawBorders = false
        set(value) {

            field = value

            children.forEach { view ->
                if (view is RichTextView) {
                    view.needDrawBorders = value
                }
            }
        }

    /**
     * Children built later pick the listener up at creation; existing table and text children get
     * it here.
     */
    var fillBlankSpanListener: FillBlankSpanListener? = null
        set(value) {
            field = value

            children.forEach { view ->
                if (view is RichTableLayout) {
                    view.setFillBlankSpanListener(value)
                } else if (view is RichTextView) {
                    view.fillBlankSpanListener = fillBlankSpanListener
                }
            }
        }

    override fun addTextColorSpan(score_word: List<ScoreWord>?) {

        // Null or empty word lists are ignored.
        if (score_word.isNullOrEmpty()) {

            Logger.d("addTextColorSpan: score_word is null")
            return
        }

        // With a single child the whole list goes straight to it, since offsets need no splitting.
        // The method returns here even when that child is not a RichTextView.
        if (childCount == 1) {

            val child = getChildAt(0)
            if (child is RichTextView) {
                child.addTextColorSpan(score_word)
            }
            return
        }


        // Re-renders the full stored source with the same flag so that word offsets are indexes
        // into the whole text. These indexes are compared with each child's parentSourceStart and
        // parentSourceEnd.
        val tagHandler = HtmlTagHandler()

        val imageGetter = HtmlImageGetter()
        val handler = tagHandler.overrideTags(source)
        var html = HtmlCompat.fromHtml(context, handler, htmlFlag, imageGetter, tagHandler)

        if (html !is SpannableStringBuilder) {
            html = SpannableStringBuilder(html)
        }



        val sentence = html.toString()
        // Search cursor, so repeated words match successive occurrences: in "a cat and a dog" two
        // "a" entries land at 0 and then at 10.
        var index = 0

        Logger.d("addTextColorSpan: $sentence")


        for (sw in score_word) {


            if (Util.isNotEmpty(sw.word)) {

                var start = -1

                var word = sw.word!!

                // Words with an apostrophe are matched through ReviewResultUtil. If no variant is
                // found the word is skipped, and a found variant replaces sw.word.
                if (word.contains("'")) {
                    word = ReviewResultUtil.findCorrectWordVariant(sentence, word, index)
                            ?: continue
                    sw.word = word
                    start = sentence.indexOf(word, index)
                } else {
                    start = sentence.indexOf(word, index)
                }

                // A word that is not found is skipped without moving the cursor, so later words
                // are still searched from the same point.
                if (start < 0) {
                    continue
                }
                val end = start + word.length

                children.forEach { view ->

                    if (view is TextColorSpanInterface) {

                        // Only a child whose range fully contains the word receives it; a word
                        // straddling two children gets no span.
                        if (view.parentSourceStart <= start &&
                                view.parentSourceEnd >= end) {

                            view.addTextColorSpan(sw, start, end)
                        }
                    }
                }

                index = start + word.length
            }
        }

    }

    /**
     * Width available to images: the parent's inner width minus this view's padding, left offset
     * and right margin, minus 40dp. E.g. parent 1080, own padding 16+16, left 16, margin 16 gives
     * 1016, minus 120 px at density 3 gives 896.
     */
    open fun getMaxImgWidth(parentView: View): Int {
        val layoutParams = this.layoutParams
        val rightMargin = when (layoutParams) {
            is LinearLayout.LayoutParams -> {
                layoutParams.rightMargin
            }
            is RelativeLayout.LayoutParams -> {
                layoutParams.rightMargin
            }
            is ConstraintLayout.LayoutParams -> {
                layoutParams.rightMargin
            }
            else -> {
                0
            }
        }
        val maxImgWidth = parentView.width - parentView.paddingStart - parentView.paddingEnd -
                this.paddingStart - this.paddingEnd - this.left - rightMargin
        return maxImgWidth - Util.dpToPx(context, 40f)

    }

    /**
     * Returns the editable text of the last direct RichTextView child, or null when there is none.
     */
    fun getEditableText(): Editable? {
        val childs = this.children
        var editable: Editable? = null
        childs.forEach { view ->

            if (view is RichTextView) {
                editable = view.editableText
            }
        }
        return editable
    }

    fun setmInputId(position: Int) {
        updateChildren { it.setmInputId(position) }
    }

    fun setmBlkIndex(position: Int) {
        updateChildren { it.setmBlkIndex(position) }
    }

    fun setmSelection(position: Int) {
        updateChildren { it.setmSelection(position) }
    }

    fun setSelection(position: Int) {
        updateChildren { it.setSelection(position) }
    }

    /**
     * Applies the action only to direct RichTextView children, so cells inside table grids are not
     * reached. The four cursor and index setters above all go through here.
     */
    private fun updateChildren(action: (RichTextView) -> Unit) {
        this.children.forEach {
            (it as? RichTextView)?.let(action)
        }
    }
}
