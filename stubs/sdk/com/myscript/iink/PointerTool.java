// Stand-in for MyScript iink (not the vendor's code), written from the app's calls.
package com.myscript.iink;

/** What a pointer does on the page. */
public enum PointerTool {
    PEN
}
