/*
 * Base for per-module key-value stores: each subclass names its own private SharedPreferences
 * file, and the typed methods read and write that file. Saves commit synchronously and return
 * whether the write succeeded; reads fall back to the given default when the key is absent.
 */
package com.dralatro.general.helper

import android.content.Context
import android.content.SharedPreferences

import com.dralatro.general.BaseApplication

/**
 * SharedPreferences 管理帮助类
 */
abstract class BaseSPHelper {

    /**
     * Built while the base class is being constructed, so getSPName runs before any subclass field
     * is set and must not rely on one.
     */
    protected val mSP: SharedPreferences = BaseApplication.getInstance().applicationContext
        .getSharedPreferences(getSPName(), Context.MODE_PRIVATE)

    /**
     * SharedPreferences 名称，每个模块继承该类时都应该指定独立的SP名称
     */
    abstract fun getSPName(): String

    /**
     * 保存字符串类型的数据
     */
    fun saveString(key: String, value: String) : Boolean {
        return mSP.edit().putString(key, value).commit()
    }

    /**
     * 保存整数类型的数据
     */
    fun saveInt(key: String, value: Int) : Boolean {
        return mSP.edit().putInt(key, value).commit()
    }

    /**
     * 保存长整型数字类型的数据
     */
    fun saveLong(key: String, value: Long) : Boolean {
        return mSP.edit().putLong(key, value).commit()
    }

    /**
     * 保存Boolean 类型的数据
     */
    fun saveBoolean(key: String, value: Boolean) : Boolean {
        return mSP.edit().putBoolean(key, value).commit()
    }

    /**
     * 读取字符串类型的数据
     * @return 若读取失败则返回 defValue，默认为空字符串
     */
    fun getString(key: String, defValue: String = "") : String {
        // The elvis operator turns a null result from getString into defValue, so the return type
        // stays non-null.
        return mSP.getString(key, defValue) ?: defValue
    }

    /**
     * 读取Boolean 类型的数据
     * @return 若读取失败则默认为 false
     */
    fun getBoolean(key: String, defValue: Boolean = false) : Boolean {
        return mSP.getBoolean(key, defValue)
    }

    /**
     * 读取整数类型的数据
     * @return 若读取失败则默认为 -1
     */
    fun getInt(key: String, defValue: Int = -1) : Int {
        // With the default of -1, a stored -1 and a missing key read the same.
        return mSP.getInt(key, defValue)
    }

    /**
     * 读取长整型数字类型的数据
     * @return 若读取失败则默认为 -1
     */
    fun getLong(key: String, defValue: Long = -1) : Long {
        return mSP.getLong(key, defValue)
    }
}
