/*
 * Holds one exam question's data: plain fields with getters and setters, plus helpers that scan
 * the accessory list for the first entry of a given numeric type and pull out speech file paths,
 * text, options, timings or play counters. The playback helpers come in groups per accessory type
 * (a path, a speech-times count, an interval, a played count, and an add method that bumps the
 * count), so a player can track repeats on the shared Accessory objects. SubQst2Role1Qst turns
 * sub_questions into the level-2 list role1Qst, scoring each child from its first Section. User
 * answers live in a positional string list that the setUserAnswer overloads grow and pad.
 */
package com.dralatro.general.DataPaperCell;

import android.text.Html;
import android.text.Spanned;

import com.dralatro.general.helper.PaperResourceLoadHelper;
import com.dralatro.general.room.paper.flow.Flow;
import com.dralatro.general.utils.ToastUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 试题数据
 */
public class QstDetail implements Serializable {
    /**
     * Question kind codes numbered 1 to 7, declared as plain int constants rather than an enum, so
     * the type field can still hold any int value.
     */
    public static final int Words = 1;
    public static final int Sentence = 2;
    public static final int Read_Aloud = 3;
    public static final int Questions_And_Answers = 4;
    public static final int Picture_Essay = 5;
    public static final int Story_Retell = 6;
    public static final int Word_Options = 7;

    /**
     * Almost every helper below scans this list in order and takes the first entry whose getType()
     * matches its own code, so when several entries share a type, list order decides which one is
     * used.
     */
    private List<Accessory> accessory;  //试题相关的语音和图片
    private long category;
    private String content;
    private int courseId;
    private long createTime;
    private long dataTime;
    private int difficulty;    //难度
    private long from;              //来源
    private int grade;               // 年级
    private long id;                   //问题id
    private int role;    // 问题角色
    private List<String> correctAnswer;  //标准答案
    private int status; //状态
    private int subject; //学科
    private int type; //试题类型
    private long updateTime;
    /**
     * Positional answer strings; the setUserAnswer overloads create the list on demand and fill
     * any gaps below a written index with empty strings.
     */
    private List<String> userAnswer;  //用户答案
    private List<Integer> examType; //考试类别
    private String origin;         //出处
    private List<CityRegion> region;
    private List<Long> relation;
    /**
     * Filled by SubQst2Role1Qst from sub_questions; each run that finds children replaces the
     * whole list before adding to it.
     */
    private List<QstDetailLevel2> role1Qst; //二级试题
    private List<Section> section; //分值结构
    private Material material; //材料
    private List<CorrectAnswerExtra> correctAnswerExtra;    //标准答案（拓展）
    private long version;
    private int evaluationType;        //评测类型
    private long oid;                  //原始题对应的id
    private long ofrom;                //原始题对应的from
    private String shortOrigin;    //原始题短出处
    private List<QstPage> page;         //题库中试题所在试卷信息
    private List<KeyPoint> keypoint; //试题对应知识点
    private List<Ability> ability;
    private CorrectAnswerAccessory correctAnswerAccessory;  //标准答案解析
    private String answer;            //标准答案
    private String solution;        //答案解析
    private List<SolutionAccessory> solutionAccessory;      //题目解析的音视频
    private String idea;   //思路
    private String step;  //步骤
    private String summary;  //小结
    private List<Integer> opinion;  //标签
    private int quality;   //试题质量

    /**
     * 视频讲解
     */
    private List<Long> video2;
    private TestPoint testpoint;  //考点

    /**
     * Package-private, like paper_name and topic_name, so classes in the same package can read and
     * write it without the accessors.
     */
    int topic;
    private long originType;
    private QstTTS tts;
    private double recommendTime;
    private List<FlowNode> flow;
    private Flow moreFlow;

    /**
     * Child questions of a composite question; SubQst2Role1Qst reads them to build role1Qst.
     */
    private ArrayList<QstDetail> sub_questions; //复合题的子题

    //用于本地显示
    String paper_name;
    /**
     * Package-private, like paper_name, so same-package code can set it directly instead of
     * calling setTopic_name.
     */
    String topic_name;
    private String recordResult;

    List<String> unkey;

