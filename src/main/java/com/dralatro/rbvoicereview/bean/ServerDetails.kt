/*
 * Plain holder of name, pid and version, referenced by BaseReviewResult.server.
 */
package com.dralatro.rbvoicereview.bean

class ServerDetails {
    var name: String? = null
    var pid: Long = 0L
    var version: String? = null
}
