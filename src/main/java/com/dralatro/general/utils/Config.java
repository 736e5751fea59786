/*
 * Holds the app's lesson data for phonetic symbols and builds lookup maps from it at startup. The
 * parallel yb_* tables (20 rows) and cs_* tables (28 rows) each describe one symbol per row: group
 * and position numbers, practice words, a sentence with its Chinese translation, and a phonetic
 * display line. initData reads symbol key strings from Android string-array resources and walks
 * them in a fixed order. It gives each key the table row of the same ordinal and fills the shared
 * static maps keyed by that string. Callers must run initData before reading the maps, since until
 * then every lookup returns null.
 */
package com.dralatro.general.utils;

import android.content.Context;
import android.content.res.Resources;

import com.dralatro.general.R;
import com.dralatro.rbvoicereview.util.PhConverter;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static, so the class is used without instances and its maps are process-wide
 * state shared by every caller.
 */
public class Config {

	public static final String ADDRESS_RESOURCE = "https://resources.example";
	public static final String WORD_URL = "https://api.example/";

	/**
	 * Neither this field nor APPLICATION_ID is assigned in this class, so each stays null until
	 * other code stores a value.
	 */
	public static String VERSION_CODE;
	public static String APPLICATION_ID;

	/**
	 * 是否是从作业跳转过来
	 */
	public static boolean IS_FROM_HOMEWORK;

	/**
	 * 音标播放时播放器是否处于暂停状态
	 */
	public static boolean IS_SOUND_PAUSE;

