/*
 * Wraps an Analysis with the assignment's type detail, title, resource ids and upload time;
 * strings default to empty and the analysis to null.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.bean.classanalysis

class ClassAnalysisData {
    var F_analysis: Analysis? = null
    var F_type_detail: Int = 0                      //类型具体分类

    var F_create_datetime = ""                      //上传分数的时间
    var F_homework_resource_id = ""                 //班级作业ID
    var F_resource_id = ""                          //资源ID
    var F_title = ""                                //标题
}
