/*
 * Returns a map entry's Int value as the value to sort or compare by.
 */
package com.dralatro.rbvoicereview.util

internal object ValueSelector : (MutableMap.MutableEntry<String, Int>) -> Comparable<*> {
    override fun invoke(entry: MutableMap.MutableEntry<String, Int>): Comparable<*> {
        return entry.value
    }
}
