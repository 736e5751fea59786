// Stand-in for the jlatexmath Android port (not the vendor's code), written from the app's calls; it hands on to ru.noties:jlatexmath-android.
package org.scilab.forge.jlatexmath.core;

import android.graphics.Canvas;

import ru.noties.jlatexmath.awt.AndroidGraphics2D;
import ru.noties.jlatexmath.awt.Color;

/** A laid-out formula that paints itself on a Canvas (through the served Graphics2D adapter). */
public class TeXIcon {
    private final org.scilab.forge.jlatexmath.TeXIcon mIcon;

    TeXIcon(org.scilab.forge.jlatexmath.TeXIcon icon) {
        mIcon = icon;
    }

    public void setInsets(Insets insets) {
        mIcon.setInsets(new ru.noties.jlatexmath.awt.Insets(insets.top, insets.left, insets.bottom, insets.right));
    }

    public int getIconWidth() {
        return mIcon.getIconWidth();
    }

    public int getIconHeight() {
        return mIcon.getIconHeight();
    }

    /** Paints the formula with its top-left corner at (x, y), in black unless it sets colours. */
    public void paintIcon(Canvas canvas, int x, int y) {
        AndroidGraphics2D graphics = new AndroidGraphics2D();
        graphics.setCanvas(canvas);
        mIcon.paintIcon(() -> Color.black, graphics, x, y);
    }
}
