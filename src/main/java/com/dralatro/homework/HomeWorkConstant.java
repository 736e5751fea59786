/*
 * Defines the integer codes that identify each homework type, with the Chinese comments naming
 * them, and turns a code into a display label. PARAM_HOMEWORK_REQUEST_TYPE gathers every code
 * declared here. getDetailTypeName(int) maps each of them to a label through one switch, with
 * several codes sharing the same label. The two-argument getDetailTypeName builds on the
 * one-argument version and adds an answer-mode suffix only for the exam and textbook codes. All
 * members are static and the class keeps no state.
 */
package com.dralatro.homework;

/**
 *
 * 作业类型常量
 */

public class HomeWorkConstant {

    /**
     * 中国故事
     */
    public static final int Chinese_Story = -232;
    /**
     * 课文逐句跟读
     */
    public static final int SpeakPractice_Sentence = -203;
    /**
     * 课文整篇朗读
     */
    public static final int SpeakPractice_Paragraph = -204;
    /**
     * 分级阅读
     */
    public static final int Leveled_Reading = -233;
    /**
     * 情景口语
     */
    public static final int AI_Conversation = -236;
    /**
     * 听说考试
     */
    public static final int SetPapers_Complete = -18;
    /**
     * 听说考试 组合题
     */
    public static final int SetPapers_Combo = -19;
    /**
     * 音标学习
     */
    public static final int PhoneticLearning = -211;

    /**
     * 绘本阅读
     */

    public static final int PictureBookReading = -220;


    /**
     * 微课视频
     */
    public static final int MicrolearningVideo_MicroClass = -221;
    /**
     * 微课视频
     */
    public static final int MicrolearningVideo_BoutiqueVideo = -222;
    /**
     * 听说读写同步
     */
    public static final int SyncListenRead_Complete = -223;
    /**
     * 听说读写同步
     */
    public static final int SyncListenRead_Combo = -224;

    /**
     * 我的教辅
     */
    public static final int TEXTBOOK = -229;

    /**
     * Gets the same label as SpeakPractice_Sentence (-203) and SpeakPractice_Sentence_New (-227)
     * in getDetailTypeName, so these three codes look alike to a user although they stay distinct
     * values.
     */
    public static final int SpeakPractice_New_Sentence = -230;      //句子训练
    /**
     * 同步词汇
     */
    public static final int SpeakPractice_FollowRead = -205;    //同步单词跟读
    public static final int SpeakPractice_Dictate = -206;       //同步单词听写
    public static final int SpeakPractice_EngToCh = -207;       //同步单词英译中
    public static final int SpeakPractice_ChToEng = -208;       //同步单词中译英
    public static final int SpeakPractice_ListenSelectWord = -209;  //听音选词
    public static final int SpeakPractice_ListenSelectWordMean = -210;  //听音选义
    /**
     * 课标词汇
     */
    public static final int WordRemember_FollowRead = -214;    //课标单词跟读
    /**
     * Mirrors the six 同步词汇 drills at -205 to -210 one for one, at -214 to -219; getDetailTypeName
     * gives each of these a 课标词汇 label so the two word lists stay apart in the display.
     */
    public static final int WordRemember_Dictate = -215;       //课标单词听写
    public static final int WordRemember_EngToCh = -216;       //课标单词英译中
    public static final int WordRemember_ChToEng = -217;       //课标单词中译英
    public static final int WordRemember_ListenSelectWord = -218;  //听音选词
    public static final int WordRemember_ListenSelectWordMean = -219;  //听音选义

    /**
     * 课外阅读
     */
    public static final int ExtracurricularRead_Sentence = -212;    //课外阅读-逐句跟读
    /**
     * -212 and -213 are the only codes whose label starts with 课外阅读; the plain 课文 sentence and
     * paragraph labels belong to other codes.
     */
    public static final int ExtracurricularRead_Paragraph = -213;   //课外阅读-整篇朗读

    /**
     * Both dubbing codes share the single label 趣配音, so the label alone cannot tell popular
     * dubbing from newbie dubbing.
     */
    public static final int Dubbing_Popular = -201;     //趣配音_热门配音
    public static final int Dubbing_Newbie = -202;      //趣配音_新手配音


    /**
     * Labelled like SpeakPractice_Sentence (-203) and SpeakPractice_Paragraph (-204) respectively.
     */
    public static final int SpeakPractice_Sentence_New = -227;      //句子训练
    public static final int SpeakPractice_Paragraph_New = -228;     //段落训练


