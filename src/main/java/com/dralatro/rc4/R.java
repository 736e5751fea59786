package com.dralatro.rc4;

/**
 * 资源文件类
 */
public final class R {

    private R() {}

}
