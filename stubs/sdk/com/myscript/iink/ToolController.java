// Stand-in for MyScript iink (not the vendor's code), written from the app's calls.
package com.myscript.iink;

import android.graphics.Color;

import java.util.EnumMap;
import java.util.Map;

/**
 * Which tool each pointer type uses, and each tool's style in the iink CSS form, e.g.
 * "color: #FF0000FF; -myscript-pen-width: 3.1" (colour #RRGGBB or #RRGGBBAA, width in mm).
 */
public class ToolController {
    private static final int DEFAULT_COLOR = Color.BLACK;
    private static final float DEFAULT_WIDTH_MM = 1f;

    private final Map<PointerType, PointerTool> mToolForType = new EnumMap<>(PointerType.class);
    private final Map<PointerTool, String> mStyles = new EnumMap<>(PointerTool.class);

    ToolController() {
        for (PointerType type : PointerType.values()) {
            mToolForType.put(type, PointerTool.PEN);
        }
    }

    public synchronized void setToolStyle(PointerTool tool, String style) {
        mStyles.put(tool, style);
    }

    public synchronized void setToolForType(PointerType type, PointerTool tool) {
        mToolForType.put(type, tool);
    }

    public synchronized PointerTool getToolForType(PointerType type) {
        return mToolForType.get(type);
    }

    synchronized int getColor(PointerTool tool) {
        String value = styleValue(tool, "color");
        if (value == null || !value.startsWith("#")) {
            return DEFAULT_COLOR;
        }
        try {
            long rgba = Long.parseLong(value.substring(1), 16);
            if (value.length() == 9) {
                return Color.argb((int) (rgba & 0xFF), (int) (rgba >> 24 & 0xFF), (int) (rgba >> 16 & 0xFF),
                        (int) (rgba >> 8 & 0xFF));
            } else if (value.length() == 7) {
                return (int) (0xFF000000L | rgba);
            }
        } catch (NumberFormatException ignored) {
            // not a colour: default
        }
        return DEFAULT_COLOR;
    }

    synchronized float getWidthMm(PointerTool tool) {
        String value = styleValue(tool, "-myscript-pen-width");
        try {
            return value != null ? Float.parseFloat(value) : DEFAULT_WIDTH_MM;
        } catch (NumberFormatException e) {
            return DEFAULT_WIDTH_MM;
        }
    }

    private String styleValue(PointerTool tool, String name) {
        String style = mStyles.get(tool);
        if (style == null) {
            return null;
        }
        for (String declaration : style.split(";")) {
            int colon = declaration.indexOf(':');
            if (colon > 0 && declaration.substring(0, colon).trim().equals(name)) {
                return declaration.substring(colon + 1).trim();
            }
        }
        return null;
    }
}
