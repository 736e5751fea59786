/*
 * Holds one class's score statistics. These are a student's score beside the class average,
 * minimum, maximum and total, the expected and submitted counts, per-question results in
 * QstAnalysis, and the head count per five score bands in ScorePart. All numbers default to zero
 * and both nested values default to null.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.bean.classanalysis

class Analysis {
    var F_stu_score = 0.00f             //个人得分
    var F_avg_score = 0.00f             //平均分
    var F_min_score = 0.00f             //最低分
    var F_max_score = 0.00f             //最高分
    var F_total_socre = 0.00f           //总分
    var F_student_num = 0               //应考人数
    var F_submit_num = 0                //提交人数
    /**
     * Both the list and its elements may be null.
     */
    var F_qst_analysis:ArrayList<QstAnalysis?>? = null
    var F_score_part:ScorePart? = null

    class ScorePart {
        var F_greater_ninety = 0                    //90分以上总人数
        var F_eighty_ninety  = 0                 //80-90分总人数
        var F_seventy_eighty  = 0                   //70-80总人数
        var F_sixty_seventy  = 0                 //60-70总人数
        var F_less_sixty  = 0                       //60分以下总人数
    }

    class QstAnalysis {
        var F_id:Long = 0
        var F_stu_score:Float = 0.00f
        var F_avg_score:Float = 0.00f
        var F_highest_score:Float = 0.00f
        var F_lowest_score:Float = 0.00f
    }
}
