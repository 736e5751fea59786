/*
 * Returns a map entry's String key as the value to sort or compare by.
 */
package com.dralatro.rbvoicereview.util

internal object KeySelector : (MutableMap.MutableEntry<String, Int>) -> Comparable<*> {
    override fun invoke(entry: MutableMap.MutableEntry<String, Int>): Comparable<*> {
        return entry.key
    }
}
