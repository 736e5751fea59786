/*
 * Holds one activity notification record as a set of properties that each have a private setter,
 * so code outside the class can read them but never assign them.
 */
package com.dralatro.general.retrofit.backdata

class ActivityNotification {
        var id: Long = 0
            private set
        var area_name: String? = null
            private set
        var school_name: String? = null
            private set
        var act_name: String? = null
            private set
        var begin_time: String? = null
            private set
        var end_time: String? = null
            private set
        /**
         * Numeric properties start at 0 and text properties at null, so readers must handle null
         * text.
         */
        var act_status = 0
            private set
        var uuid: String? = null
            private set
        var rate = 0
            private set
        var jump_type = 0
            private set
        var jump_url: String? = null
            private set
        var act_type = 0
            private set
        var img_url: String? = null
            private set
        var create_time: String? = null
            private set
    }
