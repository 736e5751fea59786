/*
 * Result of a homework upload; sendback defaults to zero.
 */
package com.dralatro.homework.retrofit.bean

/**
 * 作业上传结果实体类
 */
class HomeworkUploadCallBack {
    var sendback:Int = 0
}
