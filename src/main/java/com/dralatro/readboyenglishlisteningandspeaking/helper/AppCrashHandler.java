/*
 * Logs every uncaught exception through Logger and then hands it to the default handler that was
 * installed before this one. Calling getInstance is enough to install it, since the private
 * constructor calls initCrashHandler.
 */
package com.dralatro.readboyenglishlisteningandspeaking.helper;

import com.orhanobut.logger.Logger;

/**
 * Description: CrashHandler
 * 使用场景：当程序中未捕获的异常。导致crash
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = AppCrashHandler.class.getCanonicalName();

    private static AppCrashHandler INSTANCE;
    // CrashHander的系统默认的
    private static Thread.UncaughtExceptionHandler DEFAULT_HANDLER;

    public static AppCrashHandler getInstance(){
        if (INSTANCE==null){
            INSTANCE = new AppCrashHandler();
        }
        return INSTANCE;
    }

    //初始化异常拦截器
    public void initCrashHandler() {
        // Prevents a second install, which would store this object as its own previous handler and
        // make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            return;
        }
        // 获取系统的默认的异常捕获
        DEFAULT_HANDLER = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    private AppCrashHandler() {
       this.initCrashHandler();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {

        Logger.e(e,TAG +"  "+ e.getMessage());

        if (DEFAULT_HANDLER != null) {
            DEFAULT_HANDLER.uncaughtException(t, e);
        }
    }
}
