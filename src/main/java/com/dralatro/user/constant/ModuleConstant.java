/*
 * Int ids for app modules and a few special markers, compared by value. The numbers are not in
 * declaration order and jump well past the small range, so code must use the constants rather than
 * positions or ranges.
 */
package com.dralatro.user.constant;

/**
 * Every member is a public static final int, so each value is inlined into the classes that use it
 * at compile time. Changing a value therefore needs those users to be recompiled. Values should
 * stay distinct, because a module is matched by plain equality.
 */
public class ModuleConstant {
    /**
     * Together with UserMould, this is one of only two ids that lie far outside the range from 0
     * to 36 used by the other modules.
     */
    public static final int MachineExam = 15315;
    /**
     * Zero marks an unknown module. OnlyVip and NON further down are negative, so these markers
     * never share a value with the positive module ids.
     */
    public static final int UnKnow = 0;
    /** 配音大师 **/
    public static final int Dubbing = 1;
    /** 朗读跟练 **/
    public static final int SpeakPractice_ReadText = 2;
    /** 单词跟练-扫描阅读识别 **/
    public static final int SpeakPractice_ReadWord = 10;
    /** 单词听写 **/
    public static final int SpeakPractice_WordDictation = 11;
    /** 单词练习 **/
    public static final int SpeakPractice_WordPractice = 12;
    /** 看视频跟练 **/
    public static final int SpeakPractice_WatchVideo = 13;
    /** 背单词-单词听写 **/
    public static final int WordRemember = 14;
    /** 点读机-单词背诵 **/
    public static final int SpeakPractice_Recite_Word = 34;

    /** 错题巩固 **/
    public static final int WrongQuestion = 3;
    /** 微课 **/
    public static final int MicrolearningVideo = 4;
    /** 语音评测 **/
    public static final int PhoneticLearning = 5;
    /** 往期试卷 **/
    public static final int SetPapers = 6;
    /** 专项练习 **/
    public static final int SpecialSubject = 7;
    /** 单词本 **/
    public static final int WordBook = 8;
    /** 课外阅读 **/
    public static final int ExtracurricularRead = 9;
    /** 阅读拓展 -同步阅读列表了里面的AI伴读阅读 **/
    public static final int ReadExpansion = 19;
    /** AI同步听力 **/
    public static final int SyncListen = 17;
    /** AI同步阅读 --- 隐形 **/
    public static final int SyncRead = 18;
    /** Hide AI同步听力  **/
    public static final int Hide_Sync_Listen = 35;
    /** Hide AI同步阅读  **/
    public static final int Hide_Sync_Read = 36;
    /** 分级阅读 **/
    public static final int LevelRead = 21;
    /** 每日美文 **/
    public static final int ChinaStory = 22;
    /** 扫描阅读-扫一扫 **/
    public static final int Scan_Code = 30;
    /** 搜索单词 **/
    public static final int Search_Word = 31;
    /** AI对话 **/
    public static final int AiConversation = 15;
    /** 课后作业 **/
    public static final int HomeWork = 16;
    /** 密码修改 **/
    public static final int ChangePassWord = 20;
    /** 跟读朗读-扫描阅读中RT(RESPONSETOOL)功能 **/
    public static final int ReadText_ChinaStory = 29;
    /** 用户群控模块 **/
    public static final int UserMould = 586468;


    /** 地区年级限制 **/
    public static final int Regional_And_Grade_Restrictions = 33;
    /** 只有会员能用 **/
    public static final int OnlyVip = -2;
    /** 不限制 **/
    public static final int NON = -1;
}