    /**
     * The three recite-text codes for English and Chinese (-243, -246, -245) all show as 背课文,
     * while -242 shows as 背单词.
     */
    public static final int SpeakPractice_Recite_Old = -243;        //英语背课文
    public static final int SpeakPractice_Recite_Word = -242;       //背单词
    public static final int SpeakPractice_Recite = -246;            //背课文
    /**
     * Both Chinese sentence codes, -244 and -240, share the label 课文逐句跟读 with the English sentence
     * codes, and -239 shares 课文整篇朗读. The label therefore does not reveal that the homework comes
     * from the Chinese story material.
     */
    public static final int Chinese_Story_Sentence_New = -244;       //中文 句子训练
    public static final int Chinese_Story_Sentence = -240;       //中文 句子训练
    public static final int Chinese_Story_Paragraph = -239;      //中文 段落训练
    public static final int Chinese_Story_Phase = -241;       //中文 分段跟读
    public static final int Chinese_Story_Recite = -245;           //中文背课文
    /**
     * Shares the label 课文分段跟读 with Chinese_Story_Phase (-241).
     */
    public static final int SpeakPractice_Phase = -231;       //英文 分段跟读

    /**
     * Holds each of the 42 type codes declared above exactly once, in its own order. The switch in
     * getDetailTypeName rejects repeated case values at compile time, which keeps the codes
     * distinct. A new type has to be added both here and as a case there, or it is missing from
     * this list and shows as 未知.
     */
    public static final int[] PARAM_HOMEWORK_REQUEST_TYPE = {
            SetPapers_Complete,
            SetPapers_Combo,

            Dubbing_Popular,
            Dubbing_Newbie,
            SpeakPractice_Sentence,
            SpeakPractice_Paragraph,
            SpeakPractice_FollowRead,
            SpeakPractice_Dictate,
            SpeakPractice_EngToCh,

            SpeakPractice_ChToEng,
            SpeakPractice_ListenSelectWord,
            SpeakPractice_ListenSelectWordMean,
            PhoneticLearning,

            ExtracurricularRead_Sentence,
            ExtracurricularRead_Paragraph,

            WordRemember_FollowRead,
            WordRemember_Dictate,
            WordRemember_EngToCh,
            WordRemember_ChToEng,
            WordRemember_ListenSelectWord,
            WordRemember_ListenSelectWordMean,
            //微课视频 和 听说读写同步
            PictureBookReading,
            MicrolearningVideo_MicroClass,
            MicrolearningVideo_BoutiqueVideo,
            SyncListenRead_Complete,
            SyncListenRead_Combo,

            SpeakPractice_Sentence_New,
            SpeakPractice_Paragraph_New,
            TEXTBOOK,
            SpeakPractice_New_Sentence,
            SpeakPractice_Phase,
            Chinese_Story,
            Leveled_Reading,
            // 情景口语
            AI_Conversation,

            Chinese_Story_Paragraph,
            Chinese_Story_Sentence,
            Chinese_Story_Phase,
            SpeakPractice_Recite_Word,
            Chinese_Story_Sentence_New,
            SpeakPractice_Recite_Old,
            Chinese_Story_Recite,
            SpeakPractice_Recite
    };

    /**
     * 获取作业类型名称，听说考试和我的教辅附带答题模式
     *
     * @param homeworkType 作业类型
     * @param answerType   答题模式，1为考试模式，2为练习模式
     * @return 作业类型名称
     */
    public static String getDetailTypeName(int homeworkType, int answerType) {
        // Starts from the plain label, so an unknown code still yields 未知 and gets no suffix.
        String homeworkSetName = getDetailTypeName(homeworkType);
        // Only the two listening-speaking exam codes and 我的教辅 carry an answer mode; for any other
        // type answerType is ignored, e.g. (-203, 1) gives just 课文逐句跟读.
        if (homeworkType == SetPapers_Complete
                || homeworkType == SetPapers_Combo
                || homeworkType == HomeWorkConstant.TEXTBOOK) {
            // Values other than 1 and 2 add nothing: (-18, 1) gives 听说考试-考试模式, (-229, 2) gives
            // 我的教辅-练习模式, and (-229, 0) gives 我的教辅.
            if (answerType == 1) {
                homeworkSetName += "-考试模式";
            } else if (answerType == 2) {
                homeworkSetName += "-练习模式";
            }
        }
        return homeworkSetName;
    }

