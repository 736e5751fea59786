/*
 * Wraps a nullable list of ActivityNotification records, so readers must check for null as well as
 * for an empty list.
 */
package com.dralatro.general.retrofit.backdata

class ActivityNotificationList {
    var list: List<ActivityNotification>? = null
}
