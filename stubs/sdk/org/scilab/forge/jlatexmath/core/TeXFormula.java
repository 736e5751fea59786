// Stand-in for the jlatexmath Android port (not the vendor's code), written from the app's calls; it hands on to ru.noties:jlatexmath-android.
package org.scilab.forge.jlatexmath.core;

/** A parsed LaTeX formula (served org.scilab.forge.jlatexmath.TeXFormula). */
public class TeXFormula {
    private final org.scilab.forge.jlatexmath.TeXFormula mFormula;

    public TeXFormula(String latex) {
        try {
            mFormula = new org.scilab.forge.jlatexmath.TeXFormula(latex);
        } catch (org.scilab.forge.jlatexmath.ParseException e) {
            throw new ParseException(e.getMessage(), e);
        }
    }

    /** Builds the icon of this formula; sizes and units as in the served TeXIconBuilder. */
    public class TeXIconBuilder {
        private final org.scilab.forge.jlatexmath.TeXFormula.TeXIconBuilder mBuilder = mFormula.new TeXIconBuilder();

        public TeXIconBuilder setStyle(int style) {
            mBuilder.setStyle(style);
            return this;
        }

        public TeXIconBuilder setSize(float size) {
            mBuilder.setSize(size);
            return this;
        }

        public TeXIconBuilder setWidth(int unit, float width, int align) {
            mBuilder.setWidth(unit, width, align);
            return this;
        }

        public TeXIconBuilder setIsMaxWidth(boolean isMaxWidth) {
            mBuilder.setIsMaxWidth(isMaxWidth);
            return this;
        }

        public TeXIconBuilder setInterLineSpacing(int unit, float spacing) {
            mBuilder.setInterLineSpacing(unit, spacing);
            return this;
        }

        public TeXIcon build() {
            return new TeXIcon(mBuilder.build());
        }
    }
}
