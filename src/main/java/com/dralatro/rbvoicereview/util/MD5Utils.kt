package com.dralatro.rbvoicereview.util

import java.security.MessageDigest

object MD5Utils {

    /**
     * 32 lowercase hex digits of the MD5 of the UTF-8 bytes of str.
     */
    @JvmStatic
    fun getStrMD5(str: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(str.toByteArray(Charsets.UTF_8))
        val sb = StringBuilder(32)
        for (b in digest) {
            sb.append(String.format("%02x", b.toInt() and 0xFF))
        }
        return sb.toString()
    }
}
