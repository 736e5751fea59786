/*
 * Plain mutable holder for one dialog turn's scores, an audio path and a raw JSON string;
 * everything starts at zero or empty except questionScores, which starts at 100.
 */
package com.dralatro.general.bean.aiconversation

class Dialogs {

    var did = 0                     // 机器说的第几句话
    var score = 0                   // 个人意愿度
    var accuracyScore = 0           // 准确度
    var completeScore = 0           // 完整度
    var fluencyScore = 0            // 流畅度
    var path = ""
    var questionScores = 100

    var mJSONObjectStr = ""
}
