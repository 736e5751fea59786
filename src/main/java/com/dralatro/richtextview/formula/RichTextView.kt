/*
 * Shows HTML that may hold <tex> formulas as styled, editable rich text. setMathText first swaps
 * every formula for a one-character mark and keeps the unescaped LaTeX in order. It then runs the
 * marked HTML through the tag handler and HtmlCompat, and walks the marks left to right, putting
 * an image span on each mark or, when drawing fails, writing the LaTeX back as text. Formula
 * pictures come from formulaBitmap, which uses the process-wide BitmapCacheUtil. The fill-blank
 * and colouring methods act on the view's editable text, so they only take effect after text has
 * been set.
 */
package com.dralatro.richtextview.formula

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import com.dralatro.rbvoicereview.bean.ScoreWord
import com.dralatro.rbvoicereview.util.ReviewResultUtil
import com.dralatro.richtextview.Util
import com.dralatro.richtextview.getfromnative.HtmlCompat
import com.dralatro.richtextview.htmltext.HtmlImageGetter
import com.dralatro.richtextview.htmltext.HtmlTagHandler
import com.dralatro.richtextview.htmltext.span.CenterImageSpan
import com.dralatro.richtextview.htmltext.span.FillBlankSpan
import com.dralatro.richtextview.input.FillBlankSpanProvider
import com.dralatro.richtextview.input.InputTextView
import com.dralatro.richtextview.input.TextColorSpanInterface
import com.dralatro.tiku.function.TikuTools
import com.orhanobut.logger.Logger
import org.jsoup.parser.Parser
import org.scilab.forge.jlatexmath.core.TeXFormula
import java.util.regex.Pattern

/**
 * Rich text with blanks to fill, pictures and formulas: the HTML is turned into styled text, and
 * each <tex>…</tex> formula is drawn as a picture in the line.
 */
