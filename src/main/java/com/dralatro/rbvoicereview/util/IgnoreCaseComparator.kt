/*
 * Compares a given string with the stored string, ignoring letter case.
 */
package com.dralatro.rbvoicereview.util

/**
 * 忽略大小写的比较器
 */
internal class IgnoreCaseComparator(private val str: String) : (String) -> Int {
    override fun invoke(bigStr: String): Int {
        return bigStr.compareTo(str, ignoreCase = true)
    }
}
