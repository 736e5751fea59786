/*
 * Holds only compile-time constants for the tutoring module. They cover subject folder and title
 * names, storage roots and data file paths, and numeric codes for catalogs, data types and entry
 * sources. They also cover keys for saved last-entry state, size limits, layout dimensions and the
 * names of related packages. No code runs here; callers compare their own values with these codes
 * or join the strings into paths and preference keys.
 */
package com.dralatro.hanziwidget.util;

public class TutorConstant {

	/**
	 * 目录名，语文或数学
	 */
	public static final String[] TYPE = {"chinese", "math"};

	/**
	 * 主界面标题，语文或数学
	 */
	public static final String[] SUBJECT = {"语文", "数学"};

	/**
	 * Each entry is the matching SUBJECT entry followed by the same suffix, and the two entries
	 * equal LAYER_CHINESE and LAYER_MATH.
	 */
	public static final String[] LOAD_LAYER = {"语文全解", "数学全解"};

	public static final String LAYER_CHINESE = "语文全解";

	public static final String LAYER_MATH = "数学全解";

	public static final String SUBJECT_CHINESE = "语文";

	public static final String SUBJECT_MATH = "数学";

	/**
	 * 根目录
	 */
	public static final String INTERNAL_DATA_STORAGE = "/system/dralatro/";

	public static final String EXTERNAL_STORAGE = "/mnt/extsd/";

	/**
	 * 各表目录根据语文或数学确定
	 */
	public static final int TUTOR_INVALID = -1;
	/**
	 * These index TYPE, SUBJECT and LOAD_LAYER, whose order is Chinese first and math second, so
	 * index 1 gives "math", "数学" and "数学全解". TUTOR_INVALID lies outside that range, so it must be
	 * checked before indexing, or an ArrayIndexOutOfBoundsException is thrown.
	 */
	public static final int TUTOR_CHINESE = 0;
	public static final int TUTOR_MATH = 1;

	/**
	 * These equal TYPE[TUTOR_CHINESE] and TYPE[TUTOR_MATH], so changing one without the other
	 * makes them disagree.
	 */
	public static final String TYPE_CHINESE = "chinese";
	public static final String TYPE_MATH = "math";
	/**
	 * The same string as EXAM_ZHOU and FILE_ZHOU, so a string comparison cannot tell these three
	 * apart.
	 */
	public static final String TYPE_ZHOU = "examzhou";

	/**
	 * 章节目录
	 */
	public static final int CHAPTER_CATALOG = 1;

	/**
	 * 内容目录
	 */
	public static final int CONTENT_CATALOG = 2;

	/**
	 * 巩固练习目录
	 */
	public static final int EXERCISE_CATALOG = 3;

	/**
	 * 另一类章节目录
	 */
	public static final int HANG_CHAPTER_CATALOG = 4;

	/**
	 * MD5校验码长度
	 */
	public static final int MD5_DATA_LEN = 32;

	/**
	 * 数据筹的类型
	 */
	// 默认类型
	public static final int DATA_TYPE_NORMAL = 0;
	//拼音数据

	public static final int DATA_TYPE_SPELL = 100;

	//拼音数据 汉字
	  public static final int DATA_TYPE_SPELL_CHI = 101;
	//游戏
	public static final int DATA_TYPE_GAME = 102;
	//辅导类型
	public static final int DATA_TYPE_TUTOR = 30;


	//通用题型
	//选择题
	public static final int DATA_TYPE_CHOICE = 21;
	//多选题
	public static final int DATA_TYPE_CHOICE_MUL = 22;
	//填空题
	public static final int DATA_TYPE_FILL_NORAML = 23;

	//判断题
	public static final int DATA_TYPE_JUDGE = 26;
	//跳一跳 内容页游戏
	public static final int DATA_TYPE_JUMP = 50;

	//  播放Flash题型
	public static final int DATA_TYPE_FLASH = 110;

	//  播放视频题型
	public static final int DATA_TYPE_VIDEO = 111;

	//甲乙丙级考试判断题
	public static final int DATA_TYPE_EXAM = 20;

	//模拟试题
	//其他类型的页按照4级目录 单独判断
	public static final int DATA_TYPE_MOD_NORMAL = 200;
	//考试类型支持追问类型
	public static final int DATA_TYPE_MOD_QST = 201;
	//考试类型
	public static final int DATA_TYPE_MOD_EXAM = 220;