    /**
     * 将子题转换为二级题目列表，每个子题取第一个分值结构的分数；
     * 有子题缺少分值数据时提示并停止转换
     */
    public void SubQst2Role1Qst() {
        // A null or empty sub_questions list leaves role1Qst exactly as it was, including any list
        // built by an earlier call.
        if (sub_questions != null && sub_questions.size() > 0) {

            //构造子题目集
            setRole1Qst(new ArrayList<>());

            // Children are handled in list order, each wrapped in its own level-2 object that
            // carries the child's id.
            for (QstDetail qstDetail : sub_questions) {
                QstDetailLevel2 level2 = new QstDetailLevel2();
                level2.setQid(qstDetail.getId());
                // Only the first Section of a child supplies its score. At the first child whose
                // section list is null or empty, or whose first Section is null, a toast is shown
                // and the method returns. Wrappers already added stay, so role1Qst is left partly
                // filled: with three children where the second has no sections, role1Qst ends
                // holding only the first.
                if (qstDetail.getSection() != null&&!qstDetail.getSection().isEmpty()&&qstDetail.getSection().get(0)!=null) {
                    level2.setScore(qstDetail.getSection().get(0).getScore());
                    // Each wrapper keeps the child question object alongside its id and score, so
                    // later readers of role1Qst can reach the full child data.
                    level2.setQst_detail(qstDetail);
                    getRole1Qst().add(level2);
                }else {
                    // The method gives no return value or exception on this path; the toast is the
                    // only signal that the conversion stopped early.
                    ToastUtil.showShortTip("无分数数据");
                    return;
                }
            }
        }
    }

    /**
     * 英语朗读，获取对应的翻译
     */
    public String getTranslation() {
        // A null or empty accessory list yields null. Otherwise the result is the translation of
        // the first type-151 entry, which may itself be null, and null when no such entry exists.
        if (accessory == null || accessory.size() == 0) {
            return null;
        }
        String translation = null;
        for (Accessory a : accessory) {
            if (151 == a.getType()) {
                translation = a.getTranslation();
                break;
            }
        }
        return translation;
    }

    /**
     * 英语朗读，获取教学视频路径；本地文件不存在时返回远程地址
     */
    public String getVideoPath() {
        if (accessory == null || accessory.size() == 0) {
            return null;
        }
        String videoPath = null;
        for (Accessory a : accessory) {
            // Only type-202 entries with at least one video are considered; one with a null or
            // empty video list is skipped and the search goes on to later entries.
            if (202 == a.getType() && a.getVideo() != null && a.getVideo().size() > 0) {
                String remotePath = a.getVideo().get(0);
                // Only the first video of the entry is used, and its stored path is mapped to a
                // local resource path by PaperResourceLoadHelper.
                String localPath = PaperResourceLoadHelper.getResFullPath(remotePath);
                File file = new File(localPath);
                // A missing file and a zero-length file are treated alike, so an empty local file
                // also falls back to the remote address.
                if (file.exists() && file.length() > 0) {
                    videoPath = localPath;
                } else {
                    // The fallback joins a fixed host prefix directly to the stored path, adding
                    // no separator between them.
                    videoPath = "https://resources.example" + remotePath;
                }
                break;
            }
        }
        return videoPath;
    }

    /**
     * 英语朗读，获取教学视频时间点
     */
    public int getVideoTimes() {
        if (accessory == null || accessory.size() == 0) {
            return 0;
        }
        int videoTimes = 0;
        for (Accessory a : accessory) {
            // Returns the first time point of the first type-202 entry whose list is non-empty.
            // The result is 0 both when nothing matches and when the stored point is 0, so callers
            // cannot tell these two cases apart.
            if (202 == a.getType() && a.getVideoTimes() != null && a.getVideoTimes().size() > 0) {
                videoTimes = a.getVideoTimes().get(0);
                break;
            }
        }
        return videoTimes;
    }

    /**
     * ⑴ 题目朗诵
     *
     * @return 题目朗诵
     */
    public String getQuestionVoiceContext() {
        if (accessory == null || accessory.size() == 0) {
            return null;
        }
        String voiceContext = null;
        for (Accessory a : accessory) {
            // Unlike getListenVoiceContent, a type-112 entry with null content is skipped, and the
            // search continues to later type-112 entries.
            if (112 == a.getType() && a.getContent() != null) {
                voiceContext = a.getContent();
                break;
            }
        }
        return voiceContext;
    }

    /**
     * ⑵ 简单答案选项
     *
     * @return 简单答案选项
     */
    public List<String> getPlainAnswerOptions() {
        if (accessory == null || accessory.size() == 0) {
            return null;
        }
        List<String> plainOptions = null;
        for (Accessory a : accessory) {
            // Type-101 entries with null options are skipped, so the result is the first non-null
            // option list, or null when there is none.
            if (101 == a.getType() && a.getOptions() != null) {
                plainOptions = a.getOptions();
                break;
            }
        }
        return plainOptions;
    }

