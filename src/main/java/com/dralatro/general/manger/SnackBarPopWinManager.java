/*
 * Lazily created singleton that starts one background HandlerThread at construction and hands out
 * a Handler bound to its looper, so posted work runs off the main thread in posting order.
 */
package com.dralatro.general.manger;

import android.os.Handler;
import android.os.HandlerThread;

public class SnackBarPopWinManager {

    private static SnackBarPopWinManager instance;
    private final Handler workHandler;

    public static SnackBarPopWinManager getInstance() {
        if (instance == null){
            instance = new SnackBarPopWinManager();
        }
        return instance;
    }

    private SnackBarPopWinManager(){
        HandlerThread handlerThread = new HandlerThread("snackbar-ui-thread");
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
    }

    public Handler getSnackbarWorkHandler(){
        return workHandler;
    }
}