	//跳一跳类型
	public static final int DATA_TYPE_MOD_JUMP = 250;

	//--------------------辅导组同创字符串定义---------------------
	/**
	 * 填空题
	 */
	public static final int DATA_TYPE_FILL_NO_SCORE = 24; // 不需主动计分填空
	public static final int DATA_TYPE_FILL_NO_ANS = 25; // 不需主动计分且无答案填空

	/**
	 * 预习巩固类型
	 */
	public static final int DATA_TYPE_TRAIN_STUDY = 40; // 巩固预习
	/**
	 * All DATA_TYPE_ codes in this class are distinct, ranging from 0 to 250, so any of them can
	 * serve together as case labels in one switch. A new code must avoid the values already taken.
	 */
	public static final int DATA_TYPE_TRAIN_EXERCISE = 41; // 巩固练习
	public static final int DATA_TYPE_TRAIN_EXAM = 42; // 课后试题

	//韵母挖空

    public static final int DATA_TYPE_CLOZE = 27;

	//--------------------辅导组同创字符串定义---------------------

	// 题目答案根据语文或数学确定
	// 题目分类个数	
	public static final int QST_CATALOG_MAX_NUM = 100;

	// 题目总个数
	public static final int QST_MAX_NUM = 200;

	// 每题答案的最大个数
	public static final int QST_ANS_MAX_NUM = 500;

	/**
	 * Relative paths. The storage roots end with a slash and these do not start with one, so
	 * INTERNAL_DATA_STORAGE + CHINESE_DATA gives the root followed directly by
	 * Tutor/TracingData.bin, with no doubled or missing separator.
	 */
	public static final String CHINESE_DATA = "Tutor/TracingData.bin";

    public static final String PINYIN_DATA = "Tutor/learnSpell.pin";

	/**
	 * 章节最大节点信息
	 */
	public static final int CHAPTER_ENTER_MAX_TIME_LEN = 99 * 60; // 最大99分钟
	/**
	 * CHAPTER_ENTER_MAX_TIME_LEN is 99 * 60 = 5940, and its comment gives 99 minutes, so it counts
	 * seconds. A millisecond count must be divided by MILLIS_PER_SECOND before it is compared with
	 * that limit, for example 5,940,000 / 1000 = 5940.
	 */
	public static final int CHAPTER_ENTER_MAX_TIMES = 999; // 最大可记录的次数

	/**
	 * 最后一次进入内容信息 KEY
	 */
	public static final String LAST_BOOK_ID = "lastBookId";
	public static final String LAST_DATA_TYPE = "lastDataType";


	/**
	 * 语文 数学目录
	 */
	public static final String CHAPTER_ZHOU = "chapterzhou";
	public static final String EXAM_ZHOU = "examzhou";
	public static final String FILE_ZHOU = "examzhou";

	/**
	 * 文件最大尺寸 200Kb
	 */
	public static final int DATA_MAX_SIZE = 200 * 1024;

	/**
	 * 章节名最大的尺寸 字节为单位 256
	 */
	public static final int SECTNAME_MAX_SIZE = 256;

	public static final String LAST_PATH_KEY_SUFFIX = "LastBookPath";

	/**
	 * 从文件管理进入
	 */
	public static final int ENTER_FROM_FILE_MANAGER = 1;

	/**
	 * 从计划进入
	 */
	public static final int ENTER_FROM_PLAN = 2;

	/**
	 * 退出时保存之前进入的数据 此数据的作用是为了下次进入时，提供快速定位
	 */
	public static final String KEY_LAST_ENTER_SEPARATOR = "|";

	/**
	 * 最后进入的所属目录
	 */
	public static final String KEY_LAST_ENTER_CATALOG = "ctlg";

	/**
	 * 最后进入的所属目录数据下标
	 */
	public static final String KEY_LAST_ENTER_CATALOG_IDX = "ctlgIdx";

	/**
	 * 最后进入的所属模块
	 */
	public static final String KEY_LAST_ENTER_MODULE = "mdl";

	/**
	 * 最后进入的文件名
	 */
	public static final String KEY_LAST_ENTER_FILE = "fl";

	/**
	 * 最后进入的旧文件名的下标
	 */
	public static final String KEY_LAST_ENTER_OLD_FILE_IDX = "fi";

