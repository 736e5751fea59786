/*
 * Builds a book cover view in code, with a bold centered edition title near the top and a white
 * rounded strip near the bottom holding a grade/term label and a forward arrow. Every constructor
 * runs initView at density 1.0, which creates the lateinit views and adds them as children, so
 * initData and resize can be called right after construction. initData only sets the two texts,
 * while resize rescales text sizes, the title padding and the arrow for a new density factor.
 * Companion helpers turn grade and term codes into display strings.
 */
package com.dralatro.general.widget

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dralatro.general.R
import com.dralatro.general.utils.DensityUtil

import kotlin.jvm.JvmStatic

class BaseBookCoverView : ConstraintLayout {
        /**
         * These views are assigned only in initView, and reading one before it runs throws
         * UninitializedPropertyAccessException.
         */
        lateinit var tvBookEdition: TextView
        lateinit var tvGradeAndTerm: TextView
        lateinit var llBookInfo: LinearLayout
        lateinit var ivForward: ImageView

        constructor(context: Context) : super(context) {
            initView()
        }

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            initView()
        }

        constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
            initView()
        }

        constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
            initView()
        }

        /**
         * density scales every text size and dp value built here, and the constructors pass
         * nothing, so it is 1.0 there. Each call creates new child views and adds them, so calling
         * it again on the same instance stacks a second set of children and points the fields at
         * the new ones.
         */
        fun initView(density : Float = 1.0f) {
            // The cover image is set as the background, so it is drawn across the full bounds of
            // this view.
            background = resources.getDrawable(R.mipmap.bg_book_cover)
            tvBookEdition = TextView(context)
            tvBookEdition.gravity = Gravity.CENTER
            tvBookEdition.maxLines = 2
            tvBookEdition.ellipsize = TextUtils.TruncateAt.END
            tvBookEdition.setTextColor(tvBookEdition.resources.getColor(R.color.white))
            // TextView.textSize is in sp, so density 1.0 gives 14sp and 0.5 gives 7sp.
            tvBookEdition.textSize = 14 * density
            tvBookEdition.setTypeface(tvBookEdition.typeface, Typeface.BOLD)
            val padding = DensityUtil.dpToPx(3 * density)
            tvBookEdition.setPadding(padding, 0, padding, 0)
            // Constraining all four sides to the parent centers the title, and the vertical bias
            // of 0.15 then moves it toward the top.
            var params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            params.verticalBias = 0.15f
            padding.apply {
                // The same margin of 11.5dp times density goes on start and end, so the title
                // stays horizontally centered between them.
                val margin = DensityUtil.dpToPx(11.5f * density)
                params.marginStart = margin
                params.marginEnd = margin
            }
            tvBookEdition.layoutParams = params

            tvGradeAndTerm = TextView(context)
            tvGradeAndTerm.gravity = Gravity.CENTER_VERTICAL
            tvGradeAndTerm.maxLines = 1
            tvGradeAndTerm.ellipsize = TextUtils.TruncateAt.END
            tvGradeAndTerm.setTextColor(tvGradeAndTerm.resources.getColor(R.color.primaryTextColorBlack))
            tvGradeAndTerm.textSize = 9 * density

            llBookInfo = LinearLayout(context)
            llBookInfo.orientation = LinearLayout.HORIZONTAL
            // A new params object is needed because the previous one is already attached to
            // tvBookEdition, and changing it would move the title too.
            params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            // This uses the same four-side centering as the title, but the 0.9016 bias places the
            // strip near the bottom of the cover.
            params.verticalBias = 0.9016f
            llBookInfo.layoutParams = params
            // Inside apply, this is the pixel value of 8dp times density and is used for the left
            // and right padding. Top and bottom get 5dp times density.
            DensityUtil.dpToPx(8 * density).apply {
                llBookInfo.setPadding(this, DensityUtil.dpToPx(5 * density), this, DensityUtil.dpToPx(5 * density))
            }
            llBookInfo.background = llBookInfo.resources.getDrawable(R.drawable.bg_radius10_white)
            // A horizontal LinearLayout shows its children in the order they are added, so the
            // grade/term text comes first and the arrow after it.
            llBookInfo.addView(tvGradeAndTerm)

            ivForward = ImageView(llBookInfo.context)
            // CENTER_VERTICAL lines up the text and the arrow on one horizontal axis inside the
            // strip.
            llBookInfo.gravity = Gravity.CENTER_VERTICAL
            ivForward.setImageResource(R.mipmap.icon_forward_black)
            // The arrow is a square of 10dp times density, with a start margin of 2dp times
            // density after the text.
            val size = DensityUtil.dpToPx(10 * density)
            val linearLayoutParams = ConstraintLayout.LayoutParams(size, size)
            linearLayoutParams.marginStart = DensityUtil.dpToPx(2 * density)
            ivForward.layoutParams = linearLayoutParams

            llBookInfo.addView(ivForward)

            // The title is added before the strip, so where the two overlap, the strip draws on
            // top.
            addView(tvBookEdition)
            addView(llBookInfo)
        }

        /**
         * Sets only the text, so sizes and layout stay as initView or resize left them. Callers
         * can build gradeAndTerm from getGradeName and getTermName.
         */
        fun initData(bookEdition: String, gradeAndTerm: String) {
            tvBookEdition.text = bookEdition
            tvGradeAndTerm.text = gradeAndTerm
        }

        /**
         * Rescales the text sizes, the title's horizontal padding and the arrow size for a new
         * density, while the title margins and the strip padding keep their initView values. For
         * example, density 1.5 gives a 21sp title, a 13.5sp label and a 15dp arrow.
         */
        fun resize(density : Float) {
            tvBookEdition.textSize = 14 * density
            val padding = DensityUtil.dpToPx(3.0f * density)
            tvBookEdition.setPadding(padding, 0, padding, 0)

            tvGradeAndTerm.textSize = 9 * density

            val size = DensityUtil.dpToPx(10 * density)
            // New LinearLayout params replace the arrow's previous ones, which matches the
            // LinearLayout that holds the arrow.
            val params = LinearLayout.LayoutParams(size, size)
            ivForward.layoutParams = params
        }

        companion object {

            const val default_width_dp = 95
            const val default_height_dp = 122

            /**
             * Maps a grade code to a display string. Codes -3 to -1 give stage names, 0 gives an
             * empty string, and 1 to 12 and 20 to 51 each have their own string resource. Every
             * other code, such as 13 to 19, above 51 or below -3, falls to the elective string, so
             * 15 returns elective.
             */
            @JvmStatic
            fun getGradeName(context: Context, grade: Int): String {
                return when (grade) {
                    -3 -> context.getString(R.string.high_stage)
                    -2 -> context.getString(R.string.middle_stage)
                    -1 -> context.getString(R.string.primary_stage)
                    0 -> ""
                    1 -> context.getString(R.string.grade_1)
                    2 -> context.getString(R.string.grade_2)
                    3 -> context.getString(R.string.grade_3)
                    4 -> context.getString(R.string.grade_4)
                    5 -> context.getString(R.string.grade_5)
                    6 -> context.getString(R.string.grade_6)
                    7 -> context.getString(R.string.grade_7)
                    8 -> context.getString(R.string.grade_8)
                    9 -> context.getString(R.string.grade_9)
                    10 -> context.getString(R.string.grade_10)
                    11 -> context.getString(R.string.grade_11)
                    12 -> context.getString(R.string.grade_12)

                    21 -> context.getString(R.string.grade_21)
                    22 -> context.getString(R.string.grade_22)
                    23 -> context.getString(R.string.grade_23)
                    24 -> context.getString(R.string.grade_24)
                    25 -> context.getString(R.string.grade_25)
                    26 -> context.getString(R.string.grade_26)
                    27 -> context.getString(R.string.grade_27)
                    28 -> context.getString(R.string.grade_28)
                    29 -> context.getString(R.string.grade_29)
                    30 -> context.getString(R.string.grade_30)
                    31 -> context.getString(R.string.grade_31)
                    32 -> context.getString(R.string.grade_32)

                    33 -> context.getString(R.string.grade_33)
                    34 -> context.getString(R.string.grade_34)
                    35 -> context.getString(R.string.grade_35)
                    36 -> context.getString(R.string.grade_36)
                    37 -> context.getString(R.string.grade_37)
                    38 -> context.getString(R.string.grade_38)
                    39 -> context.getString(R.string.grade_39)
                    40 -> context.getString(R.string.grade_40)
                    41 -> context.getString(R.string.grade_41)
                    42 -> context.getString(R.string.grade_42)
                    43 -> context.getString(R.string.grade_43)
                    44 -> context.getString(R.string.grade_44)

                    45 -> context.getString(R.string.grade_45)
                    46 -> context.getString(R.string.grade_46)
                    47 -> context.getString(R.string.grade_47)
                    48 -> context.getString(R.string.grade_48)
                    49 -> context.getString(R.string.grade_49)
                    50 -> context.getString(R.string.grade_50)
                    51 -> context.getString(R.string.grade_51)

                    // Code 20 sits after 51, but when matches constant branches by equality, so
                    // this position changes no result.
                    20 -> {
                        context.getString(R.string.grade_20)
                    }
                    else -> context.getString(R.string.elective)
                }
            }

            /**
             * Returns an empty string for any grade of 10 or more whatever the term, so codes 10
             * to 12 and 20 to 51 get no term label. Lower grades, including 0 and the negative
             * stage codes, map term 1, 2 or 3 to a fixed label and any other term to an empty
             * string. For example, term 2 with grade 7 gives the second label, and term 1 with
             * grade 10 gives an empty string.
             */
            @JvmStatic
            fun getTermName(term: Int, grade: Int): String {
                if (grade >= 10) {
                    return ""
                }
                return when (term) {
                    1 -> "上册"
                    2 -> "下册"
                    3 -> "全一册"
                    else -> ""
                }
            }
        }

}
