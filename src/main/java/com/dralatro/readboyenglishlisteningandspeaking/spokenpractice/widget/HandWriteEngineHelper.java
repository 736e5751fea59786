/*
 * Holds three integer engine codes (0, 1, 2) and static checks that report which handwriting
 * engines can run.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.widget;

import android.content.Context;

/**
 * 手写引擎能力检测与引擎常量定义。
 */
public final class HandWriteEngineHelper {
    public static final int HANDWRITE_ENGINE_AUTO = 0;
    public static final int HANDWRITE_ENGINE_MYSCRIPT = 1;
    public static final int HANDWRITE_ENGINE_AIWRITE = 2;

    private HandWriteEngineHelper() {
    }

    public static boolean isAiWriteAvailable(Context context) {
        return HandWriteView.isHandWriteAvailable(context);
    }

    public static boolean isMyScriptAvailable(Context context) {
        return MyscriptHandWriteView.isMyScriptAvailable(context);
    }

    public static boolean isAnyHandWriteAvailable(Context context) {
        // MyScript is checked first, and the check stops there if it succeeds, so the AiWrite file
        // checks and their logging run only when MyScript is unavailable.
        return isMyScriptAvailable(context) || isAiWriteAvailable(context);
    }
}
