// Stand-in for MyScript iink (not the vendor's code), written from the app's calls.
package com.myscript.iink;

/** Export formats. JIIX is the JSON ink interchange format. */
public enum MimeType {
    JIIX
}
