/*
 * Holds static helpers: stack trace text that skips host lookup failures, a null check, and deep
 * copies made by a Gson JSON round trip.
 */
package com.dralatro.baselibrary.utils

import com.google.gson.Gson
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.Type
import java.net.UnknownHostException
import java.util.Objects

object Util {
    @JvmStatic
    fun getStackTraceString(tr: Throwable?): String {
        // If any cause in the chain is an UnknownHostException, return an empty stack trace
        var t = tr
        if (tr == null) {
            return ""
        }

        // Walks the whole cause chain, so an UnknownHostException wrapped at any depth yields an
        // empty string.
        while (t != null) {
            if (t is UnknownHostException) {
                return ""
            }
            t = t.cause
        }

        val sw = StringWriter()
        val pw = PrintWriter(sw)
        // Prints the outer throwable, whose output includes its causes.
        tr.printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }

    @JvmStatic
    fun <T> checkNotNull(obj: T): T {
        // Throws NullPointerException when obj is null, otherwise returns it unchanged.
        return Objects.requireNonNull(obj)
    }

    @JvmStatic
    @Suppress("deprecation")
    fun <T> deepCopy(obj: T, clazz: Class<T>?): T {
        // Serializes to JSON and parses back, so the copy holds only what Gson writes and reads
        // for the target type.
        val gson = Gson()
        val json = gson.toJson(obj)
        return gson.fromJson(json, clazz)
    }

    @JvmStatic
    @Suppress("deprecation")
    fun <T> deepCopy(obj: T, type: Type): T {
        val gson = Gson()
        val json = gson.toJson(obj)
        return gson.fromJson(json, type)
    }
}