	/**
	 * 记录最后进入的文件数量
	 */
	public static final String KEY_LAST_ENTER_FILE_NUM = "fn";

	/**
	 * 最后进入的内容索引
	 */
	public static final String KEY_LAST_ENTER_CONTENT_IDX = "cntIdx";

	/**
	 * 最后进入的内容目录数据数据偏移量
	 */
	public static final String KEY_LAST_ENTER_CONTENT_POS = "cntPos";

	/**
	 * 最后一次进入的记录个数
	 */
	public static final int LAST_ENTER_FILE_NUM = 12;

	public static final String KEY_EXIT_MAIN_ACTIVITY = "exitMainActivity";
	public static final String KEY_EXIT_CHAPTER_ACTIVITY = "exitChapterActivity";
	public static final String KEY_EXIT_CONTENT_ACTIVITY = "exitContentActivity";
	public static final String KEY_CHAPTER_LIST_SEL = "chapterListSel";

	public static final String KEY_CONTENT_LIST_SEL = "contentListSel";

	/**
	 * The ENTER_ codes run from -1 to 7 with no repeats. ENTER_FROM_FILE_MANAGER and
	 * ENTER_FROM_PLAN, at 1 and 2, fill the gap between ENTER_NORMAL and ENTER_LAST_ENTER.
	 */
	public static final int ENTER_INVALID = -1;
	/**
	 * 未使用其他模块和辅导模块
	 */
	public static final int ENTER_NORMAL = 0;

	/**
	 * 记录最后进入的页面 如果进入除了辅导之外的模块，需要退出时调用
	 */
	public static final int ENTER_LAST_ENTER = 3;

	/**
	 * 每日一游进入
	 */
	public static final int ENTER_FROM_DAILYGAME = 4;

	/**
	 * 一对一
	 */
	public static final int ENTER_FROM_ONE_TO_ONE_TUTOR = 5;

	/**
	 * 从个人计划进入
	 */
	public static final int ENTER_FROM_PERSONAL_PLAN = 6;

	public static final int ENTER_FROM_FTZ2_COMMON = 7;
	/**
	 * Three separate preference file names, so a value stored under the same key in different
	 * files stays separate.
	 */
	public static final String SHARED_PREFERENCE_FILE = "ini";
	public static final String SHARED_PREFERENCE_CHI_FILE = "chi";
	public static final String SHARED_PREFERENCE_MATH_FILE = "mth";


	/**
	 * 1024 * 1024 * 10 is 10,485,760 bytes, which is 10 MiB. MIN_DISK_SPACE_SIZE below has the
	 * same value.
	 */
	public static final int MEMORY_LOWEST_NEED = 1024 * 1024 * 10;

	public static final int MIN_MILLS_DELAY_TO_SCAL = 150;
	public static final int MIN_MILLS_DELAY_TO_WORK = 300;
	public static final int BOOK_WIDTH = 273;
	public static final int BOOK_HEIGHT = 381;
	public static final int BOOK_PADDING_LEFT = 32;
	public static final int BOOK_PADDING_RIGHT = 36;
	public static final int BOOK_PADDING_TOP = 43;
	public static final int BOOK_PADDING_BOTTOM = 3;

	public static final int BOOK_BK_HEIGHT = 387;
	public static final int BOOK_BK_WIDTH = 310;

	public static final int MIN_DISK_SPACE_SIZE = 1024*1024*10;

	public static final int MILLIS_PER_SECOND = 1000;

	//接口需要使用的activity
	public static final String ACTIVITY_CALLING_GRAPHY="com.dralatro.syncalligraphy.TingXieActivity";

	//程序 PKG
	public static final String PKG_CALLING_GRAPHY="com.dralatro.syncalligraphy";
	/**
	 * ACTIVITY_CALLING_GRAPHY begins with PKG_CALLING_GRAPHY, so the two together name a component
	 * in that package. Android package names are case-sensitive, so the capital letter in
	 * PKG_DICTIONARY must be kept.
	 */
	public static final String PKG_HAN_ZI_ANALYSIS="com.dralatro.hanzidataanalysis";
	public static final String PKG_DICTIONARY="com.dralatro.Dictionary";

	//拼音零基础辅导 文件夹名称
    public static final String SPELL_PIN_FOLD = "pinyin-mdpi/";

}
