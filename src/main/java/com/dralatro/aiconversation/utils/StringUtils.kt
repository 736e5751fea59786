/*
 * Turns a string into its MD5 digest written as lowercase hex, returning the input unchanged when
 * it is empty or MD5 is unavailable.
 */
package com.dralatro.aiconversation.utils

import android.text.TextUtils
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.jvm.JvmStatic

class StringUtils {

    companion object{

        @JvmStatic
        fun  getMd5(s:String):String{
            if (TextUtils.isEmpty(s)) {
                return s
            }
            try {
                //获取到 MD5加密对象
                val digest = MessageDigest.getInstance("md5")
                //将输入内容转化为 byte
                digest.update(s.toByteArray())
                //将加密后的值设置为一个 16进制的字符串
                val result: ByteArray = digest.digest()
                val sb = java.lang.StringBuffer()
                for (b in result) {
                    // Masking turns the signed byte into 0–255. A value under 16 gets a leading
                    // zero so every byte adds two digits, e.g. -1 gives "ff" and 10 gives "0a".
                    val number = b.toInt() and 0xff
                    if (number < 16) {
                        sb.append("0")
                    }
                    sb.append(Integer.toHexString(number))
                }
                //转化为字符串
                return sb.toString()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                return s
            }
        }
    }



}
