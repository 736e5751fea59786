/*
 * Stores the device uid in private shared preferences behind one process-wide instance.
 */
package com.dralatro.rbvoicereview

import android.content.Context
import android.content.SharedPreferences

/**
 * Small store of the speech review settings that must survive restarts, such as the generated
 * device uid.
 */
class PreferencesManager private constructor(context: Context) {

    /**
     * The application context is used so that the singleton does not keep an Activity alive.
     */
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun readUid(): String? {
        return preferences.getString(KEY_UID, null)
    }

    /**
     * apply writes the value to disk in the background. Writing null removes the key, so readUid
     * returns null again.
     */
    fun writeUid(uid: String?) {
        preferences.edit().putString(KEY_UID, uid).apply()
    }

    companion object {
        private const val PREFS_NAME = "rb_voice_review"
        private const val KEY_UID = "uid"

        @Volatile
        private var instance: PreferencesManager? = null

        @JvmStatic
        fun getInstance(context: Context): PreferencesManager {
            // Double-checked locking: the volatile field makes a finished instance visible to
            // other threads, and the lock ensures that only one instance is built.
            return instance ?: synchronized(this) {
                instance ?: PreferencesManager(context).also { instance = it }
            }
        }
    }
}
