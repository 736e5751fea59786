/*
 * Draws an animated row of vertical bars that grow and shrink between a minimum and a maximum
 * height. Each constructor sets up the paint, builds the bars with staggered starting heights, and
 * starts a Timer that requests a redraw every 16 ms. onMeasure places the bars left to right.
 * Every onDraw moves each bar one step, reverses it at the bounds, and draws it centred
 * vertically. Detaching from the window cancels the timer.
 */
package com.dralatro.aiconversation.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.dralatro.aiconversation.R
import com.dralatro.aiconversation.utils.DensityUtil
import java.util.Timer
import java.util.TimerTask

class MyAudioPlayView : View {
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * The loops run 0..lineNumber inclusive, so 15 yields 16 bars.
     */
    private var lineNumber: Int = 15
    val list = ArrayList<Line>()
    /**
     * Bounds for bar height in pixels; a bar reverses direction once it reaches either one, so it
     * may pass a bound by up to one step.
     */
    var lineMaxHeight =  DensityUtil.dp2px(35f)
    var lineMinHeight = DensityUtil.dp2px(6f)
    private val paint = Paint()
    /**
     * Per-frame height step in pixels, applied in onDraw.
     */
    var add = DensityUtil.dp2px(1.2f)
    private var speace = DensityUtil.dp2px(3.7f)
    /**
     * Runs on the Timer's background thread, so it uses postInvalidate rather than invalidate.
     */
    private var task: TimerTask = object : TimerTask(){
        override fun run() {
            postInvalidate()
        }
    }
    private var timer: Timer? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timer?.let {
            it.cancel()
            timer = null
        }
    }

    /**
     * Starting heights step by 10 dp using the same bounce rule as the animation. In dp, ignoring
     * rounding, they run 16, 26, 36, 26, 16, 6, 16, …, so neighbouring bars start out of phase.
     * The other two constructors repeat this setup.
     */
    constructor(context: Context) : super(context) {
        paint.color = context.getColor( R.color.base_blue)
        paint.strokeWidth = DensityUtil.dp2px(2f).toFloat()
        paint.isAntiAlias = true
        paint.isDither = true
        var hight = DensityUtil.dp2px(6f).toFloat()
        val add: Int = DensityUtil.dp2px(10f)
        var addType = 1
        for (i in 0..lineNumber)  {
            if (hight >= lineMaxHeight) {
                addType = -1
            }else if (hight <= lineMinHeight){
                addType = 1
            }
            hight += add * addType
            list.add(Line(hight))
        }
        timer = Timer()
        timer?.schedule(task, 0, 16)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        paint.color = context.getColor( R.color.base_blue)
        paint.strokeWidth = DensityUtil.dp2px(2f).toFloat()
        paint.isAntiAlias = true
        paint.isDither = true
        var hight = DensityUtil.dp2px(6f).toFloat()
        val add: Int = DensityUtil.dp2px(10f)
        var addType = 1
        for (i in 0..lineNumber)  {
            if (hight >= lineMaxHeight) {
                addType = -1
            }else if (hight <= lineMinHeight){
                addType = 1
            }
            hight += add * addType
            list.add(Line(hight))
        }
        timer = Timer()
        timer?.schedule(task, 0, 16)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        paint.color = context.getColor( R.color.base_blue)
        paint.strokeWidth = DensityUtil.dp2px(2f).toFloat()
        paint.isAntiAlias = true
        paint.isDither = true
        var hight = DensityUtil.dp2px(6f).toFloat()
        val add: Int = DensityUtil.dp2px(10f)
        var addType = 1
        for (i in 0..lineNumber)  {
            if (hight >= lineMaxHeight) {
                addType = -1
            }else if (hight <= lineMinHeight){
                addType = 1
            }
            hight += add * addType
            list.add(Line(hight))
        }
        timer = Timer()
        timer?.schedule(task, 0, 16)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)

        list.forEachIndexed { index, it->
            if (index != 0){
                // Equals lineWidth * (index + 1) + speace * index, so index 0 also gives
                // lineWidth; with lineWidth 4 px and speace 7 px, bar 3 sits at x = 37.
                it.lineX = it.lineWidth + (it.lineWidth + speace) * index
            }else {
                it.lineX = it.lineWidth
            }
        }
    }

    override fun onDraw(paramCanvas: Canvas) {
        super.onDraw(paramCanvas)
        list.forEach {
            it.getIsAdd()

            it.lineHeight = it.lineHeight + (add * it.isAdd)
            it.lineY = (viewHeight - it.lineHeight)/2
            paramCanvas.drawLine(it.lineX, it.lineY, it.lineX, it.lineY + it.lineHeight  ,paint)
        }
    }

    inner class Line constructor(hight: Float){
        var lineX = 0f
        var lineY = 0f
        var lineHeight = hight
        var lineWidth = DensityUtil.dp2px(2f).toFloat()
        var isAdd = 1

        /**
         * Only flips direction at or beyond a bound; between the bounds the bar keeps its last
         * direction.
         */
        fun getIsAdd(){
            if (lineHeight >= lineMaxHeight) {
                isAdd = -1
            }else if (lineHeight <= lineMinHeight){
                isAdd = 1
            }
        }
    }
}
