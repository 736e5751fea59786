/*
 * A class with no fields, so only its type carries meaning.
 */
package com.dralatro.aiconversation.eventbus

class UserInfoUpdateEvent {
}
