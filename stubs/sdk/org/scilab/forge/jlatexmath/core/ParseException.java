// Stand-in for the jlatexmath Android port (not the vendor's code), written from the app's calls; it hands on to ru.noties:jlatexmath-android.
package org.scilab.forge.jlatexmath.core;

/** The formula text is not valid LaTeX. Unchecked, like the served library's own. */
public class ParseException extends RuntimeException {
    public ParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
