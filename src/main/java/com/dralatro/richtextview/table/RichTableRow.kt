/*
 * Renders one HTML table row as a horizontal TableRow by turning each td cell in the row markup
 * into a RichTextView cell, with a vertical border line before the first cell and after every
 * cell. Column weights come from tableWidths, and each cell records where it matched in the row
 * markup. Those offsets let addTextColorSpan translate parent offsets down to the cells. Text,
 * cursor, listener and answer calls are forwarded to the children. inputTextViewParameterInterface
 * is lateinit, so it must be assigned before renderView or the first cell throws.
 */
package com.dralatro.richtextview.table

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TableRow
import androidx.core.view.children
import com.dralatro.baselibrary.utils.PatternFactory
import com.dralatro.rbvoicereview.bean.ScoreWord
import com.dralatro.richtextview.Util
import com.dralatro.richtextview.addLine
import com.dralatro.richtextview.formula.RichTextView
import com.dralatro.richtextview.htmltext.HtmlImageGetter
import com.dralatro.richtextview.htmltext.HtmlTagHandler
import com.dralatro.richtextview.htmltext.span.FillBlankSpan
import com.dralatro.richtextview.input.FillBlankSpanListener
import com.dralatro.richtextview.input.FillBlankSpanProvider
import com.dralatro.richtextview.input.InputTextViewParameterInterface
import com.dralatro.richtextview.input.TextColorSpanInterface

class RichTableRow(context: Context) : TableRow(context), FillBlankSpanProvider, TextColorSpanInterface {

	companion object {
		const val TAG = "RichTableRow"
	}

	lateinit var inputTextViewParameterInterface: InputTextViewParameterInterface
	override var parentSourceStart = 0
	override var parentSourceEnd = 0
	private var cssStyle: CssStyle? = null

	fun renderView(resource: String, tableWidths: List<Int>, flags: Int, imageGetter: HtmlImageGetter,
				   tagHandler: HtmlTagHandler, textColor: Int, textSize: Float, textStyle: Int) {
		// Clearing first means a second renderView replaces the cells instead of appending to
		// them.
		removeAllViews()
		// The lazy match ends each cell at its own first closing tag, so cells are found one at a
		// time in source order.
		val matcher = PatternFactory.getPattern("<td[\\s\\S]*?</td>").matcher(resource)
		var columnIndex = 0
		var borderColor: Int? = null
		while (matcher.find()) {
			val result = matcher.group()
			// Rewriting the cell as a div lets the cell's own styles and content be rendered as a
			// block by the child view.
			val source = result.replaceFirst("<td", "<div")
				.replace("</td>", "</div>")
			val styles = Util.parseStyle(source)
			if (null == borderColor) {
				// The border colour is taken from the first cell whose "border" style has an rgb()/rgba() value
				val border = styles["border"]
				if (border != null) {
					val rgbMatcher = PatternFactory.getPattern("rgb\\(([\\s\\S]*?)\\)").matcher(border)
					if (rgbMatcher.find()) {
						val values = rgbMatcher.group(1)?.split(",", " ", "/")?.filter { it.isNotBlank() }
						if (values != null) {
							// Components are separated by commas, spaces or the "/" before alpha;
							// fewer than three throws IndexOutOfBounds.
							borderColor = Color.rgb(CssStyle.colorComponent(values[0]),
								CssStyle.colorComponent(values[1]),
								CssStyle.colorComponent(values[2]))
						}
					} else {
						val rgbaMatcher = PatternFactory.getPattern("rgba\\(([\\s\\S]*?)\\)").matcher(border)
						if (rgbaMatcher.find()) {
							val values = rgbaMatcher.group(1)?.split(",", " ", "/")?.filter { it.isNotBlank() }
							if (values != null) {
								// Alpha arrives as 0..1 or a percentage and is scaled to 0..255,
								// e.g. 0.5 gives 127.
								borderColor = Color.argb((CssStyle.alphaComponent(values[3]) * 255).toInt(),
									CssStyle.colorComponent(values[0]),
									CssStyle.colorComponent(values[1]),
									CssStyle.colorComponent(values[2]))
							}
						}
					}
				}
			}
			// The leading line uses whatever colour is known so far, so if the first cell has no
			// usable border colour it gets null while later lines may be coloured.
			if (columnIndex == 0) {
				addLine(true, borderColor)
			}
			val childView = RichTextView(context)
			childView.inputTextViewParameterInterface = inputTextViewParameterInterface
			childView.setMathText(source, flags, imageGetter, tagHandler, textColor,
				textSize, textStyle)
			// These offsets are positions within this row's resource string, not within the whole
			// table source.
			childView.parentSourceStart = matcher.start()
			childView.parentSourceEnd = matcher.end()
			// Zero width plus a weight lets the row split its width by weight; with tableWidths
			// [2, 1] and three cells the weights are 2, 1 and 1.
			val layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT,
				if (columnIndex >= tableWidths.size) {
					1
				} else {
					tableWidths[columnIndex]
				}.toFloat()
			)
			gravity = Gravity.CENTER
			addView(childView, layoutParams)
			// Each cell is followed by its own line, so n cells give n + 1 lines.
			addLine(true, borderColor)
			columnIndex++
		}
	}

	override fun setTextSize(size: Float) {
		for (view in children) {
			if (view is TextColorSpanInterface) {
				(view as TextColorSpanInterface).setTextSize(size)
			}
		}
	}

	override fun setTextColor(color: Int) {
		for (view in children) {
			if (view is TextColorSpanInterface) {
				(view as TextColorSpanInterface).setTextColor(color)
			}
		}
	}

	override fun setTextStyle(style: Int) {
		for (view in children) {
			if (view is TextColorSpanInterface) {
				(view as TextColorSpanInterface).setTextStyle(style)
			}
		}
	}

	fun setCursorVisible(visible: Boolean) {
		for (view in children) {
			if (view is RichTextView) {
				view.isCursorVisible = visible
			}
		}
	}

	fun setFillBlankSpanListener(listener: FillBlankSpanListener?) {
		for (view in children) {
			if (view is RichTextView) {
				view.fillBlankSpanListener = listener
			}
		}
	}

	override fun provideFillBlankSpan(): List<FillBlankSpan> {
		return findChildFillBlankSpan(this)
	}

	override fun clearAnswer() {
		// Only children that are FillBlankSpanProvider are cleared; other children are skipped.
		for (i in 0 until childCount) {
			val view = getChildAt(i)
			if (view is FillBlankSpanProvider) {
				view.clearAnswer()
			}
		}
	}

	override fun setFillBlankSpanAnswer(answer: List<String?>?, rightList: List<Int>?, wrongList: List<Int>?, showBitmap: Boolean) {
		setChildAnswer(this, answer, rightList, wrongList, showBitmap)
	}

	override fun setFillBlankSpanAnswer(position: Int, answer: String?) {
		setChildAnswer(this, position, answer)
	}

	override fun addTextColorSpan(scoreWord: ScoreWord?, start: Int, end: Int) {
		// start..end are in the parent's offsets; the children's are within this row's resource.
		val rowStart = start - parentSourceStart
		val rowEnd = end - parentSourceStart
		for (view in children) {
			if (view is TextColorSpanInterface) {
				// Only cells lying wholly inside the range get the span; a cell that only partly
				// overlaps it is skipped.
				if (view.parentSourceStart >= rowStart && view.parentSourceEnd <= rowEnd) {
					// The row-relative range is passed on, so each cell applies the same
					// subtraction against its own parentSourceStart.
					view.addTextColorSpan(scoreWord, rowStart, rowEnd)
				}
			}
		}
	}

}
