package com.dralatro.richtextview.input

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.Layout
import android.text.Spannable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.AppCompatEditText

import com.orhanobut.logger.Logger
import com.dralatro.richtextview.R
import com.dralatro.richtextview.Util
import com.dralatro.richtextview.dialog.ShowImageDialog
import com.dralatro.richtextview.htmltext.HtmlTagHandler
import com.dralatro.richtextview.htmltext.span.CenterImageSpan
import com.dralatro.richtextview.htmltext.span.EmphasisSpan
import com.dralatro.richtextview.htmltext.span.FillBlankSpan
import com.dralatro.richtextview.htmltext.span.RetryImageSpan

import java.util.LinkedList

/**
 * 可以点击和输入答案的 TextView
 */
open class InputTextView : AppCompatEditText {
    constructor(context: Context?) : this(context, null, 0) {}
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0) {}

    constructor(
        context: Context?, attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context!!, attrs, defStyleAttr) {
        init()
    }

    val TAG: String = javaClass.simpleName
    var inputTextViewParameterInterface: InputTextViewParameterInterface? = null
    var fillBlankSpanListener: FillBlankSpanListener? = null
    var isExTend: Boolean = false

    /**
     * 为 true 时，测量高度不会小于当前高度
     */
    var isHeightNotCropped: Boolean = false

    private lateinit var mLinePaint: Paint
    var needDrawBorders: Boolean = false

    protected var mImageDialog: ShowImageDialog? = null
    protected var mInputBitmap: Bitmap? = null
    protected var mRightBitmap: Bitmap? = null
    protected var mWrongBitmap: Bitmap? = null

    private var mTextWatcher: TextWatcher? = null
    private var imm: InputMethodManager? = null
    protected var spaceList: LinkedList<Space>? = null

    protected var mBlkWrongList: MutableList<Int>? = null

    protected var mBlkRightList: MutableList<Int>? = null
    var isHaveReply: Boolean = false

    private var mCacheBlkRectList: MutableList<MutableList<RectF>>? = null
    protected var mInputId: Int = -1

    fun showSoftInput() {
        imm?.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    protected var mSelection: Int = -1
    protected var mBlkIndex = 0


    protected var mWatchTextChange = true

    var isNeedBlkInput: Boolean = true

    var isInterceptTouch: Boolean = true

    private fun init() {
        imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // The interface property is still null while the constructor body runs, so this loads the
        // default icon. drawSpace2 re-reads the interface on every draw.
        mInputBitmap = inputTextViewParameterInterface?.getInputBitmap()
            ?: Util.drawableToBitmap(context, R.mipmap.icon_edit)
        mRightBitmap = Util.drawableToBitmap(context, R.drawable.right_img)
        mWrongBitmap = Util.drawableToBitmap(context, R.drawable.wrong_img)

        // Right and wrong icons are square at 1.6 times the text size; for example, 20 px text
        // gives 32 px icons.
        val icTextSize = (textSize * 1.6).toInt()

        mRightBitmap = Util.scaleImage(mRightBitmap, icTextSize, icTextSize, false)
        mWrongBitmap = Util.scaleImage(mWrongBitmap, icTextSize, icTextSize, false)

        spaceList = LinkedList<Space>()

        setLongClickable(false)
        setFocusableInTouchMode(true)
        setCursorVisible(false)
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE

        imeOptions = EditorInfo.IME_ACTION_DONE
        // The text paint's stroke width sets the thickness of the blank underlines in drawSpace2.
        paint.setStrokeWidth(3f)

        mLinePaint = Paint()
        mLinePaint.setColor(Color.BLACK)
        mLinePaint.setStrokeWidth(4f)

        mTextWatcher = object : TextWatcher {
            private var isAdjustingSelection = false

            private val blkWordStartLength = HtmlTagHandler.getBlkWordStart().length
            private val blkWordEndLength = HtmlTagHandler.getBlkWordEnd().length

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                if (isAdjustingSelection) return
                val editable = editableText ?: return
                val fillBlankSpans = editable.getSpans(0, editable.length, FillBlankSpan::class.java)
                var selectStart: Int? = null
                for (span in fillBlankSpans) {
                    val itemStart = editable.getSpanStart(span) + blkWordStartLength
                    val itemEnd = editable.getSpanEnd(span) - blkWordEndLength
                    if (itemStart < 0 || itemEnd > editable.length || itemEnd < itemStart) {
                        Logger.e("无效的 span 索引: start=$start, end=$itemEnd, length=${editable.length}")
                        continue
                    }
                    // When the remembered selection lies inside a blank, later moves go to that
                    // blank's answer end instead.
                    if (itemStart <= mSelection && mSelection <= itemEnd) {
                        selectStart = itemEnd
                    }
                    // An edit that starts inside a blank's answer area is left alone. The
                    // exception is a deletion running past the answer end, which resets the text
                    // and the remembered selection, clamped to the text length.
                    if (start in itemStart..itemEnd) {
                        // 判断删除否
                        if (after == 0) {
                            Logger.d(TAG, "beforeTextChanged: delete answer")
                            if (start + count > itemEnd) {
                                adjustSelection(
                                    this@InputTextView,
                                    mSelection.coerceIn(0..(editable.length))
                                )
                            }
                        }
                        return
                    }
                }
                // A blank ending at offset 0 counts as no blank.
                selectStart = if (selectStart != null && selectStart > 0) selectStart else null
                if (after == 0) {
                    Logger.d(TAG, "beforeTextChanged: delete text")
                    // 少于1个字符说明输入的是退格键
                    if (count <= 1) {
                        // A single-character deletion puts the selection one past the deleted
                        // position, capped at the text length. For example, start 6 gives 7.
                        adjustSelection(
                            this@InputTextView, (start + 1).coerceAtMost(s.length)
                        )
                    } else {
                        // Longer deletions, and all insertions outside blanks, move to the end of
                        // the blank holding mSelection, or else to mSelection itself.
                        adjustSelection(this@InputTextView, selectStart ?: mSelection)
                    }
                } else {
                    adjustSelection(this@InputTextView, selectStart ?: mSelection)
                }
            }

            // 重新设置文本并移动光标，期间暂停监听以免递归触发
            private fun adjustSelection(view: InputTextView, newSelection: Int) {
                if (isAdjustingSelection) return
                // The flag and the listener removal both keep setTextKeepState from re-entering
                // this watcher. The finally block restores both, even on the early returns.
                isAdjustingSelection = true
                view.removeTextChangedListener(this)
                try {
                    val editable = view.editableText ?: return
                    view.setTextKeepState(editable)
                    val editable2 = view.editableText ?: return

                    // indices is 0 until length, so an offset equal to the text length is never
                    // applied. The selection then stays where setTextKeepState left it.
                    if (newSelection in editable2.indices) {
                        view.setSelection(newSelection)
                    }
                } finally {
                    view.addTextChangedListener(this)
                    isAdjustingSelection = false
                }
            }


            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }


            override fun afterTextChanged(s: Editable) {
                // With mWatchTextChange false, typed text is not copied into the blanks' answers
                // and onEdit is not called.
                if (!mWatchTextChange) {
                    return
                }
                if (isAdjustingSelection) {
                    return
                }
                val editable = editableText ?: return
                val fillBlankSpans = editable.getSpans(0, editable.length, FillBlankSpan::class.java)
                // Every blank is re-read on each change, so onEdit fires for every valid blank,
                // not only the edited one.
                for (span in fillBlankSpans) {
                    val startIndex = editable.getSpanStart(span) + blkWordStartLength
                    val endIndex = editable.getSpanEnd(span) - blkWordEndLength

                    if (startIndex < 0 || endIndex > editable.length || endIndex < startIndex) {
                        Logger.e("Invalid span indices: start=$startIndex, end=$endIndex, length=${editable.length}")
                        continue
                    }
                    // 空白块输入的起始位置
                    val coerceIn = startIndex.coerceIn(0..editable.length)
                    // 空白块输入的结束位置
                    val coerceIn2 = endIndex.coerceAtMost(editable.length)

                    if (coerceIn2 < coerceIn || coerceIn2 > editable.length) {
                        Logger.e("Invalid text range: startIndex=$coerceIn, endIndex=$coerceIn2, length=${editable.length}")
                        continue
                    }

                    val text = editable
                        .subSequence(coerceIn, coerceIn2)
                        .toString()
                    try {
                        val answer = span.getAnswer()
                        // A stored answer whose length differs from getAnswerLen goes through the
                        // four-argument setAnswer, which also receives the stored answer's length.
                        if (answer.length != span.getAnswerLen()) {
                            // 答案是公式
                            span.setAnswer(text, 0, text.length, answer.length)
                            Logger.d(TAG, "Updated answer with formula: text=$text, itemStart=$startIndex, itemEnd=$endIndex")
                        } else {
                            span.setAnswer(text)
                            Logger.d(TAG, "Updated simple answer: text=$text, itemStart=$startIndex, itemEnd=$endIndex")
                        }
                        fillBlankSpanListener?.onEdit(span.id, span.getAnswer())

                    } catch (e: Exception) {
                        e.printStackTrace()
                        Logger.e("Error updating span answer" + e.message)
                    }
                }
            }
        }
        addTextChangedListener(mTextWatcher)

        // Losing focus clears the active blank, so it is drawn in the text color and shows its
        // empty-blank icon again.
        setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
            if (!hasFocus) {
                mInputId = -1
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        // When the interface is set, its value overrides the property; the other flags in this
        // class follow the same pattern.
        val isHeightNotCropped = inputTextViewParameterInterface?.getHeightNotCropped()
            ?: this.isHeightNotCropped
        // Keeps the view from shrinking once laid out. A measured size below the current height
        // becomes an exact current height; for example, 200 with height 300 becomes EXACTLY 300.
        // Before the first layout the height is 0, so nothing changes.
        if (isHeightNotCropped) {
            val size = MeasureSpec.getSize(heightMeasureSpec)
            val height = getHeight()
            if (size < height) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas) {
        val paint = getPaint()
        val textLayout = getLayout()
        val editableText = getEditableText()
        // The cursor drawable is rebuilt before each draw so that its height follows the caret's
        // current line.
        resetTextCursorDrawable()
        super.onDraw(canvas)

        drawEmphasises(canvas, paint, editableText, textLayout)
        if (inputTextViewParameterInterface?.getNeedBlkInput() ?: isNeedBlkInput) {
            drawSpace2(canvas, paint, editableText, textLayout)
        }
        if (needDrawBorders) drawBorders(canvas)
    }

    fun drawBorders(canvas: Canvas) {
        // 顶边
        canvas.drawLine(0f, 0f, getWidth().toFloat(), 0f, mLinePaint)
        // 左边
        canvas.drawLine(0f, 0f, 0f, getHeight().toFloat(), mLinePaint)
        // 底边
        canvas.drawLine(0f, getHeight().toFloat(), getWidth().toFloat(), getHeight().toFloat(), mLinePaint)
        // 右边
        canvas.drawLine(getWidth().toFloat(), 0f, getWidth().toFloat(), getHeight().toFloat(), mLinePaint)
    }

    fun setBordersSize(size: Float) {
        mLinePaint.setStrokeWidth(size)
    }

    fun setBordersColor(color: Int) {
        mLinePaint.setColor(color)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val eventType = onExerciseTouchEvent(event)
        // 1 means consumed. 2 means consumed, with showSoftInput called. 0 and any other
        // non-negative value mean not consumed. -1 falls back to the intercept setting.
        if (eventType >= 0) when (eventType) {
            1 -> return true
            2 -> {
                showSoftInput()
                return true
            }
            else -> return false
        }
        return inputTextViewParameterInterface?.getInterceptTouch() ?: isInterceptTouch
    }

    protected fun onExerciseTouchEvent(event: MotionEvent): Int {
        if (isLongClickable()) {
            setLongClickable(false)
        }

        // A non-clickable view reports 0 before any span is checked, so its touches go unhandled.
        if (!isClickable()) {
            return 0
        }

        val editable: Editable = getEditableText()

        val line = getLineAtCoordinate(event.getY())
        val offset = getOffsetAtCoordinate(line, event.getX())

        // a ImageSpan or a background
        val eventType = onNoFillTouchEvent(event, editable, line, offset)
        if (eventType >= 0) {
            return eventType
        }

        // Extend mode reports blank taps on ACTION_DOWN through onExtendClick; normal mode selects
        // a blank on ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (inputTextViewParameterInterface?.getExTend() ?: isExTend) {
                val fillBlankSpans =
                    editable.getSpans(0, editable.length, FillBlankSpan::class.java)
                // i is the position in the array from getSpans, which is not sorted here, unlike
                // the index used in selectBlk.
                for (i in fillBlankSpans.indices) {
                    val span = fillBlankSpans[i]
                    val startIndex = editable.getSpanStart(span) + HtmlTagHandler.getBlkWordStart().length
                    val endIndex = editable.getSpanEnd(span) - HtmlTagHandler.getBlkWordEnd().length

                    if (startIndex < 0 || endIndex > editable.length || endIndex < startIndex) {
                        Logger.e("无效的 span 索引: start=$startIndex, end=$endIndex, length=${editable.length}")
                        continue
                    }

                    if (startIndex <= offset && offset <= endIndex) {
                        fillBlankSpanListener?.onExtendClick(i, startIndex, endIndex)
                        return 1
                    }
                }
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!(inputTextViewParameterInterface?.getExTend() ?: isExTend)) {
                val selectBlk = selectBlk(event)
                if (selectBlk >= 0) {
                    return selectBlk
                }
            }
        }
        return -1
    }

    fun selectBlk(event: MotionEvent): Int {
        return selectBlk(event.getX(), event.getY(), null)
    }

    /**
     * Returns the answers in text order, one per blank, including empty strings.
     */
    open val answer: List<String>
        get() {
            val editable: Editable = getEditableText()
            val fillBlankSpans = editable.getSpans(0, editable.length, FillBlankSpan::class.java)
            Util.sortSpans(fillBlankSpans, editable)
            val answers: MutableList<String> = ArrayList<String>()
            for (span in fillBlankSpans) {
                val answer = span.getAnswer()
                answers.add(answer)
            }
            return answers
        }

    open fun clearAnswer() {
        val editable: Editable = getEditableText()
        val fillBlankSpans = editable.getSpans(0, editable.length, FillBlankSpan::class.java)
        for (span in fillBlankSpans) {
            val start = editable.getSpanStart(span)
            val end = editable.getSpanEnd(span)
            if (start < 0 || end > editable.length || end < start) {
                Logger.e("无效的 span 索引: start=$start, end=$end, length=${editable.length}")
                continue
            }

            // Each blank goes back to the placeholder text, with the span covering getBlkLength
            // characters.
            span.text = ""
            editable.removeSpan(span)
            editable.replace(start, end, HtmlTagHandler.getBlkWordAll())
            editable.setSpan(
                span,
                start,
                start + HtmlTagHandler.getBlkLength(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        setText(editable)
        mBlkWrongList = null
        mBlkRightList = null

        // clearFocus also resets mInputId through the focus listener.
        this.clearFocus()
    }

    open fun setAnswer(
        answerList: List<String?>?,
        mBlkRightList: MutableList<Int>?, mBlkWrongList: MutableList<Int>?,
        isHaveReply: Boolean
    ) {
        if (answerList == null) {
            notifyBLkRWStatusChanged(mBlkRightList, mBlkWrongList, isHaveReply)
            return
        }
        // A null list keeps the previous one here. notifyBLkRWStatusChanged instead overwrites it
        // with null.
        if (mBlkRightList != null) {
            this.mBlkRightList = mBlkRightList
        }
        if (mBlkWrongList != null) {
            this.mBlkWrongList = mBlkWrongList
        }
        this.isHaveReply = isHaveReply
        // The rebuild runs three UI-thread message turns after this call and reads answerList and
        // the editable at that time. The right/wrong lists and the reply flag set above take
        // effect at once.
        post {
            post {
                post {
                    val editable: Editable = getEditableText()
                    val fillBlankSpans = editable.getSpans(0, editable.length, FillBlankSpan::class.java)
                    if (fillBlankSpans == null || fillBlankSpans.isEmpty()) {
                        return@post
                    }
                    Util.sortSpans(fillBlankSpans, editable)

                    val startId = fillBlankSpans[0].id
                    val endId = fillBlankSpans[fillBlankSpans.size - 1].id

                    if (startId <= endId) {
                        var spanIndex = 0
                        // Answers are looked up by blank id, not by position. The id walks from
                        // the first sorted id to the last, and spanIndex only advances on a match,
                        // so a gap in the ids skips that slot of answerList. Example: ids 2, 3 and
                        // 5 with six answers fill the blanks from answerList[2], [3] and [5];
                        // answerList[4] is never read.
                        for (id in startId..endId) {
                            // Stops once an id has no answer, so a shorter list leaves the
                            // remaining blanks unchanged.
                            if (id > answerList.size - 1) {
                                break
                            }
                            val span = fillBlankSpans[spanIndex]
                            if (span.id == id) {
                                val it = answerList[id]
                                val start = editable.getSpanStart(span)
                                val end = editable.getSpanEnd(span)

                                if (start < 0 || end > editable.length || end < start) {
                                    Logger.e("无效的 span 索引: start=$start, end=$end, length=${editable.length}")
                                    continue
                                }

                                span.text = it
                                editable.removeSpan(span)
                                val length: Int
                                if (Util.isEmpty(it)) {
                                    // 答案为空则恢复到默认状态
                                    editable.replace(start, end, HtmlTagHandler.getBlkWordAll())
                                    length = HtmlTagHandler.getBlkLength()
                                } else {
                                    // 答案前后加上空白块的起止标记
                                    val sb = StringBuilder(it)
                                    sb.insert(0, HtmlTagHandler.getBlkWordStart())
                                        .append(HtmlTagHandler.getBlkWordEnd())
                                    val text = sb.toString()
                                    editable.replace(start, end, text)
                                    length = text.length
                                }
                                val newEnd = start + length
                                val blkLength = HtmlTagHandler.getBlkLength()
                                // The front width is blkLength / 2 rounded down, and the back gets
                                // the rest. For example, blkLength 5 makes the first 2 and the
                                // last 3 characters of the rebuilt range transparent.
                                val blkFrontLength = (blkLength / 2.0f).toInt()
                                editable.setSpan(
                                    ForegroundColorSpan(Color.TRANSPARENT),
                                    start,
                                    blkFrontLength + start,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                editable.setSpan(
                                    ForegroundColorSpan(Color.TRANSPARENT),
                                    newEnd - (blkLength - blkFrontLength),
                                    newEnd,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                // INCLUSIVE_EXCLUSIVE lets text typed at the blank's first offset
                                // grow the span. Text typed right after its end stays outside it.
                                editable.setSpan(
                                    span,
                                    start,
                                    newEnd,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                ) // 修改后的 span 再重添加

                                spanIndex++
                            }
                            if (id == endId) {
                                break
                            }
                        }
                    }
                    setText(editable)
                }
            }
        }
    }


    /**
     * Updates every blank with this id and calls setText after each one.
     */
    fun handleEnter(id: Int, text: String) {
        val editable: Editable = getEditableText()
        val fillBlankSpans = editable.getSpans(0, editable.length, FillBlankSpan::class.java)

        fillBlankSpans.forEach { span ->
            if (span.id == id) {
                val start = editable.getSpanStart(span)
                val end = editable.getSpanEnd(span)
                if (start < 0 || end > editable.length || end < start) {
                    Logger.e("无效的 span 索引: start=$start, end=$end, length=${editable.length}")
                    return@forEach
                }

                span.text = text
                editable.removeSpan(span)

                val length: Int
                if (Util.isEmpty(text)) {
                    // 答案为空则恢复到默认状态
                    editable.replace(start, end, HtmlTagHandler.getBlkWordAll())
                    length = HtmlTagHandler.getBlkLength()
                } else {
                    // 答案前后加上空白块的起止标记
                    val sb = StringBuilder(text)
                    sb.insert(0, HtmlTagHandler.getBlkWordStart())
                        .append(HtmlTagHandler.getBlkWordEnd())
                    val newText = sb.toString()
                    editable.replace(start, end, newText)
                    length = newText.length
                }
                val newEnd = start + length
                val blkLength = HtmlTagHandler.getBlkLength()
                val blkFrontLength = (blkLength / 2.0f).toInt()
                editable.setSpan(
                    ForegroundColorSpan(Color.TRANSPARENT),
                    start,
                    blkFrontLength + start,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                editable.setSpan(
                    ForegroundColorSpan(Color.TRANSPARENT),
                    newEnd - (blkLength - blkFrontLength),
                    newEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                editable.setSpan(
                    span,
                    start,
                    newEnd,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                ) // 修改后的 span 再重添加

                setText(editable)
            }
        }
    }

    fun selectBlk(eventX: Float, eventY: Float, spans: Array<out FillBlankSpan>?): Int {
        val editable: Editable = getEditableText()
        selectedLine = getLineAtCoordinate(eventY)
        var offset = getOffsetAtCoordinate(selectedLine, eventX)
        val fillBlankSpans = spans ?: editable.getSpans(0, editable.length, FillBlankSpan::class.java).also {
            Util.sortSpans(it, editable)
        }
        var blkIndex = -1
        for (span in fillBlankSpans) {
            // blkIndex counts every sorted blank, including those skipped as invalid, so mBlkIndex
            // matches the index moveBlk uses.
            blkIndex++
            val start = editable.getSpanStart(span) + HtmlTagHandler.getBlkWordStart().length
            val end = editable.getSpanEnd(span) - HtmlTagHandler.getBlkWordEnd().length

            if (start < 0 || end > editable.length || end < start) {
                Logger.e("无效的 span 索引: start=$start, end=$end, length=${editable.length}")
                continue
            }

            // The hit range includes the start and end markers, clamped to the text. The offset is
            // then pulled into the answer area.
            if (offset <= (end + HtmlTagHandler.getBlkWordEnd().length).coerceAtMost(editable.length) &&
                (start - HtmlTagHandler.getBlkWordStart().length).coerceAtLeast(0) <= offset
            ) {
                // An empty answer, or an offset at or before start, gives start. An offset past
                // start + answerLen gives that point, and one at or past end gives end. For
                // example, start 10, answerLen 3 and offset 15 give 13.
                offset = if (Util.isEmpty(span.getAnswer()) || offset <= start) {
                    start
                } else if (offset > start + span.getAnswerLen()) {
                    start + span.getAnswerLen()
                } else if (offset >= end) {
                    end
                } else {
                    offset
                }
                if (fillBlankSpanListener != null) {
                    val line = getLayout().getLineForOffset(offset)
                    // Reports the screen position of the caret offset at the bottom edge of its
                    // line.
                    val x = getLayout().getPrimaryHorizontal(offset)
                    val y = Rect().let {
                        getLayout().getLineBounds(line, it)
                        it.bottom.toFloat()
                    }
                    val locationOnScreen = IntArray(2)
                    getLocationOnScreen(locationOnScreen)
                    val screenX = locationOnScreen[0] + x
                    val screenY = locationOnScreen[1] + y
                    val callbackInt = fillBlankSpanListener!!.onClick(
                        span.id,
                        span.getAnswer(),
                        screenX,
                        screenY
                    )

                    // 0 focuses the view, places the caret and shows the keyboard. 1 does the same
                    // without the keyboard. 2 only consumes the touch. 3 marks the blank active
                    // and redraws without moving focus or selection. Any other value falls through
                    // to the default path below.
                    when (callbackInt) {
                        0 -> {
                            requestFocus()
                            mInputId = span.id
                            mBlkIndex = blkIndex
                            setCursorVisible(true)
                            Log.d(TAG, "selectBlk: 2  $offset")
                            mSelection = offset
                            setSelection(offset)
                            return handleBlkClick()
                        }

                        1 -> {
                            requestFocus()
                            mInputId = span.id
                            mBlkIndex = blkIndex
                            setCursorVisible(true)
                            Log.d(TAG, "selectBlk: 1  $offset")
                            mSelection = offset
                            setSelection(offset)
                            return 1
                        }

                        2 -> {
                            return 1
                        }

                        3 -> {
                            mInputId = span.id
                            mBlkIndex = blkIndex
                            setCursorVisible(true)
                            invalidate()
                            return 1
                        }
                    }
                }
                requestFocus()
                mInputId = span.id
                mBlkIndex = blkIndex
                setCursorVisible(true)
                Log.d(TAG, "selectBlk: 3  $offset")
                mSelection = offset
                setSelection(offset)
                return handleBlkClick()
            } else {
                // Each blank missed before the hit hides the cursor; a hit shows it again.
                setCursorVisible(false)
            }
        }
        return -1
    }

    private fun handleBlkClick(): Int {
        // Without an input manager the touch ends as 0, which onTouchEvent reports as not handled.
        if (imm == null) {
            return 0
        }
        // Returning 2 makes onTouchEvent also call showSoftInput.
        imm?.showSoftInput(this, InputMethodManager.SHOW_FORCED)
        return 2
    }

    protected fun onImageShowCallback() {
    }

    protected fun onNoFillTouchEvent(event: MotionEvent, editable: Editable, line: Int, index: Int): Int {
        val imageSpans = editable.getSpans(0, editable.length, ImageSpan::class.java)
        if (imageSpans != null && imageSpans.isNotEmpty()) {
            for (what in imageSpans) {
                // Reaching a deletable CenterImageSpan ends the whole image scan, so images after
                // it in the array are not hit-tested here.
                if (what is CenterImageSpan && what.getCanDelete()) {
                    break
                }

                val start = editable.getSpanStart(what)
                val end = editable.getSpanEnd(what)

                if (start < 0 || end > editable.length || end < start) {
                    Logger.e("无效的 span 索引: start=$start, end=$end, length=${editable.length}")
                    continue
                }

                // Every action inside an image's range is consumed; only ACTION_UP reloads the
                // image or opens the dialog.
                if (start <= index && index <= end) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        Logger.i("onTouchEvent ImageSpan")
                        if (what is RetryImageSpan && (what as RetryImageSpan).isErrorDrawable()) {
                            // 重新加载
                            val retryImageSpan: RetryImageSpan = what
                            // The failed span is removed before reloadDrawable, which is given the
                            // same range.
                            editable.removeSpan(what)
                            retryImageSpan.reloadDrawable(this, editable, start, end)
                            return 1
                        }
                        mImageDialog = ShowImageDialog(
                            context, getImageFilePath(
                                what.getSource()
                            )
                        )
                        // The view's context must be an Activity; any other context throws
                        // ClassCastException here.
                        Util.hideSoftInput((context as Activity).getWindow().getDecorView() as ViewGroup)
                        mImageDialog?.show()
                        onImageShowCallback()
                    }
                    return 1
                }
            }
        }

        val eventType = onOtherTouchEvent(event)
        if (eventType >= 0) {
            return eventType
        }

        // A disabled view reports 0, so onTouchEvent returns false.
        if (!isEnabled()) {
            return 0
        }
        return -1
    }


    private fun drawEmphasises(canvas: Canvas, paint: TextPaint, editable: Editable?, layout: Layout) {
        if (editable == null) {
            return
        }
        val emphasisSpans = editable.getSpans(0, editable.length, EmphasisSpan::class.java)
        emphasisSpans.forEach { span ->
            var start = editable.getSpanStart(span)
            val end = editable.getSpanEnd(span)

            if (start < 0 || end > editable.length || end < start) {
                Logger.e("无效的 span 索引: start=$start, end=$end, length=${editable.length}")
                return@forEach
            }

            // Draws one dot per character of the span. Here x is a vertical position: the line
            // middle plus half the text size plus 5 dp, scaled by 0.95 on the first line and 0.995
            // after it.
            while (start < end) {
                val line = layout.getLineForOffset(start)
                val lineTop = layout.getLineTop(line).toFloat()
                val lineBottom = layout.getLineBottom(line).toFloat()
                val x =
                    lineTop + (lineBottom - lineTop) / 2.0f + 0 + getTextSize() / 2.0f + Util.dpToPx(
                        context,
                        5.0f
                    )
                val primaryHorizontal = layout.getPrimaryHorizontal(start)

                val end1 = minOf(++start, editable.length)
                val measureText = paint.measureText(editable, start - 1, end1)
                val emphasisSize = Util.dpToPx(context, 2.5f).toFloat()
                if (line == 0) {
                    canvas.drawCircle(
                        primaryHorizontal + measureText * 0.5f + getPaddingLeft() + 0f,
                        x * 0.95f + getPaddingTop() + 0f,
                        emphasisSize,
                        paint
                    )
                } else {
                    canvas.drawCircle(
                        primaryHorizontal + measureText * 0.5f + getPaddingLeft() + 0f,
                        x * 0.995f + getPaddingTop() + 0f,
                        emphasisSize,
                        paint
                    )
                }
            }
        }
    }


    protected fun drawSpace2(canvas: Canvas, paint: TextPaint, editable: Editable?, layout: Layout) {
        if (editable == null) {
            return
        }
        // Drawing errors are logged, and the remaining blanks are skipped instead of letting
        // onDraw crash.
        try {
            val textColor = paint.getColor()
            var spanIndex = -1
            val fillBlankSpans = editable.getSpans(
                0,
                editable.length,
                FillBlankSpan::class.java
            )
            Util.sortSpans(fillBlankSpans, editable)
            fillBlankSpans.forEach {
                spanIndex++
                val start = editable.getSpanStart(it)
                val end = editable.getSpanEnd(it)

                if (start < 0 || end > editable.length || end < start) {
                    Logger.e("无效的 span 索引: start=$start, end=$end, length=${editable.length}")
                    return@forEach
                }

                val startOffsetLine = layout.getLineForOffset(start)
                val endOffsetLine = layout.getLineForOffset(end)

                // A blank on one line gets one underline at the line bottom, raised by the stroke
                // width and clipped to the layout width.
                if (startOffsetLine == endOffsetLine) {
                    val lineBottom = layout.getLineBottom(startOffsetLine).toFloat()
                    val startX = layout.getPrimaryHorizontal(start).coerceAtLeast(0f)
                    val endX =
                        (startX + paint.measureText(editable, start, end)).coerceAtMost(
                            layout.getWidth().toFloat()
                        )
                    val topY = layout.getLineTop(startOffsetLine).toFloat()
                    val baseY = layout.getLineBaseline(startOffsetLine).toFloat()
                    if (it.isDrawLine) {
                        // 绘制填空项
                        if (mInputId == it.id) {
                            paint.setColor(getResources().getColor(R.color.base_blue))
                        } else {
                            paint.setColor(textColor)
                        }
                        canvas.drawLine(startX, lineBottom - paint.getStrokeWidth(), endX, lineBottom - paint.getStrokeWidth(), paint)
                    }

                    val iconTopY: Float
                    // The edit icon appears only on an empty, inactive blank in an enabled,
                    // focusable view. Its top never goes above the line top.
                    if (Util.isEmpty(it.getAnswer()) && mInputId != it.id && isEnabled() && isFocusable()) {
                        val bitmap: Bitmap? = inputTextViewParameterInterface?.getInputBitmap() ?: mInputBitmap
                        val iconHeight = bitmap!!.getHeight()
                        iconTopY = lineBottom - iconHeight - Util.dpToPx(
                            context,
                            2.0f
                        )
                        Util.drawBitmap(bitmap, startX + (endX - startX - bitmap.getWidth()) / 2 + Util.dpToPx(
                            context,
                            2.0f
                        ), if (topY > iconTopY) topY else iconTopY, paint, canvas)
                    }
                } else {
                    val lineBottom = layout.getLineBottom(startOffsetLine).toFloat()
                    var startX = layout.getPrimaryHorizontal(start)
                    val startLineEndX = layout.getLineRight(startOffsetLine)
                    val topY = layout.getLineTop(startOffsetLine).toFloat()
                    val baseY = layout.getLineBaseline(startOffsetLine).toFloat()

                    val startLineStartClickY = lineBottom
                    var endLineLineBottom = layout.getLineBottom(endOffsetLine).toFloat()
                    val endLineStartX = layout.getLineLeft(endOffsetLine)
                    val endX = layout.getSecondaryHorizontal(end)
                    var endLineTopY = layout.getLineTop(endOffsetLine).toFloat()
                    val endLineBaseY = layout.getLineBaseline(endOffsetLine)

                    val lineArr = FloatArray(((endOffsetLine - startOffsetLine + 1) * 4).toInt())
                    lineArr[0] = startX
                    lineArr[1] = startLineStartClickY - paint.getStrokeWidth()
                    lineArr[2] = startLineEndX
                    lineArr[3] = startLineStartClickY - paint.getStrokeWidth()
                    lineArr[lineArr.size - 1 - 3] = endLineStartX
                    lineArr[lineArr.size - 1 - 2] = endLineLineBottom - paint.getStrokeWidth()
                    lineArr[lineArr.size - 1 - 1] = endX
                    lineArr[lineArr.size - 1] = endLineLineBottom - paint.getStrokeWidth()

                    for (i in startOffsetLine + 1 until endOffsetLine) {
                        val startClickX = layout.getLineLeft(i)
                        val endClickX = layout.getLineRight(i)
                        val lineBottomY = layout.getLineBottom(i).toFloat()
                        val lineTopY = layout.getLineTop(i).toFloat()
                        val baseLineY = layout.getLineBaseline(i)
                        val realBottomY =
                            getTextRealBottom(lineBottomY, getTextRealTop(baseLineY, lineTopY, paint), paint)
                        val index = (i - startOffsetLine + 1) * 4
                        lineArr[index - 4] = startClickX
                        lineArr[index - 3] = realBottomY
                        lineArr[index - 2] = endClickX
                        lineArr[index - 1] = realBottomY
                    }
                    if (it.isDrawLine) {
                        if (mInputId == it.id) {
                            paint.setColor(getResources().getColor(R.color.base_blue))
                        } else {
                            paint.setColor(textColor)
                        }
                        canvas.drawLines(lineArr, paint)
                    }
                    var iconTopY: Float
                    var iconRightX: Float
                    if (Util.isEmpty(it.getAnswer()) && mInputId != it.id && isEnabled() && isFocusable()) {
                        var left2 = startX + (startLineEndX - startX) / 2

                        iconRightX = endX - endLineStartX
                        // 图标放在空白块较长的那一行
                        if (iconRightX > startLineEndX - startX) {
                            left2 = endLineStartX + iconRightX / 2
                            startX = endLineStartX.toFloat()
                        } else {
                            endLineTopY = topY
                            endLineLineBottom = lineBottom
                        }
                        iconRightX = left2
                        val bitmap: Bitmap? = inputTextViewParameterInterface?.getInputBitmap() ?: mInputBitmap
                        val iconHeight = bitmap!!.getHeight()
                        iconTopY = endLineLineBottom - iconHeight - Util.dpToPx(
                            context,
                            4.0f
                        )
                        if (endLineTopY > iconTopY) {
                            iconTopY = endLineTopY
                        }
                        // Shifts the icon 10 dp left only when it would still be right of startX.
                        if (iconRightX - Util.dpToPx(context, 10.0f) > startX) {
                            iconRightX -= Util.dpToPx(context, 10.0f)
                        }
                        Util.drawBitmap(bitmap, iconRightX, iconTopY, paint, canvas)
                    }
                }
                drawRWBitmap(spanIndex, start, end, startOffsetLine, endOffsetLine, canvas, editable)
            }
            // The text paint is shared with text drawing, so its color is restored after the
            // blanks recolor it.
            paint.setColor(textColor)
        } catch (e: Exception) {
            Logger.e(e, "drawSpace2  " + e.message)
        }
    }


    private fun drawRWBitmap(
        spanIndex: Int,
        start: Int, end: Int,
        startOffsetLine: Int,
        endOffsetLine: Int,
        canvas: Canvas,
        editable: Editable?
    ) {
        if (editable == null) {
            return
        }
        val isHaveReplyResult =
            (mBlkRightList != null && !mBlkRightList!!.isEmpty()) || (mBlkWrongList != null && !mBlkWrongList!!.isEmpty())
        // Icons are drawn only when the reply flag is set and at least one of the two lists has
        // entries. spanIndex is the blank's sorted position.
        if ((inputTextViewParameterInterface?.getHaveReply() ?: isHaveReply) && isHaveReplyResult) {
            var rwBitmap: Bitmap? = null
            // If both lists contain the index, the right icon wins.
            if (mBlkRightList?.contains(spanIndex) == true) { // right answer
                rwBitmap = mRightBitmap
            } else if (mBlkWrongList?.contains(spanIndex) == true) { // wrong answer
                rwBitmap = mWrongBitmap
            }

            if (rwBitmap != null && !rwBitmap.isRecycled()) {
                // have answer
                val left: Float
                var top: Float
                if (startOffsetLine == endOffsetLine) {
                    // one line
                    top = getLayout().getLineBottom(startOffsetLine).toFloat().coerceAtLeast(0f)
                    val startX = getLayout().getPrimaryHorizontal(start)
                    var endX = getPaint().measureText(getText(), start, end) + startX
                    val topY = getLayout().getLineTop(startOffsetLine).toFloat()
                    val baseY = getLayout().getLineBaseline(startOffsetLine).toFloat()

                    val lineRight = getLayout().getWidth().toFloat()
                    endX = endX.coerceAtMost(lineRight)
                    // For a one-line blank, the icon's left edge sits one text size before the
                    // blank's clipped end.
                    left = endX - getTextSize()
                } else {
                    val startLineBottom = getLayout().getLineBottom(startOffsetLine).toFloat()
                    val startX = getLayout().getPrimaryHorizontal(start)
                    val startMaxX = getLayout().getLineRight(startOffsetLine)
                    val topY = getLayout().getLineTop(startOffsetLine).toFloat()
                    val baseY = getLayout().getLineBaseline(startOffsetLine)
                    top = getTextRealBottom(startLineBottom, getTextRealTop(baseY, topY, getPaint()), getPaint())

                    // 最后一行的位置
                    val endLineBottom = getLayout().getLineBottom(endOffsetLine).toFloat()
                    val endConstX = getLayout().getLineLeft(endOffsetLine)
                    val endX = getLayout().getSecondaryHorizontal(end)
                    val endLineTopY = getLayout().getLineTop(endOffsetLine).toFloat()
                    val endLineBaseY = getLayout().getLineBaseline(endOffsetLine)
                    val endLineStartClickY = getTextRealBottom(
                        endLineBottom,
                        getTextRealTop(endLineBaseY, endLineTopY, getPaint()),
                        getPaint()
                    )

                    var iconOnLastLine = false
                    val textLeftX: Float

                    // 空白块在第一行上的长度
                    val mEndCVisible = startMaxX - startX
                    // 图标居中于整个空白块时相对空白块起点的偏移
                    val left2 = (endX - endConstX + mEndCVisible - rwBitmap.getWidth()) / 2.0f

                    // For example, 100 px on the first line, 60 px on the last line and a 40 px
                    // icon give left2 = 60. Since 60 + 40 does not exceed 100, the icon stays on
                    // the first line at startX + 60. With 30 px on the first line, left2 is 25 and
                    // the icon moves to the start of the last line.
                    if (left2 > mEndCVisible) {
                        // 图标完全落在最后一行
                        textLeftX = endConstX + (left2 - mEndCVisible)
                        iconOnLastLine = true
                    } else if (left2 + rwBitmap.getWidth() > mEndCVisible) {
                        // 图标会跨行，放在最后一行行首
                        iconOnLastLine = true
                        textLeftX = endConstX
                    } else {
                        textLeftX = startX + left2
                    }
                    if (iconOnLastLine) {
                        top = endLineStartClickY
                    }
                    left = textLeftX
                }

                // draw right/wrong icon
                val fromX = top - rwBitmap.getHeight()
                getPaint().setAlpha(255)
                Util.drawBitmap(rwBitmap, left, fromX, getPaint(), canvas)
            }
        }
    }

    /**
     * The glyph top is the baseline plus fontMetrics.top, which is negative, but never above the
     * line top. For example, baseline 40, top -38 and line top 0 give 2.
     */
    fun getTextRealTop(baseLine: Int, top: Float, paint: Paint): Float {
        val topY = baseLine + paint.fontMetrics.top
        return if (topY > top) topY else top
    }

    /**
     * The real bottom is top plus the ascent-to-descent height, capped at the line bottom, so
     * extra spacing below the text is left out. For example, top 2, ascent -30, descent 8 and line
     * bottom 60 give 40.
     */
    fun getTextRealBottom(bottom: Float, top: Float, paint: Paint): Float {
        val fontMetrics = paint.fontMetrics
        val bottomY = top + (fontMetrics.descent - fontMetrics.ascent)
        return if (bottom > bottomY) bottomY else bottom
    }

    /**
     * Replaces both lists, even with null, and redraws without touching the text.
     */
    fun notifyBLkRWStatusChanged(r: MutableList<Int>?, w: MutableList<Int>?, isHaveReply: Boolean) {
        this.mBlkRightList = r
        this.mBlkWrongList = w
        this.isHaveReply = isHaveReply
        invalidate()
    }

    var selectedLine: Int = 0

    /**
     * Clamps y into the content area and then adds the scroll, so touches on the padding map to
     * the first or last visible line.
     */
    public override fun getLineAtCoordinate(y: Float): Int {
        var point = 0f.coerceAtLeast(y - getTotalPaddingTop())
        point = (getHeight() - getTotalPaddingBottom() - 1).toFloat().coerceAtMost(point) + getScrollY()
        return getLayout().getLineForVertical(point.toInt())
    }

    private fun convertToLocalHorizontalCoordinate(x: Float): Float {
        var x = x
        // Same clamping for x, so taps on the side padding map to the line's first or last offset.
        x = 0f.coerceAtLeast(x - getTotalPaddingLeft())
        // Clamp the position to inside of the view.
        x = x.coerceAtMost((getWidth() - getTotalPaddingRight() - 1).toFloat())
        return x + getScrollX()
    }

    protected fun getOffsetAtCoordinate(line: Int, x: Float): Int {
        return getLayout().getOffsetForHorizontal(line, convertToLocalHorizontalCoordinate(x))
    }

    protected fun getImageFilePath(source: String?): String? {
        source?.let {
            inputTextViewParameterInterface?.getImgUrl(it)?.let { return@getImageFilePath it }
        }
        return source
    }

    protected fun onOtherTouchEvent(event: MotionEvent): Int {
        return -1
    }

    /**
     * Also keeps the result in mCacheBlkRectList.
     */
    fun getBlkRect(): MutableList<MutableList<RectF>>? {
        mCacheBlkRectList = getBlkRect(0, 0)
        return mCacheBlkRectList
    }

    fun getBlkRect(xExpandSize: Int, yExpandSize: Int): MutableList<MutableList<RectF>>? {
        val editable: Editable? = this.getEditableText()
        val text = getText()?.toString()
        val textLayout = getLayout()
        val textPaint = getPaint()
        if (editable == null || text == null) {
            return null
        }
        var alX = 0f
        var alY = 0f
        val parent = getParent() as View
        val paddingLeft = parent.getPaddingLeft()
        val paddingTop = parent.getPaddingTop()

        if (parent.getLayoutParams() is ViewGroup.MarginLayoutParams) {
            val layoutParams = parent
                .getLayoutParams() as ViewGroup.MarginLayoutParams
            alX += layoutParams.leftMargin.toFloat()
            alY += layoutParams.topMargin.toFloat()
        }

        val fillBlankSpans =
            editable.getSpans(0, editable.length, FillBlankSpan::class.java)

        Util.sortSpans(fillBlankSpans, editable)

        // With no blanks the result is null, not an empty list.
        if (fillBlankSpans.isEmpty()) {
            return null
        }
        val blkRectList = mutableListOf<MutableList<RectF>>()
        fillBlankSpans.forEach {
            // The list is added before validation so entries stay aligned with the sorted blanks;
            // an invalid blank keeps an empty list.
            val childRect = mutableListOf<RectF>()
            blkRectList.add(childRect)

            val start = editable.getSpanStart(it)
            val end = editable.getSpanEnd(it)

            if (start < 0 || end > editable.length || end < start) {
                Logger.e("无效的 span 索引: start=$start, end=$end, length=${editable.length}")
                return@forEach
            }

            val startOffsetLine = textLayout.getLineForOffset(start)
            val endOffsetLine = textLayout.getLineForOffset(end)

            if (startOffsetLine == endOffsetLine) {
                val lineBottom = textLayout.getLineBottom(startOffsetLine).toFloat()
                val startX = textLayout.getPrimaryHorizontal(start)
                val endX = (startX + textPaint.measureText(text, start, end))
                val topY = textLayout.getLineTop(startOffsetLine).toFloat()
                val baseY = textLayout.getLineBaseline(startOffsetLine)

                // 填空项
                val endLineRealBottom =
                    getTextRealBottom(lineBottom, getTextRealTop(baseY, topY, textPaint), textPaint)

                // Rects are in layout coordinates, with each side widened by the expand sizes.
                childRect.add(RectF((startX - xExpandSize - 0f), (topY - yExpandSize - 0f), (endX + xExpandSize - 0f),
                    (endLineRealBottom + yExpandSize - 0f)))
            } else {
                val lineBottom = textLayout.getLineBottom(startOffsetLine).toFloat()
                val startX = textLayout.getPrimaryHorizontal(start)
                val endLineStartX = textLayout.getLineRight(startOffsetLine)
                val topY = textLayout.getLineTop(startOffsetLine).toFloat()
                val baseY = textLayout.getLineBaseline(startOffsetLine)
                val startLineClickStartY =
                    getTextRealBottom(lineBottom, getTextRealTop(baseY, topY, textPaint), textPaint)

                val endLineLineBottom = textLayout.getLineBottom(endOffsetLine).toFloat()
                val endLineStartClickX = textLayout.getLineLeft(endOffsetLine)
                val endClickX = textLayout.getSecondaryHorizontal(end)
                val endLineTopY = textLayout.getLineTop(endOffsetLine).toFloat()
                val endLineClickStartY = getTextRealBottom(
                    endLineLineBottom,
                    getTextRealTop(
                        textLayout.getLineBaseline(endOffsetLine),
                        endLineTopY,
                        textPaint
                    ),
                    textPaint
                )
                val lineArr = FloatArray(((endOffsetLine - startOffsetLine + 1) * 4).toInt())
                lineArr[0] = startX
                lineArr[1] = topY
                lineArr[2] = endLineStartX
                lineArr[3] = startLineClickStartY
                lineArr[lineArr.size - 1 - 3] = endLineStartClickX
                lineArr[lineArr.size - 1 - 2] = endLineTopY
                lineArr[lineArr.size - 1 - 1] = endClickX
                lineArr[lineArr.size - 1] = endLineClickStartY

                for (i in startOffsetLine + 1 until endOffsetLine) {
                    val startClickX = textLayout.getLineLeft(i)
                    val endClickX = textLayout.getLineRight(i)
                    val lineBottomY = textLayout.getLineBottom(i).toFloat()
                    val lineTopY = textLayout.getLineTop(i).toFloat()
                    val baseLineY = textLayout.getLineBaseline(i)
                    val realBottomY = getTextRealBottom(lineBottomY, getTextRealTop(baseLineY, lineTopY, textPaint),
                        textPaint)
                    val index = (i - startOffsetLine + 1) * 4
                    lineArr[index - 4] = startClickX
                    // Middle-line rects run from the line top to the text's real bottom.
                    lineArr[index - 3] = lineTopY
                    lineArr[index - 2] = endClickX
                    lineArr[index - 1] = realBottomY
                }
                // Builds one rect per line from that line's four floats.
                for (i in 0 until (lineArr.size / 4)) {
                    val startIndex = i * 4
                    val miniY = startIndex + 1
                    val maxX = startIndex + 2
                    val maxY = startIndex + 3
                    if (startIndex < 0 || startIndex >= lineArr.size ||
                        miniY < 0 || miniY >= lineArr.size ||
                        maxX < 0 || maxX >= lineArr.size ||
                        maxY < 0 || maxY >= lineArr.size) {
                        break
                    }

                    childRect.add(RectF((lineArr[startIndex] - xExpandSize - 0f), (lineArr[miniY] - yExpandSize - 0f),
                        (lineArr[maxX] + xExpandSize - 0f), lineArr[maxY] + yExpandSize - 0f))
                }
            }
        }
        return blkRectList
    }


    private fun createCursorDrawable(): LayerDrawable {
        val selectionStart = getSelectionStart()
        val layout = getLayout()
        val line = layout.getLineForOffset(selectionStart)
        val lineBottom = layout.getLineBottom(line).toFloat()
        val lineTop = layout.getLineTop(line).toFloat()
        val baseLineY = layout.getLineBaseline(line)

        val paint1 = getPaint()
        val top = getTextRealTop(baseLineY, lineTop, paint1)
        val paint2 = getPaint()
        val bottom = getTextRealBottom(lineBottom, top, paint2)
        // Negative padding trims the black bar to the glyph area. For example, a line from 0 to 60
        // with glyph top 5 and real bottom 50 gives topExtra 5 and bottomExtra 10.
        val bottomExtra = (lineBottom - bottom).toInt()

        // This equals top minus lineTop.
        val topExtra = (lineBottom - lineTop - (lineBottom - top)).toInt()

        val transparentDrawable = ShapeDrawable(RectShape())
        val color = getContext().getResources().getColor(R.color.translate)
        transparentDrawable.getPaint().setColor(color)
        transparentDrawable.setIntrinsicWidth(1)

        val blackDrawable = ShapeDrawable(RectShape())
        blackDrawable.getPaint().setColor(Color.BLACK)
        blackDrawable.setIntrinsicWidth(1)
        blackDrawable.setPadding(0, -topExtra, 0, -bottomExtra)

        return LayerDrawable(arrayOf<Drawable>(transparentDrawable, blackDrawable))
    }

    fun resetTextCursorDrawable() {
        if (inputTextViewParameterInterface?.getNeedBlkInput() ?: isNeedBlkInput) {
            // Empty text or no focus keeps the current cursor drawable.
            if (Util.isEmpty(getText())) {
                return
            }
            if (!hasFocus()) {
                return
            }

            val cursorDrawable = createCursorDrawable()
            // setTextCursorDrawable needs API 29, so older versions keep the default cursor.
            if (Build.VERSION.SDK_INT >= 29) {
                setTextCursorDrawable(cursorDrawable)
            }
        }
    }

    fun moveNextBlk() {
        moveBlk(mBlkIndex + 1)
    }

    /**
     * Selects blank blk by simulating a tap at the center of its first-line rect. The sorted spans
     * are passed in so selectBlk uses the same order. An index past the last blank does nothing,
     * so moveNextBlk stops at the end.
     */
    fun moveBlk(blk: Int) {
        val editable = getEditableText()
        val blkSpans = editable.getSpans(0, editable.length, FillBlankSpan::class.java)
        Util.sortSpans(blkSpans, editable)
        val blkRect = getBlkRect()
        if (blkRect == null || blk >= blkRect.size || blk >= blkSpans.size) {
            return
        }
        for (index in blkSpans.indices) {
            if (blk == index) {
                val blkRectTemp = blkRect[index]
                if (index < blkRect.size && blkRectTemp.isNotEmpty()) {
                    val ceiRectF = blkRectTemp[0]
                    selectBlk(
                        ceiRectF.centerX() + getTotalPaddingLeft() - getScrollX(),
                        ceiRectF.centerY() + getTotalPaddingTop() - getScrollY(),
                        blkSpans
                    )
                    return
                } else {
                    return
                }
            }
        }
    }

    fun getmInputId(): Int {
        return mInputId
    }

    fun setmInputId(mInputId: Int) {
        this.mInputId = mInputId
    }

    fun getmBlkIndex(): Int {
        return mBlkIndex
    }

    fun setmBlkIndex(mBlkIndex: Int) {
        this.mBlkIndex = mBlkIndex
    }

    fun getmSelection(): Int {
        return mSelection
    }

    fun setmSelection(mSelection: Int) {
        this.mSelection = mSelection
    }

    companion object {
        const val SelectOffset: Int = 1
    }
}
