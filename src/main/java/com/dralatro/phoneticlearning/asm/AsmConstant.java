package com.dralatro.phoneticlearning.asm;

/**
 * Size of the lesson panel in pixels (read from the panel_w / panel_h dimensions at start).
 */
public class AsmConstant {
    public static int PANEL_WIDTH;
    public static int PANEL_HEIGHT;
}