    /**
     * 获取作业类型名称
     *
     * @param homeworkType 作业类型
     * @return 作业类型名称，未知类型返回"未知"
     */
    public static String getDetailTypeName(int homeworkType) {
        // Default for any value not matched below. Every code declared in this class has a case,
        // so 未知 is returned only for outside values such as 0.
        String homeworkSetName = "未知";
        switch (homeworkType) {
            case SetPapers_Complete:
            case SetPapers_Combo:
                homeworkSetName = "听说考试";
                break;
            case Dubbing_Popular:
            case Dubbing_Newbie:
                homeworkSetName = "趣配音";
                break;
            case MicrolearningVideo_MicroClass:
            case MicrolearningVideo_BoutiqueVideo:
                homeworkSetName = "微课视频";
                break;
            case PictureBookReading:
                homeworkSetName = "绘本阅读";
                break;
            // Three English sentence codes fall through to one label; Chinese_Story_Sentence and
            // Chinese_Story_Sentence_New reach the same text further down.
            case SpeakPractice_Sentence_New:
            case SpeakPractice_New_Sentence:
            case SpeakPractice_Sentence:
                homeworkSetName = "课文逐句跟读";
                break;
            case SpeakPractice_Paragraph_New:
            case SpeakPractice_Paragraph:
                homeworkSetName = "课文整篇朗读";
                break;
            case SpeakPractice_Phase:                 //英语分段跟读
            case Chinese_Story_Phase:
                homeworkSetName = "课文分段跟读";
                break;
            // From here to the 课外阅读 cases, each vocabulary code has its own case, alternating 同步
            // and 课标 so each drill name appears for both word lists.
            case SpeakPractice_FollowRead:          //同步单词跟读
                homeworkSetName = "同步词汇跟读";
                break;
            case WordRemember_FollowRead:
                homeworkSetName = "课标词汇跟读";
                break;
            case SpeakPractice_Dictate:
                homeworkSetName = "同步词汇听写";
                break;
            case WordRemember_Dictate:
                homeworkSetName = "课标词汇听写";
                break;
            case SpeakPractice_EngToCh:
                homeworkSetName = "同步词汇练习英译中";
                break;
            case WordRemember_EngToCh:
                homeworkSetName = "课标词汇练习英译中";
                break;
            case SpeakPractice_ChToEng:
                homeworkSetName = "同步词汇练习中译英";
                break;
            case WordRemember_ChToEng:
                homeworkSetName = "课标词汇练习中译英";
                break;
            case SpeakPractice_ListenSelectWord:
                homeworkSetName = "同步词汇练习听音选词";
                break;
            case WordRemember_ListenSelectWord:
                homeworkSetName = "课标词汇练习听音选词";
                break;
            case SpeakPractice_ListenSelectWordMean:
                homeworkSetName = "同步词汇练习听音选义";
                break;
            case WordRemember_ListenSelectWordMean:
                homeworkSetName = "课标词汇练习听音选义";
                break;
            case ExtracurricularRead_Sentence:
                homeworkSetName = "课外阅读逐句跟读";
                break;
            case ExtracurricularRead_Paragraph:
                homeworkSetName = "课外阅读整篇朗读";
                break;
            case PhoneticLearning:
                homeworkSetName = "音标学习";
                break;
            case SyncListenRead_Complete:
            case SyncListenRead_Combo:
                homeworkSetName = "听说读写同步";
                break;
            case TEXTBOOK:
                homeworkSetName = "我的教辅";
                break;
            case Chinese_Story:
                homeworkSetName = "中国故事";
                break;
            case Leveled_Reading:
                homeworkSetName = "分级阅读";
                break;
            case SpeakPractice_Recite_Word:
                homeworkSetName = "背单词";
                break;
            case SpeakPractice_Recite:
            case SpeakPractice_Recite_Old:
            case Chinese_Story_Recite:
                homeworkSetName = "背课文";
                break;
            // The Chinese story paragraph and sentence codes reuse the English 课文 labels, while
            // the 中国故事 label goes only to -232.
            case Chinese_Story_Paragraph:
                homeworkSetName = "课文整篇朗读";
                break;
            case Chinese_Story_Sentence:
            case Chinese_Story_Sentence_New:
                homeworkSetName = "课文逐句跟读";
                break;
            case AI_Conversation:
                 homeworkSetName = "情景口语";
                 break;
            // Leaves the 未知 default in place.
            default:
                break;
        }
        return homeworkSetName;
    }
}