	/**
	 * Row i of every yb_* table describes the same symbol: the one whose key is the i-th string
	 * initData meets across ybArray. Values here are 0, 1 or 2 and become that key's type_map
	 * entry.
	 */
	public static Integer[] yb_type = new Integer[]{0,1,1,1,1,0,1,0,1,0,1,0,2,2,2,2,2,2,2,2};
	/**
	 * Within each yb_type value the indices count from zero with no gaps or repeats. Type 0 rows
	 * hold 0 to 4, type 1 rows hold 0 to 6 (row 4 holds 4 and row 6 holds 3), and type 2 rows hold
	 * 0 to 7. So each (type, index) pair picks out exactly one row.
	 */
	public static Integer[] yb_index = new Integer[]{0,0,1,2,4,1,3,2,5,3,6,4,0,1,2,3,4,5,6,7};
	/**
	 * Each entry is one string of five comma-separated practice words, and word_map stores the
	 * whole string unsplit.
	 */
	public static String[] yb_word = new String[]{"feet,green,leave,thief,meat",
			"pig,chip,sit,delay,busy",
			"egg,desk,elephant,lesson,anyone",
			"and,sad,apple,lack,plan",
			"sun,husband,love,double,worry",
			"bird,dirty,turn,worm,early",
			"private,machine,visitor,favour,moment",
			"ask,farm,palm,arm,cartoon",
			"dog,holiday,quality,knock,box",
			"all,draw,mall,corn,board",
			"good,wood,push,woman,would",
			"blue,truth,food,movie,crew",
			"face,same,train,neighbour,obey",
			"eye,tiger,bright,lie,dye",
			"boy,coin,enjoy,toilet,soy",
			"open,bowl,hope,load,yellow",
			"out,crowd,mouth,cloud,down",
			"ear,near,clear,really,beard",
			"pear,pair,bear,where,swear",
			"poor,tour,pure,unsure,ensure"};
	/**
	 * English example sentence per row, and yb_sen_explain holds its Chinese translation at the
	 * same position.
	 */
	public static String[] yb_sen = new String[]{"The leaves on the trees turn green when spring comes.",
			"What do you wish for your birthday? I wish for a bicycle.",
			"They have decided to go hiking whether it is cold or not.",
			"It is said that Lily got married two years ago.",
			"My mother always helps me pack my lunch for school.",
			"The early bird catches the worm.",
			"I know all of you put a lot of effort in this project.",
			"The park is too far away.",
			"It costs a lot to see a famous doctor.",
			"It's so nice to take a walk in autumn.",
			"Can I have a cup of coffee with sugar and cream, please?",
			"Do you want to watch a movie this afternoon?",
			"She was waiting by the gate.",
			"A cat has nine lives.",
			"The boy is playing with his toys.",
			"I didn't know you were following me.",
			"Could you please outline this file for me? Thank you.",
			"Is there a post office near here?",
			"Remember to wear a mask when you go outside.",
			"I'm not sure whether it's pure or not."
	};
	public static String[] yb_sen_explain = new String[]{"春天来时，树上的叶子变绿了。",
			"生日时你想要什么礼物？我想要一辆单车。",
			"无论天气是冷或热，他们都已经决定好去远足了。",
			"据说莉莉已经在两年前结婚了。",
			"我妈妈总是帮我打包好带去学校的午餐。",
			"早起的鸟儿有虫吃。",
			"我知道所有人都为了这次的项目全力以赴。",
			"这个公园实在是太远了。",
			"名医看诊太昂贵了。",
			"在秋日里散步是最好不过的了。",
			"请给我一杯加糖、加奶的咖啡。",
			"下午你想看电影吗？",
			"她当时在门口等候。",
			"猫有九命。",
			"这个男孩在玩他的玩具。",
			"我不知道你在跟踪我。",
			"请您给我概述一下这份文件，谢谢。",
			"这附近是有一个邮局吗？",
			"出门记得要带口罩。",
			"我不确定它是否纯正。"
	};
	/**
	 * Display line per row: a bracketed phonetic spelling, the word and its Chinese meaning,
	 * separated by runs of spaces. The width of these runs differs between rows, so any code
	 * splitting the line must treat repeated spaces as one separator.
	 */
	public  static String[] yb_content =new String[]{"[fi:t]        feet        脚" ,
			"[p\u026ag]        pig        猪",
			"[eg]        egg        蛋",
			"[\u00e6nd]        and        和",
			"[s\u028cn]        sun        太阳",
			"[b\u025c\u02d0d]        bird        鸟",
			"[\u02c8r\u026av\u0259]        river        河",
			"[a:sk]        ask        问",
			"[d\u0252g]        dog        狗",
			"[\u0254:l]        all        都",
			"[gud]        good        好",
			"[blu:]        blue        蓝色",
			"[fe\u026as]        face        脸",
			"[a\u026a]        eye        眼",
			"[b\u0254\u026a]        boy        男孩",
			"[\u02c8\u04d9\u028ap\u0259n]      open      开",
			"[a\u028at]        out        外面",
			"[\u026a\u0259]        ear        耳朵",
			"[pe\u0259]        pear        梨",
			"[p\u028a\u0259]        poor        穷"};
	/**
	 * The cs_* tables work like the yb_* ones but have 28 rows, addressed by the running counter
	 * minus the number of keys read from ybArray. Type 3 rows hold indices 0 to 10 and type 4 rows
	 * hold 0 to 16, again one row per (type, index) pair.
	 */
	public static Integer[] cs_index = new Integer[]{3,4,5,9,10,11,6,7,8,9,10,12,13,14,15,16,0,2,1,0,1,2,5,6,7,4,3,8};
	public static Integer[] cs_type = new Integer[]{3,3,3,4,4,4,3,3,3,3,3,4,4,4,4,4,3,3,3,4,4,4,4,4,4,4,4,4};
	/**
	 * Uses the same three-part layout as yb_content. The trailing comma before the closing brace
	 * is legal Java and adds no element, so the array still has 28 entries.
	 */
	public static String[] cs_content = new String[]{"[pa:k]       park       公园",
			"[ta\u026am]       time       时间",
			"[k\u028cm]        come        来",
			"[b\u00e6\u0261]        bag        包",
			"[desk]       desk       桌子",
			"[\u0261\u0259\u028a]        go        去",
			"[f\u026a\u0283]        fish        鱼",
			"[\u03b8\u026an]        thin       薄的",
			"[si:]        see        看",
			"[\u0283\u0252p]        shop        商店",
			"[ha\u026a]        hi        嗨",
			"[\u02c8veri]      very       非常",
			"[\u00f0\u026as]        this       这",
			"[zu:]        zoo       动物园",
			"[\u02c8ju\u02d0\u0292u\u0259l]    usual     通常的",
			"[red]        red      红色",
			"[m\u028ct\u0283]       much       非常",
			"[tri:]       tree        树",
			"[h\u00e6ts]        hats       帽子",
			"[d\u0292a:]       jar        震动",
			"[bedz]        beds        床",
			"[dr\u0254:]       draw        画",
			"[m\u00e6n]        man        男人",
			"[na\u026an]       nine        九",
			"[so\u014b]        song        歌",
			"[w\u0252\u0283]        wash       洗",
			"[ju]        you        你",
			"[l\u028ak]        look       看",
			};
	/**
	 * Five comma-separated words per row, in the same row order as cs_content.
	 */
	public static String[] cs_word = new String[]{"poor,pig,put,stop,popular",
			"out,table,tall,little,heart",
			"come,kite,key,lock,music",
			"bag,brother,number,rubber,table",
			"desk,deep,riddle,window,tired",
			"go,good,leg,egg,gate",
			"fish,food,knife,fire,photo",
			"death,throw,birthday,health,wealth",
			"see,sun,ice,grass,mouse",
			"shop,ship,shout,machine,ocean",
			"hi,hurry,high,whole,house",
			"very,violin,love,eleven,leave",
			"this,feather,other,than,weather",
			"zoo,zero,easy,nose,Chinese",
			"usual,decision,usually,fridge,massage",
			"red,worry,ready,right,carry",
			"much,lunch,picture,kitchen,teacher",
			"tree,truck,true,train,electricity",
			"gates,lots,minutes,sweets,plants",
			"jump,job,join,cage,geography",
			"beds,bands,friends,pounds,rides",
			"drive,dress,drink,dry,hundred",
			"man,mouth,film,bomb,movement",
			"name,nice,sunny,know,knee",
			"song,king,long,dumpling,pink",
			"wash,work,away,white,which",
			"you,youth,yes,yard,yesterday",
			"look,leaf,lock,lamp,old"};
	public static String[] cs_sen = new String[]{"Keep your chin up and everything is going to be alright.",
			"Our boss has a very important meeting tomorrow morning.",
			"Can you please hurry? I'm on the clock here.",
			"Is your birthday in February or December?",
			"Nobody can accomplish anything if we live like this day by day.",
			"A good beginning is half the battle.",
			"My family always goes on vacation during the Spring Festival.",
			"I can only breathe from my mouth when I have a bad cold.",
			"What did you have for supper, rice or fried chicken?",
			"Would you like to have some sugar in your milk? Sure.",
			"No matter what life throws at you, always hold your head up high.",
			"The movie is going to screen every Friday for five weeks.",
			"The children washed their mother's clothes last night.",
			"Could you tell me the good news quickly please?",
			"You will have my full support once you made your decision.",
			"Do you want fruit or juice for breakfast?",
			"All children are cheering for you at the match.",
			"Don't panic. Just give it another try.",
			"There are many seats for students in this room.",
			"James lost his job just now.",
			"She sends cards to one of her best friends before the Christmas Day.",
			"She fell asleep and had strange dreams.",
			"You are making me mad at the moment.",
			"You never know who is going to be the next lucky dog.",
			"Your hair is so long. Will you consider changing a hairstyle?",
			"I will go to the library whether it is windy or not.",
			"Years ago, three young people built a yellow house in this yard.",
			"Jack is on my basketball team. Everybody likes him."};
	/**
	 * Chinese translations matched by position with cs_sen, and both arrays must stay at 28
	 * entries.
	 */
	public static String[] cs_sen_explain = new String[]{"别气馁，一切都会好起来的。",
			"我们老板明天早上有一个非常重要的会议。",
			"请你快点好吗？我的时间很紧迫。",
			"你的生日在二月还是十二月？",
			"长此以往，我们将什么事情都干不成。",
			"良好的开端是成功的一半。",
			"我们家常在春节期间去旅游。",
			"得重感冒的时候，我只能靠嘴来呼吸。",
			"你晚餐吃了什么，米饭还是炸鸡？",
			"请问你需要在牛奶中加点糖吗？好呀。",
			"不论生活如何，你都要昂首挺胸。",
			"这部电影将在连续五周的周五上映。",
			"孩子们昨晚把他们妈妈的衣服洗了。",
			"可以请您尽快告诉我这个好消息吗？",
			"一旦你下定决心，我将全力支持你。",
			"早餐你想吃水果和喝果汁呢？",
			"比赛时，所有孩子都在为你欢呼。",
			"不必惊慌，再来尝试一次吧。",
			"这个房间有很多提供给学生的椅子。",
			"詹姆斯刚刚失业了。",
			"她在圣诞节前给一位挚友寄了贺卡。",
			"她睡着后做了很多奇怪的梦。",
			"你现在快把我逼疯了。",
			"你永远不知道谁是下一个幸运儿。",
			"你的头发太长了，你有考虑过换发型吗？",
			"不管刮不刮风，我都会去图书馆。",
			"几年前，三位年轻人在这个院子里盖了一栋黄色的房子。",
			"杰克在我的篮球队里受到所有人欢迎。"};

