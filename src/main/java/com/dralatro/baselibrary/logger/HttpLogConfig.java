/*
 * Compile-time constant that keeps HTTP logging off; the class cannot be instantiated.
 */
package com.dralatro.baselibrary.logger;

public final class HttpLogConfig {

    public static final boolean ENABLED = false;

    private HttpLogConfig() {
    }
}
