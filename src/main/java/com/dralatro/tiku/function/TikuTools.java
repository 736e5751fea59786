/*
 * Helpers for formula images and text: URL-encoding a formula for an image URL, drawing a
 * jlatexmath formula into a transparent bitmap sized from a TextPaint, and substituting specific
 * characters for one subject code.
 */
package com.dralatro.tiku.function;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextPaint;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.scilab.forge.jlatexmath.core.AjLatexMath;
import org.scilab.forge.jlatexmath.core.Insets;
import org.scilab.forge.jlatexmath.core.TeXFormula;
import org.scilab.forge.jlatexmath.core.TeXIcon;

public class TikuTools {
    /**
     * Returns the input unchanged if UTF-8 encoding fails.
     */
    public static String toURLEncoded(String paramString) {
        try {
            paramString = URLEncoder.encode(paramString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return paramString;
    }

    // 将数学公式转换成图片
    public static Bitmap getBitmap(TeXFormula teXFormula, TextPaint mpaint) {
        // Converts the paint's pixel text size to density-independent units for jlatexmath, e.g.
        // 48 px at density 3 gives 16.
        float size = mpaint.getTextSize() / mpaint.density;
        TeXIcon teXIcon = teXFormula.new TeXIconBuilder().setStyle(0).setSize(size)
                .setWidth(9, size, 0).setIsMaxWidth(true)
                .setInterLineSpacing(9,
                        AjLatexMath.getLeading(size))
                .build();
        // Five units of padding on each side are counted in getIconWidth and getIconHeight, so the
        // bitmap has room for them.
        teXIcon.setInsets(new Insets(5, 5, 5, 5));
        Bitmap createBitmap = Bitmap.createBitmap(teXIcon.getIconWidth(),
                teXIcon.getIconHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(createBitmap);
        // Colour 0 clears to fully transparent, so only the formula strokes are visible.
        canvas.drawColor(0);
        teXIcon.paintIcon(canvas, 0, 0);
        return createBitmap;
    }

    /**
     * Only subject 1 is converted, one character at a time through changeCode; any other subject
     * returns the string as given.
     */
    public static String changeStrCode(String string, int subject) {
        if (subject == 1) {
            char[] cs = string.toCharArray();
            for (int i = 0; i < cs.length; i++) {
                cs[i] = changeCode(cs[i]);
            }
            return new String(cs);
        }

        return string;
    }

    /**
     * Maps five specific input characters to fixed replacement characters; every other character
     * is returned unchanged.
     */
    public static char changeCode(char c) {
        char c1 = c;
        if (c1 == 'a') {
            c1 = (char) 57997;
        } else if (c1 == 257) {
            c1 = (char) 57993;
        } else if (c1 == 225) {
            c1 = (char) 57994;
        } else if (c1 == 462) {
            c1 = (char) 57995;
        } else if (c1 == 224) {
            c1 = (char) 57996;
        }
        return c1;
    }
}
