/*
 * Pairs each review kind with a numeric type and a coreType string; every entry uses an en. prefix
 * except CNPinYin, which uses cn.
 */
package com.dralatro.rbvoicereview.constraint

enum class RBReviewType(val type: Int, val coreType: String) {

    Word(1, "en.word.score"),
    Sentence(2, "en.sent.score"),
    Paragraph(3, "en.pred.score"),
    QuestionsAndAnswers(4, "en.pqan.score"),
    Essay(5, "en.pict.score"),
    StoryRetell(6, "en.retell.score"),
    SingleChoiceQuestion(7, "en.choc.score"),
    Phonetic(8, "en.alpha.score"),
    CNPinYin(9, "cn.word.score"),

}