	/**
	 * This field and the four after it are filled only by initData from resources, so they are
	 * null before it runs.
	 */
	public static String[][] ybArray;
	public static String[][] csArray;
	public static String[] ybTitleArray;
	public static String[] csTitleArray;
	public static String[][] contentArray;
	/**
	 * Every map below is keyed by a symbol string from ybArray or csArray. initData only puts
	 * entries and never clears them, so running it again overwrites the same keys with the same
	 * values. A key repeated across resource arrays keeps the row of its last occurrence.
	 */
	public static Map<String, Integer> index_map = new HashMap<>();
	public static Map<String, Integer> type_map = new HashMap<>();
	public static Map<String, String> word_map = new HashMap<>();
	public static Map<String, String> sen_map = new HashMap<>();
	public static Map<String, Integer> sen_sound_map = new HashMap<>();
	public static Map<String, String> sen_explain_map = new HashMap<>();
	public static Map<String, String[]> voice_content_map = new HashMap<>();
	public static Map<String, String> word_content_map = new HashMap<>();

	/**
	 * The five ybArray resources together must hold exactly 20 keys and the nine csArray resources
	 * 28, in the same order as the static tables, and contentArray needs one entry per key, 48 in
	 * all. More than 20 ybArray keys throw ArrayIndexOutOfBoundsException on the yb tables. Fewer
	 * would pair later keys with different contentArray rows and sound numbers.
	 */
	public static void initData(Context context) {
		Resources resources = context.getResources();
		Config.ybTitleArray = resources.getStringArray(R.array.innerskill_pinyin_yb_title_array);
		ybArray = new String[][]{resources.getStringArray(R.array.innerskill_pinyin_cyy_array),
				resources.getStringArray(R.array.innerskill_pinyin_dyy_array),
				resources.getStringArray(R.array.innerskill_pinyin_syy_array),
				resources.getStringArray(R.array.innerskill_pinyin_qfy_array),
				resources.getStringArray(R.array.innerskill_pinyin_zfy_array)};
		Config.csTitleArray =resources.getStringArray(R.array.consonant_pinyin_yb_title_array);
		csArray = new String[][]{
				resources.getStringArray(R.array.consonant_clear_boom),
				resources.getStringArray(R.array.consonant_muddy_boom),
				resources.getStringArray(R.array.consonant_clear_rub),
				resources.getStringArray(R.array.consonant_muddy_rub),
				resources.getStringArray(R.array.consonant_clear_scuff),
				resources.getStringArray(R.array.consonant_muddy_scuff),
				resources.getStringArray(R.array.consonant_nasal),
				resources.getStringArray(R.array.consonant_semivowel),
				resources.getStringArray(R.array.consonant_lateral),
		};
		contentArray = new String[][]{resources.getStringArray(R.array.yb_content_1),
				resources.getStringArray(R.array.yb_content_2),
				resources.getStringArray(R.array.yb_content_3),
				resources.getStringArray(R.array.yb_content_4),
				resources.getStringArray(R.array.yb_content_5),
				resources.getStringArray(R.array.yb_content_6),
				resources.getStringArray(R.array.yb_content_7),
				resources.getStringArray(R.array.yb_content_8),
				resources.getStringArray(R.array.yb_content_9),
				resources.getStringArray(R.array.yb_content_10),
				resources.getStringArray(R.array.yb_content_11),
				resources.getStringArray(R.array.yb_content_12),
				resources.getStringArray(R.array.yb_content_13),
				resources.getStringArray(R.array.yb_content_14),
				resources.getStringArray(R.array.yb_content_15),
				resources.getStringArray(R.array.yb_content_16),
				resources.getStringArray(R.array.yb_content_17),
				resources.getStringArray(R.array.yb_content_18),
				resources.getStringArray(R.array.yb_content_19),
				resources.getStringArray(R.array.yb_content_20),
				resources.getStringArray(R.array.yb_content_21),
				resources.getStringArray(R.array.yb_content_22),
				resources.getStringArray(R.array.yb_content_23),
				resources.getStringArray(R.array.yb_content_24),
				resources.getStringArray(R.array.yb_content_25),
				resources.getStringArray(R.array.yb_content_26),
				resources.getStringArray(R.array.yb_content_27),
				resources.getStringArray(R.array.yb_content_28),
				resources.getStringArray(R.array.yb_content_29),
				resources.getStringArray(R.array.yb_content_30),
				resources.getStringArray(R.array.yb_content_31),
				resources.getStringArray(R.array.yb_content_32),
				resources.getStringArray(R.array.yb_content_33),
				resources.getStringArray(R.array.yb_content_34),
				resources.getStringArray(R.array.yb_content_35),
				resources.getStringArray(R.array.yb_content_36),
				resources.getStringArray(R.array.yb_content_37),
				resources.getStringArray(R.array.yb_content_38),
				resources.getStringArray(R.array.yb_content_39),
				resources.getStringArray(R.array.yb_content_40),
				resources.getStringArray(R.array.yb_content_41),
				resources.getStringArray(R.array.yb_content_42),
				resources.getStringArray(R.array.yb_content_43),
				resources.getStringArray(R.array.yb_content_44),
				resources.getStringArray(R.array.yb_content_45),
				resources.getStringArray(R.array.yb_content_46),
				resources.getStringArray(R.array.yb_content_47),
				resources.getStringArray(R.array.yb_content_48)};
		// c is the running ordinal over all keys, ybArray first and then csArray. It drives table
		// indexing, sound numbers and contentArray rows.
		int c = 0;
		for(String[] array : ybArray){
			for(String key : array){
				index_map.put(key,Config.yb_index[c]);
				type_map.put(key,Config.yb_type[c]);
				word_map.put(key,Config.yb_word[c]);
				sen_map.put(key,Config.yb_sen[c]);
				word_content_map.put(key,Config.yb_content[c]);
				sen_explain_map.put(key,Config.yb_sen_explain[c]);
				// The pre-increment makes sound numbers 1-based: the first key stores 1 although
				// its table row was 0.
				sen_sound_map.put(key, ++c);
				// c has already advanced, so c - 1 is this key's zero-based ordinal, and the first
				// key gets contentArray[0].
				voice_content_map.put(key, contentArray[c - 1]);
			}
		}
		// consonant entries are numbered after all vowel entries
		int ybCount = c;
		for(String[] array : csArray){
			for(String key : array){
				// Subtracting ybCount restarts table rows at 0. With 20 ybArray keys, the first
				// csArray key is read at c = 20 and gets cs_index[0] = 3 and cs_type[0] = 3. It
				// then gets sound number 21 and contentArray[20].
				index_map.put(key,cs_index[c-ybCount]);
				type_map.put(key,cs_type[c-ybCount]);
				word_map.put(key,cs_word[c-ybCount]);
				sen_map.put(key,cs_sen[c-ybCount]);
				word_content_map.put(key,cs_content[c-ybCount]);
				sen_explain_map.put(key,cs_sen_explain[c-ybCount]);
				sen_sound_map.put(key, ++c);
				voice_content_map.put(key, contentArray[c - 1]);
			}
		}
	}

	/**
	 * 音标转换
	 * @param ph 音标
	 * @return 转换后的音标
	 */
	public static String phTransform(String ph) {
		// Returns whatever PhConverter.phRBTransform produces, with no checking or caching here.
		return PhConverter.phRBTransform(ph);
	}

	/**
	 * 音标反向转换
	 * @param ph 音标
	 * @return 还原后的音标
	 */
	public static String phTransOverturnForm(String ph) {
		// Delegates to PhConverter.phRBTransformRevert, the counterpart of the call used by
		// phTransform.
		return PhConverter.phRBTransformRevert(ph);
	}
}