class RichTextView : InputTextView, FillBlankSpanProvider, TextColorSpanInterface {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Offsets of this view's text within a larger parent text; addTextColorSpan(score_word, start,
     * end) subtracts parentSourceStart to map parent offsets onto this view.
     */
    override var parentSourceStart: Int = 0
    override var parentSourceEnd: Int = 0

    /**
     * Widest a formula picture may be; wider ones are scaled down. -1 means no limit.
     */
    private var textMaxWidth = -1

    fun setTextMaxWidth(width: Int) {
        textMaxWidth = width
    }

    /**
     * Keeps the current typeface and changes only its style.
     */
    override fun setTextStyle(style: Int) {
        setTypeface(typeface, style)
    }

    /**
     * Shows source (HTML, with <tex> formulas) in the given colour, size (sp) and style.
     */
    fun setMathText(
        source: String?, flags: Int, imageGetter: HtmlImageGetter, tagHandler: HtmlTagHandler,
        textColor: Int, textSize: Float, textStyle: Int
    ) {
        setTextColor(textColor)
        setTextSize(textSize)
        setTextStyle(textStyle)
        imageGetter.setTextView(this)
        tagHandler.setTextView(this)

        // Formulas are pulled out before HTML parsing, so the parser never sees their contents.
        // Each one becomes FORMULA_MARK and is collected in the order it appears; a null source is
        // treated as empty.
        val formulas = ArrayList<String>()
        val matcher = TEX_PATTERN.matcher(source ?: "")
        val marked = StringBuffer()
        while (matcher.find()) {
            // The LaTeX sits inside HTML, so entities such as &lt; are turned back into characters
            // before TeXFormula reads them.
            formulas.add(Parser.unescapeEntities(matcher.group(1), false))
            // FORMULA_MARK holds no $ or backslash, so appendReplacement inserts it literally.
            matcher.appendReplacement(marked, FORMULA_MARK)
        }
        matcher.appendTail(marked)

        // A null result from overrideTags is parsed as empty text.
        val html = tagHandler.overrideTags(marked.toString()) ?: ""
        val spanned = HtmlCompat.fromHtml(context, html, flags, imageGetter, tagHandler)
        // replace and setSpan below need a mutable builder; the parsed result is reused when it
        // already is one, or else copied into a new one.
        val builder = spanned as? SpannableStringBuilder ?: SpannableStringBuilder(spanned)

        var from = 0
        for (latex in formulas) {
            // Marks are searched for again because HTML parsing shifts offsets. Searching from
            // `from` pairs the n-th formula with the n-th mark still present.
            val pos = builder.toString().indexOf(FORMULA_MARK, from)
            // When no further mark is found, the remaining formulas are left out.
            if (pos < 0) {
                break
            }
            // TeXFormula throws on LaTeX it cannot parse; that case is logged and handled the same
            // way as a formula that cannot be drawn.
            val info = try {
                LaTeXInfo(TeXFormula(latex), pos, pos + 1, latex)
            } catch (e: Exception) {
                Logger.e(e, "formula: $latex")
                null
            }
            val bitmap = info?.let { formulaBitmap(it) }
            if (info == null || bitmap == null) {
                // an unreadable formula stays as its text
                builder.replace(pos, pos + 1, latex)
                // The search resumes after the inserted LaTeX, so its characters are not searched
                // for marks. Example: a mark at 10 and latex "x^2" give from = 13.
                from = pos + latex.length
                continue
            }
            val drawable = BitmapDrawable(resources, bitmap)
            drawable.setBounds(0, 0, bitmap.width, bitmap.height)
            // The span covers exactly the one mark character, [pos, pos + 1).
            builder.setSpan(CenterImageSpan(drawable, false), info.start, info.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            from = info.end
        }
        setText(builder)
    }

    /**
     * The formula drawn at this view's text size, scaled down to textMaxWidth; null when it
     * cannot be drawn.
     */
    private fun formulaBitmap(info: LaTeXInfo): Bitmap? {
        // The key holds the text size, the width limit and the LaTeX, so the same formula at
        // another size or limit is drawn anew rather than reused.
        val key = "tex_${paint.textSize}_${textMaxWidth}_${info.group}"
        BitmapCacheUtil.getInstance().getBitmapFromMemCache(key)?.let { return it }
        val bitmap = try {
            TikuTools.getBitmap(info.teXFormula, paint)
        } catch (e: Exception) {
            Logger.e(e, "formula: ${info.group}")
            return null
        }
        // Scaling keeps the aspect ratio using integer maths: 300×40 with a limit of 200 gives
        // 200×26 (8000 / 300 truncated). If scaleImage returns null, the unscaled bitmap is kept.
        val result = if (textMaxWidth > 0 && bitmap.width > textMaxWidth) {
            Util.scaleImage(bitmap, textMaxWidth, bitmap.height * textMaxWidth / bitmap.width) ?: bitmap
        } else {
            bitmap
        }
        // The scaled result is what gets cached; adding does nothing when the key is already
        // present.
        BitmapCacheUtil.getInstance().addBitmapToMemoryCache(key, result)
        return result
    }

    override fun provideFillBlankSpan(): List<FillBlankSpan>? {
        val editable = editableText
        // Collects every FillBlankSpan over the whole text; the array handed to Util.sortSpans is
        // the one returned, as a list.
        val spans = editable.getSpans(0, editable.length, FillBlankSpan::class.java)
        Util.sortSpans(spans, editable)
        return spans.toList()
    }

    override fun setFillBlankSpanAnswer(position: Int, answer: String?) {
        // A null answer is entered as an empty string.
        handleEnter(position, answer ?: "")
    }

    override fun setFillBlankSpanAnswer(answer: List<String?>?, rightList: List<Int>?, wrongList: List<Int>?, showBitmap: Boolean) {
        // Both index lists are copied into new mutable lists; null lists pass through as null.
        setAnswer(answer, rightList?.toMutableList(), wrongList?.toMutableList(), showBitmap)
    }

    override fun clearAnswer() {
        super.clearAnswer()
    }

    override fun addTextColorSpan(score_word: List<ScoreWord>?) {
        // Colours the whole editable text from the given scored words.
        addTextColorSpan(editableText, score_word)
    }

    /**
     * start and end are offsets in the parent's text; the word is coloured where it lies in this
     * view, from start - parentSourceStart on.
     */
    override fun addTextColorSpan(score_word: ScoreWord?, start: Int, end: Int) {
        score_word ?: return
        val editable: Editable = editableText
        // Example: parentSourceStart 20 and a word at 25..30 give 5..10 here. The end is clamped
        // to the text length, and a word that starts before this view or is empty after clamping
        // is skipped.
        val from = start - parentSourceStart
        val to = minOf(editable.length, end - parentSourceStart)
        if (from < 0 || from >= to) {
            return
        }
        // The colouring runs on a plain copy of the slice, so ReviewResultUtil sees only this
        // part. Each ForegroundColorSpan it adds is then copied back, shifted by from.
        val part = SpannableStringBuilder(editable.subSequence(from, to).toString())
        ReviewResultUtil.addTextColorSpan(part, listOf(score_word))
        for (span in part.getSpans(0, part.length, ForegroundColorSpan::class.java)) {
            // INCLUSIVE_EXCLUSIVE means text typed at the word's start takes its colour, while
            // text typed at its end does not.
            editable.setSpan(
                ForegroundColorSpan(span.foregroundColor),
                from + part.getSpanStart(span), from + part.getSpanEnd(span),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    companion object {
        /**
         * DOTALL lets a formula span several lines, and the lazy .*? keeps neighbouring formulas
         * apart.
         */
        private val TEX_PATTERN: Pattern = Pattern.compile("<tex>(.*?)</tex>", Pattern.DOTALL)
        /**
         * U+E000 is a Unicode private-use character, not expected in ordinary text.
         */
        private const val FORMULA_MARK = "\uE000"
    }
}