    /**
     * ⑶ 复杂答案选项
     *
     * @return 复杂答案选项
     */
    public List<String> getCompositeAnswerOptions() {
        if (accessory == null || accessory.size() == 0) {
            return null;
        }
        List<String> compositeOptions = null;
        for (Accessory a : accessory) {
            // Same search as getPlainAnswerOptions but for type 102, so the two option kinds are
            // never mixed in one result.
            if (102 == a.getType() && a.getOptions() != null) {
                compositeOptions = a.getOptions();
                break;
            }
        }
        return compositeOptions;
    }

    /**
     * ⑷ 审题时间
     *
     * @return 审题时间
     */
    public int getQuestionReadTime() {
        if (accessory == null || accessory.size() == 0) {
            return 0;
        }
        int questionReadTime = 0;
        for (Accessory a : accessory) {
            // The first type-401 entry's time is taken even when it is 0; later type-401 entries
            // are not consulted.
            if (401 == a.getType()) {
                questionReadTime = a.getTime();
                break;
            }
        }
        return questionReadTime;
    }

    /**
     * Resolves the local path of the first speech file on the first type-112 entry. The search
     * stops at that entry, so if its speech list is null the result is null even when a later
     * type-112 entry has speech.
     */
    public String getListenVoice() {
        if (accessory != null && accessory.size() != 0) {
            for (Accessory a : accessory) {
                if (a.getType() == 112) {
                    if (a.getSpeech() != null) {
                        // A speech list that is non-null but empty makes get(0) throw
                        // IndexOutOfBoundsException, so any list present must hold at least one
                        // path.
                        return PaperResourceLoadHelper.getResFullPath(a.getSpeech().get(0));
                    }
                    break;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first type-112 entry's content as stored, null included, without looking at
     * later entries.
     */
    public String getListenVoiceContent() {
        if (accessory != null && accessory.size() != 0) {
            for (Accessory a : accessory) {
                if (a.getType() == 112) {
                    return a.getContent();
                }
            }
        }
        return null;
    }

    /**
     * The count is kept on the Accessory object itself, so it lasts as long as these accessory
     * entries do and is seen by any code holding the same entries.
     */
    public int getListenVoicePlayedTimes() {
        if (accessory != null && accessory.size() != 0) {
            for (Accessory a : accessory) {
                if (a.getType() == 112) {
                    return a.getPlayedTimes();
                }
            }
        }
        return 0;
    }

    /**
     * Entries failing the null checks are skipped and later type-112 entries are tried, unlike
     * getListenVoice. The speech list only has to be non-null; the value is the first element of
     * the speech-times list.
     */
    public int getListenVoiceSpeechTimes() {
        if (accessory != null && accessory.size() != 0) {
            for (Accessory a : accessory) {
                if (a.getType() == 112
                        && a.getSpeech() != null && a.getSpeechTimes() != null) {
                    // The speech-times list must then hold at least one element; an empty one
                    // throws IndexOutOfBoundsException.
                    return a.getSpeechTimes().get(0);
                }
            }
        }
        return 0;
    }

    /**
     * Interval rule shared by every SpeechInterval getter and by getSubjectVoicePlayedInterval: a
     * stored value of 0 or less becomes 2, so 0 or -1 gives 2 while 3 stays 3.
     */
    public int getListenVoiceSpeechInterval() {
        if (accessory != null && accessory.size() != 0) {
            for (Accessory a : accessory) {
                if (a.getType() == 112) {
                    int speechInterval = a.getSpeechInterval();
                    // With no matching entry the result is 0, which callers can tell apart from
                    // the default of 2.
                    return speechInterval > 0 ? speechInterval : 2;
                }
            }
        }
        return 0;
    }

    /**
     * Increments every type-112 entry, not just the first, while getListenVoicePlayedTimes reads
     * only the first. There is no null guard here, so the accessory list must be set before
     * calling; an empty list does nothing.
     */
    public void addListenVoicePlayedTimes() {
        for (Accessory a : accessory) {
            if (a.getType() == 112) {
                a.addPlayedTimes();
            }
        }
    }

    /**
     * ⑵ 题目说明和选项
     *
     * @return 题目说明和选项
     */
    public String getQuestionDescriptionVoice() {
        // Same lookup as getListenVoice but for type 111: the first type-111 entry ends the search
        // whether or not it has a speech list.
        if (accessory == null || accessory.size() == 0) {
            return null;
        }
        String questionAndOptions = null;
        for (Accessory a : accessory) {
            if (111 == a.getType()) {
                if (a.getSpeech() != null) {
                    questionAndOptions = PaperResourceLoadHelper.getResFullPath(a.getSpeech().get(0));
                }
                break;
            }
        }
        return questionAndOptions;
    }

    /**
     * Unlike getListenVoiceSpeechTimes, the search stops at the first type-111 entry, so if that
     * entry lacks speech or speech-times data the result is 0 even when a later type-111 entry has
     * them.
     */
    public int getQuestionDescriptionVoiceSpeechTimes() {
        if (accessory == null || accessory.size() == 0) {
            return 0;
        }
        int times = 0;
        for (Accessory a : accessory) {
            if (111 == a.getType()) {
                if (a.getSpeech() != null && a.getSpeechTimes() != null) {
                    times = a.getSpeechTimes().get(0);
                }
                break;
            }
        }
        return times;
    }

    /**
     * Applies the rule of 2 for a value of 0 or less to the first type-111 entry only.
     */
    public int getQuestionDescriptionVoiceSpeechInterval() {
        if (accessory != null && accessory.size() != 0) {
            for (Accessory a : accessory) {
                if (a.getType() == 111) {
                    int speechInterval = a.getSpeechInterval();
                    return speechInterval > 0 ? speechInterval : 2;
                }
            }
        }
        return 0;
    }

    /**
     * Read from the first type-111 entry; addQuestionDescriptionVoicePlayedTimes raises it.
     */
    public int getQuestionDescriptionVoicePlayedTimes() {
        if (accessory != null && accessory.size() != 0) {
            for (Accessory a : accessory) {
                if (a.getType() == 111) {
                    return a.getPlayedTimes();
                }
            }
        }
        return 0;
    }

    /**
     * Bumps every type-111 entry; the accessory list must be non-null.
     */
    public void addQuestionDescriptionVoicePlayedTimes() {
        for (Accessory a : accessory) {
            if (a.getType() == 111) {
                a.addPlayedTimes();
            }
        }
    }

    /**
     * ⑵ 题目说明和选项
     *
     * @return 题目说明&选项
     */
    public Spanned geQuestionDescriptionContext() {
        if (accessory == null || accessory.size() == 0) {
            return null;
        }
        Spanned questionDescription = null;
        for (Accessory a : accessory) {
            // Entries with null content are skipped, so the first type-111 entry that has text is
            // used.
            if (111 == a.getType() && a.getContent() != null) {
                // Html.fromHtml parses the content as HTML into styled Spanned text, so tags in
                // the content are rendered as formatting rather than shown as text.
                questionDescription = Html.fromHtml(a.getContent());
                break;
            }
        }
        return questionDescription;
    }

    /**
     * ⑵ 答题说明
     *
     * @return 答题说明
     */
    public String getAnswerInstructionsVoice(long paperId) {
        if (accessory == null || accessory.size() == 0) {
            return null;
        }
        String instructions = null;
        for (Accessory a : accessory) {
            // The first type-113 entry ends the search; its first speech file is resolved to a
            // local path, or the result is null when the entry has no speech list.
            if (113 == a.getType()) {
                if (a.getSpeech() != null) {
                    instructions = PaperResourceLoadHelper.getResFullPath( a.getSpeech().get(0));
                }
                break;
            }
        }
        return instructions;
    }

    /**
     * Same stop-at-first-match rule as the type-111 version: missing speech or speech-times data
     * on the first type-113 entry gives 0.
     */
    public int getAnswerInstructionsVoiceSpeechTimes() {
        if (accessory == null || accessory.size() == 0) {
            return 0;
        }
        int times = 0;
        for (Accessory a : accessory) {
            if (113 == a.getType()) {
                if (a.getSpeech() != null && a.getSpeechTimes() != null) {
                    times = a.getSpeechTimes().get(0);
                }
                break;
            }
        }
        return times;
    }

    /**
     * Applies the rule of 2 for a value of 0 or less to the first type-113 entry.
     */
    public int getAnswerInstructionsVoiceSpeechInterval() {
        if (accessory != null && accessory.size() != 0) {
            for (Accessory a : accessory) {
                if (a.getType() == 113) {
                    int speechInterval = a.getSpeechInterval();
                    return speechInterval > 0 ? speechInterval : 2;
                }
            }
        }
        return 0;
    }

    /**
     * Stops at the first type-113 entry: returns its content when non-null, and otherwise null
     * without checking later entries.
     */
    public String getAnswerInstructionsContent() {
        if (accessory != null && accessory.size() != 0) {
            for (Accessory a : accessory) {
                if (a.getType() == 113) {
                    if (a.getContent() != null) {
                        return a.getContent();
                    }
                    break;
                }
            }
        }
        return null;
    }

    /**
     * Read from the first type-113 entry; addAnswerInstructionsVoicePlayedTimes raises it.
     */
    public int getAnswerInstructionsVoicePlayedTimes() {
        if (accessory != null && accessory.size() != 0) {
            for (Accessory a : accessory) {
                if (a.getType() == 113) {
                    return a.getPlayedTimes();
                }
            }
        }
        return 0;
    }

    /**
     * Bumps every type-113 entry; the accessory list must be non-null.
     */
    public void addAnswerInstructionsVoicePlayedTimes() {
        for (Accessory a : accessory) {
            if (a.getType() == 113) {
                a.addPlayedTimes();
            }
        }
    }

    /**
     * 课文朗读---学科听说小程序数据接口
     * -------获取朗读数据
     */
    public String getSubjectVoice() {
        // Type-201 counterpart of getQuestionDescriptionVoice: the first type-201 entry decides
        // the result, which is a resolved local path or null.
        if (accessory == null || accessory.size() == 0) {
            return null;
        }
        String questionAndOptions = null;
        for (Accessory a : accessory) {
            if (a.getType() == 201) {
                if (a.getSpeech() != null) {
                    questionAndOptions = PaperResourceLoadHelper.getResFullPath(a.getSpeech().get(0));
                }
                break;
            }
        }
        return questionAndOptions;
    }

    /**
     * 课文朗读---学科听说小程序数据接口
     * -------获取朗读次数
     */
    public int getSubjectVoiceSpeechTimes() {
        // The first type-201 entry ends the search. Unlike the 111 and 113 versions, only its
        // speech-times list is checked here, not its speech list.
        if (accessory == null || accessory.size() == 0) {
            return 0;
        }
        int times = 0;
        for (Accessory a : accessory) {
            if (201 == a.getType()) {
                if (a.getSpeechTimes() != null
                        && a.getSpeechTimes() != null) {
                    times = a.getSpeechTimes().get(0);
                }
                break;
            }
        }
        return times;
    }

    /***
     *  课文朗读---学科听说小程序数据接口
     * -------获取朗读的间隔
     */
    public int getSubjectVoiceSpeechInterval() {
        // First type-201 entry's interval, with 0 or less mapped to 2.
        if (accessory != null && accessory.size() != 0) {
            for (Accessory a : accessory) {
                if (a.getType() == 201) {
                    int speechInterval = a.getSpeechInterval();
                    return speechInterval > 0 ? speechInterval : 2;
                }
            }
        }
        return 0;
    }

    /**
     * 课文朗读---学科听说小程序数据接口
     * -------获取已经朗读多少次
     */
    public int getSubjectVoicePlayedTimes() {
        // Read from the first type-201 entry; addSubjectVoicePlayedTimes raises it.
        if (accessory != null && accessory.size() != 0) {
            for (Accessory a : accessory) {
                if (a.getType() == 201) {
                    return a.getPlayedTimes();
                }
            }
        }
        return 0;
    }

    /**
     * 课文朗读---学科听说小程序数据接口
     * -------获取朗读间隔
     */
    public int getSubjectVoicePlayedInterval() {
        // Gives the same value as getSubjectVoiceSpeechInterval, since both read getSpeechInterval
        // from the first type-201 entry and use the same default of 2.
        if (accessory != null && accessory.size() != 0) {
            for (Accessory a : accessory) {
                if (a.getType() == 201) {
                    int speechInterval = a.getSpeechInterval();
                    return speechInterval > 0 ? speechInterval : 2;
                }
            }
        }
        return 0;
    }

    /**
     * 课文朗读---学科听说小程序数据接口
     * -------获取朗读次数+1;
     */
    public void addSubjectVoicePlayedTimes() {
        // Bumps every type-201 entry; the accessory list must be non-null.
        for (Accessory a : accessory) {
            if (a.getType() == 201) {
                a.addPlayedTimes();
            }
        }
    }

    /**
     * 课文朗读---学科听说小程序数据接口
     * -------获取提前读题的时间
     */
    public int getPreparationTime() {
        // Time of the first type-402 entry, or 0 when there is none; a stored 0 also gives 0.
        if (accessory == null || accessory.size() == 0) {
            return 0;
        }
        int preparationTime = 0;
        for (Accessory a : accessory) {
            if (402 == a.getType()) {
                preparationTime = a.getTime();
                break;
            }
        }
        return preparationTime;
    }

    /**
     * 课文朗读---学科听说小程序数据接口
     * -------获取作答的时间
     */
    public int getAnswerTime() {
        // Type-403 counterpart of getPreparationTime, with the same first-match rule and 0 when
        // absent.
        if (accessory == null || accessory.size() == 0) {
            return 0;
        }
        int answerTime = 0;
        for (Accessory a : accessory) {
            if (403 == a.getType()) {
                answerTime = a.getTime();
                break;
            }
        }
        return answerTime;
    }

    /**
     * 单词问答---提问语音--- 获取数据
     */
    public String getStartCommandSpeech(long paperId) {
        //这是一个指令，无需进行完整性检测
        if (accessory == null || accessory.size() == 0) {
            return null;
        }
        String startCommand = null;
        // For type 121 the first matching entry ends the search; its first speech file is resolved
        // to a local path, or the result is null when it has no speech list.
        for (Accessory a : accessory) {
            if (121 == a.getType()) {
                if (a.getSpeech() != null) {
                    startCommand = PaperResourceLoadHelper.getResFullPath( a.getSpeech().get(0));
                }
                break;
            }
        }
        return startCommand;
    }

    /**
     * 单词问答---提问语音------获取数据
     */
    public String getStartCommandContent() {
        //这是一个指令，无需进行完整性检测
        if (accessory == null || accessory.size() == 0) {
            return null;
        }
        String start_command = null;
        for (Accessory a : accessory) {
            if (121 == a.getType()) {
                // Content is returned only when this entry also has a speech list, so a type-121
                // entry with text but a null speech list gives null.
                if (a.getSpeech() != null) {
                    start_command = a.getContent();
                }
                break;
            }
        }
        return start_command;
    }

    /***
     * △提问语音------获取语音朗读次数
     */
    public int getStartCommandSpeechTimes() {
        if (accessory == null || accessory.size() == 0) {
            return 0;
        }
        int speechTime = 0;
        for (Accessory a : accessory) {
            // Only the speech-times list is checked; the first type-121 entry decides the result,
            // and 0 means no data.
            if (121 == a.getType()) {
                if (a.getSpeechTimes() != null
                        && a.getSpeechTimes() != null) {
                    speechTime = a.getSpeechTimes().get(0);
                }
                break;
            }
        }
        return speechTime;
    }

    /**
     * △提问语音------获取提问间隔
     */
    public int getStartCommandSpeechInterval() {
        // First type-121 entry's interval, with 0 or less mapped to 2.
        if (accessory != null && accessory.size() != 0) {
            for (Accessory a : accessory) {
                if (a.getType() == 121) {
                    int speechInterval = a.getSpeechInterval();
                    return speechInterval > 0 ? speechInterval : 2;
                }
            }
        }
        return 0;
    }

    /***
     * △提问语音------获取已朗读次数
     */
    public int getStartCommandPlayedTimes() {
        // Read from the first type-121 entry; addStartCommandPlayedTimes raises it.
        if (accessory != null && accessory.size() != 0) {
            for (Accessory a : accessory) {
                if (a.getType() == 121) {
                    return a.getPlayedTimes();
                }
            }
        }
        return 0;
    }


    /**
     * △---提问语音------语音朗读次数加1
     */
    public void addStartCommandPlayedTimes() {
        // Bumps every type-121 entry; the accessory list must be non-null.
        for (Accessory a : accessory) {
            if (a.getType() == 121) {
                a.addPlayedTimes();
            }
        }
    }

    /****************
     * 课文朗读---学科听说小程序数据接口
     * -------读题结束指令
     */
    public String getEndCommand() {
        if (accessory == null || accessory.size() == 0) {
            return null;
        }
        String endCommand = null;
        for (Accessory a : accessory) {
            if (122 == a.getType()) {
                // As in getStartCommandContent, the first type-122 entry's content is returned
                // only when that entry also has a speech list.
                if (a.getSpeech() != null) {
                    endCommand = a.getContent();
                }
                break;
            }
        }
        return endCommand;
    }

    /**
     * △---读题结束指令-----获取语音资源路径
     */
    public String getEndCommandSpeech(long paperId) {
        if (accessory == null || accessory.size() == 0) {
            return null;
        }
        String endCommand = null;
        for (Accessory a : accessory) {
            // Type-122 path lookup with the same stop-at-first-match rule as the other speech
            // getters.
            if (122 == a.getType()) {
                if (a.getSpeech() != null) {
                    endCommand = PaperResourceLoadHelper.getResFullPath( a.getSpeech().get(0));
                }
                break;
            }
        }
        return endCommand;
    }

    /**
     * △---读题结束指令-----获取语音朗读次数
     */
    public int getEndCommandSpeechTimes() {
        if (accessory == null || accessory.size() == 0) {
            return 0;
        }
        int times = 0;
        for (Accessory a : accessory) {
            // First type-122 entry's first speech-times value, or 0 when it has no speech-times
            // list.
            if (122 == a.getType()) {
                if (a.getSpeechTimes() != null
                        && a.getSpeechTimes() != null) {
                    times = a.getSpeechTimes().get(0);
                }
                break;
            }
        }
        return times;
    }

    /**
     * △---读题结束指令-----获取语音朗读间隔
     */
    public int getEndCommandSpeechInterval() {
        // First type-122 entry's interval, with 0 or less mapped to 2.
        if (accessory != null && accessory.size() != 0) {
            for (Accessory a : accessory) {
                if (a.getType() == 122) {
                    int speechInterval = a.getSpeechInterval();
                    return speechInterval > 0 ? speechInterval : 2;
                }
            }
        }
        return 0;
    }

    /**
     * △---读题结束指令-----获取已朗读次数
     */
    public int getEndCommandPlayedTimes() {
        // The accessory list must be non-null here; an empty list returns 0.
        for (Accessory a : accessory) {
            if (122 == a.getType()) {
                return a.getPlayedTimes();
            }
        }
        return 0;
    }

    /***
     * △---读题结束指令-----语音朗读次数加1
     */
    public void addEndCommandPlayedTimes() {
        // Bumps every type-122 entry; the accessory list must be non-null.
        for (Accessory a : accessory) {
            if (122 == a.getType()) {
                a.addPlayedTimes();
            }
        }
    }

    /****************
     * 获取综合问答最后一个填空题的内容
     */
    public String getLastQstFillBank() {
        if (accessory == null || accessory.size() == 0) {
            return null;
        }
        String tip = null;
        for (Accessory a : accessory) {
            // Content of the first type-501 entry, null included; later type-501 entries are
            // ignored.
            if (501 == a.getType()) {
                tip = a.getContent();
                break;
            }
        }
        return tip;
    }

    public String getFirstSentenceTip() {
        if (accessory == null || accessory.size() == 0) {
            return null;
        }
        String start = null;
        for (Accessory a : accessory) {
            // Content of the first type-114 entry, which may be null; null also when no such entry
            // exists.
            if (114 == a.getType()) {
                start = a.getContent();
                break;
            }
        }
        return start;
    }

    /**
     * 内容补充
     *
     * @return 内容补充
     */
    public ArrayList<String> getStemContentAddition() {
        if (accessory == null || accessory.size() == 0) {
            return null;
        }
        ArrayList<String> contentAddition = null;
        for (Accessory a : accessory) {
            // Returns the contents list of the first type-502 entry, or null when there is no such
            // entry.
            if (502 == a.getType()) {
                contentAddition = a.getContents();
                break;
            }
        }
        return contentAddition;
    }

    public List<Accessory> getAccessory() {
        return accessory;
    }

    public void setAccessory(List<Accessory> accessory) {
        this.accessory = accessory;
    }

    public long getCategory() {
        return category;
    }

    public void setCategory(long category) {
        this.category = category;
    }

    public String getContent() {
        // Null content reads as an empty string, so callers can use it without a null check; the
        // other String getters return stored nulls unchanged.
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getFrom() {
        return from;
    }

    public void setFrom(long from) {
        this.from = from;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public List<String> getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(List<String> correct_answer) {
        this.correctAnswer = correct_answer;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public List<String> getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(List<String> userAnswer) {
        this.userAnswer = userAnswer;
    }

    /**
     * Single-answer form that always writes index 0. A null list is first created holding one
     * empty string, which the set below then replaces, so the list ends with exactly one element,
     * the given answer. Later elements of an existing list are kept.
     */
    public void setUserAnswer(String userAnswer) {
        if (this.userAnswer == null) {
            this.userAnswer = new ArrayList<>();
            this.userAnswer.add("");
        }

        // An existing but empty list gets the answer appended, which also puts it at index 0.
        if (this.userAnswer.size() == 0) {
            this.userAnswer.add(userAnswer);
        } else {
            this.userAnswer.set(0, userAnswer);
        }
    }

    /**
     * Writes the answer at the given index, creating the list if needed and growing it so that
     * index exists.
     */
    public void setUserAnswer(int position, String userAnswer) {
        if (this.userAnswer == null) {
            this.userAnswer = new ArrayList<>();
        }
        //位置尚不存在时追加，否则替换
        if (this.userAnswer.size() <= position) {
            // Pads with empty strings up to position, then inserts. With a list of size 1 and
            // position 3, empty strings go at 1 and 2 and the answer at 3, leaving size 4. When
            // size already equals position, no padding happens and the answer is appended.
            while (this.userAnswer.size() < position) {
                this.userAnswer.add("");
            }
            this.userAnswer.add(position, userAnswer);
        } else {
            // An existing slot is replaced in place. A negative position also reaches this branch,
            // and set then throws IndexOutOfBoundsException.
            this.userAnswer.set(position, userAnswer);
        }
    }

    public List<Integer> getExamType() {
        return examType;
    }

    public void setExamType(List<Integer> examType) {
        this.examType = examType;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public List<CityRegion> getRegion() {
        return region;
    }

    public void setRegion(List<CityRegion> region) {
        this.region = region;
    }

    public List<Long> getRelation() {
        return relation;
    }

    public void setRelation(List<Long> relation) {
        this.relation = relation;
    }

    public List<QstDetailLevel2> getRole1Qst() {
        return role1Qst;
    }

    public void setRole1Qst(List<QstDetailLevel2> role1Qst) {
        this.role1Qst = role1Qst;
    }

    public List<Section> getSection() {
        return section;
    }

    public void setSection(List<Section> section) {
        this.section = section;
    }

    public Material getMaterial() {
        return material;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    public List<CorrectAnswerExtra> getCorrectAnswerExtra() {
        return correctAnswerExtra;
    }

    public void setCorrectAnswerExtra(List<CorrectAnswerExtra> correctAnswerExtra) {
        this.correctAnswerExtra = correctAnswerExtra;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public int getEvaluationType() {
        return evaluationType;
    }

    public void setEvaluationType(int evaluationType) {
        this.evaluationType = evaluationType;
    }

    public long getOid() {
        return oid;
    }

    public void setOid(long oid) {
        this.oid = oid;
    }

    public long getOfrom() {
        return ofrom;
    }

    public void setOfrom(long ofrom) {
        this.ofrom = ofrom;
    }

    public String getShortOrigin() {
        return shortOrigin;
    }

    public void setShortOrigin(String shortOrigin) {
        this.shortOrigin = shortOrigin;
    }

    public List<QstPage> getPage() {
        return page;
    }

    public void setPage(List<QstPage> page) {
        this.page = page;
    }

    public List<KeyPoint> getKeypoint() {
        return keypoint;
    }

    public void setKeypoint(List<KeyPoint> keypoint) {
        this.keypoint = keypoint;
    }

    public List<Ability> getAbility() {
        return ability;
    }

    public void setAbility(List<Ability> ability) {
        this.ability = ability;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public CorrectAnswerAccessory getCorrectAnswerAccessory() {
        return correctAnswerAccessory;
    }

    public void setCorrectAnswerAccessory(CorrectAnswerAccessory correctAnswerAccessory) {
        this.correctAnswerAccessory = correctAnswerAccessory;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public List<SolutionAccessory> getSolutionAccessory() {
        return solutionAccessory;
    }

    public void setSolutionAccessory(List<SolutionAccessory> solutionAccessory) {
        this.solutionAccessory = solutionAccessory;
    }

    public String getIdea() {
        return idea;
    }

    public void setIdea(String idea) {
        this.idea = idea;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public List<Integer> getOpinion() {
        return opinion;
    }

    public void setOpinion(List<Integer> opinion) {
        this.opinion = opinion;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public List<Long> getVideo2() {
        return video2;
    }

    public void setVideo2(List<Long> video2) {
        this.video2 = video2;
    }

    public TestPoint getTestpoint() {
        return testpoint;
    }

    public void setTestpoint(TestPoint testpoint) {
        this.testpoint = testpoint;
    }

    public long getDataTime() {
        return dataTime;
    }

    public void setDataTime(long dataTime) {
        this.dataTime = dataTime;
    }

    public long getOriginType() {
        return originType;
    }

    public void setOriginType(long originType) {
        this.originType = originType;
    }

    public QstTTS getTts() {
        return tts;
    }

    public void setTts(QstTTS tts) {
        this.tts = tts;
    }

    public double getRecommendTime() {
        return recommendTime;
    }

    public void setRecommendTime(double recommendTime) {
        this.recommendTime = recommendTime;
    }

    public List<FlowNode> getFlow() {
        return flow;
    }

    public void setFlow(List<FlowNode> flow) {
        this.flow = flow;
    }

    public Flow getMoreFlow() {
        return moreFlow;
    }

    public void setMoreFlow(Flow moreFlow) {
        this.moreFlow = moreFlow;
    }

    public String getRecordResult() {
        return recordResult;
    }

    public void setRecordResult(String recordResult) {
        this.recordResult = recordResult;
    }

    public String getPaper_name() {
        return paper_name;
    }

    public void setPaper_name(String paper_name) {
        this.paper_name = paper_name;
    }

    public ArrayList<QstDetail> getSub_questions() {
        return sub_questions;
    }

    public void setSub_questions(ArrayList<QstDetail> sub_questions) {
        this.sub_questions = sub_questions;
    }

    public int getTopic() {
        return topic;
    }

    public void setTopic(int topic) {
        this.topic = topic;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name=topic_name;
    }

    public List<String> getUnkey() {
        return unkey;
    }

    public void setUnkey(List<String> unkey) {
        this.unkey = unkey;
    }
}
