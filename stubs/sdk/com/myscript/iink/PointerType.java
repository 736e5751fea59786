// Stand-in for MyScript iink (not the vendor's code), written from the app's calls.
package com.myscript.iink;

/** The kind of device behind a pointer: a stylus (PEN) or a finger (TOUCH). */
public enum PointerType {
    PEN, TOUCH
}
