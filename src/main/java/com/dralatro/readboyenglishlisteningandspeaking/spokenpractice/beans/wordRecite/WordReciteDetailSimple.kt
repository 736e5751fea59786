package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite

open class WordReciteDetailSimple {

    /**
     * 主键
     */
    var id: Long = 0L

    /**
     * 用户id
     */
    var uid: String = ""

    /**
     * 哪一本书籍
     */
    var book_id: String = ""

    /**
     * 哪一个段落
     */
    var section_id: String = ""

    /**
     * 单词学习情况, json格式, 记录是否认识该单词, {@link WordRecognized}
     */
    var word_recite: String? = ""

    /**
     * 单词练习情况, json 数组格式, {@link WordPractice}
     */
    var word_practice: String? = ""

    /**
     * 单词测试情况, json 数组格式, {@link WordListen}
     */
    var word_listen: String? = ""

    /**
     * 测试结果, 0-0-0-0, 代表对认读, 拼读, 口说, 听写四个页面的完成情况, 表示认真学习完成该页面, 否则没学习完成
     */
    var finished: Int = 0b0000

    /**
     * 分数
     */
    var score: Int = 0

    /**
     * 学习类型
     */
    var study_type: Int = 1

    /**
     * 单词数量
     */
    var word_num: Int = 8

    /**
     * 学习耗时
     */
    var time_consuming: Long = 0


}
