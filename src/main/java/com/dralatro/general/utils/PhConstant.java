/*
 * Builds a static lookup table, once when the class is initialized, that maps a phonetic-symbol
 * string to a PhoneticExtra record for that English sound. The static block fills a HashMap with
 * 49 entries: 21 vowel keys, two of which are alternate keys for the schwa, and 28 consonant keys.
 * Each put passes the constructor the same argument order: a symbol, a numeric string, five
 * example words, an English sentence with its Chinese translation, a voice path, a gif path, a
 * Chinese pronunciation tip and an instruction-audio path. Callers read phData directly, and
 * nothing in this class changes the entries after the block ends.
 */
package com.dralatro.general.utils;

import com.dralatro.general.bean.other.PhoneticExtra;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no instance state; the map below is the only member.
 */
public class PhConstant {
    /**
     * Public, static and not final, so any code can replace the whole map or put and remove
     * entries, and readers see whatever it holds at the time of the call. Lookups use
     * String.equals on the key, so a symbol must match code point for code point: "i:" uses an
     * ASCII colon, and a get for a symbol with no entry returns null. HashMap iteration does not
     * follow insertion order, so a loop over this map will not visit the yb_1 to yb_48 files in
     * sequence.
     */
    public static Map<String,PhoneticExtra> phData;
    static {
        // Runs once, during class initialization, which the first read of phData triggers. Every
        // put below therefore completes before any caller can reach the map. This is the only
        // assignment to phData in the class.
        phData = new HashMap<>();
        // Arguments in the order every entry uses: the symbol as written, a ten-digit numeric
        // string, five example words, a two-element array with the English sentence first and its
        // Chinese translation second, an mp3 under phoneticvoice, a gif under mousevideo, a
        // Chinese tip, and an mp3 under instructionvoice. For long vowels the gif name drops the
        // colon and the instruction file gains a long_ prefix. For example, i: maps to
        // mousevideo/i.gif and instructionvoice/long_i_comment.mp3.
        phData.put("i:",new PhoneticExtra("i:","1525228110",
                new String[]{"feet","green","leave","thief","meat"},
                new String[]{"The leaves on the trees turn green when spring comes.","春天来时，树上的叶子变绿了。"},
                "phoneticvoice/yb_1.mp3","mousevideo/i.gif",
                "类似“一”的发音，面带微笑","instructionvoice/long_i_comment.mp3"));
        // Short vowels have no length mark, so the key, the gif name and the instruction name all
        // use the bare symbol: ɪ gives ɪ.gif and ɪ_comment.mp3.
        phData.put("ɪ",new PhoneticExtra("ɪ","1525218110",
                new String[]{"pig","chip","sit","delay","busy"},
                new String[]{"What do you wish for your birthday? I wish for a bicycle.","生日时你想要什么礼物？我想要一辆单车。"},
                "phoneticvoice/yb_2.mp3","mousevideo/ɪ.gif",
                "口腔放松，发音短促利索。","instructionvoice/ɪ_comment.mp3"));
        phData.put("e",new PhoneticExtra("e","1524758110",
                new String[]{"egg","desk","elephant","lesson","anyone"},
                new String[]{"They have decided to go hiking whether it is cold or not.","无论天气是冷或热，他们都已经决定好去远足了。"},
                "phoneticvoice/yb_3.mp3","mousevideo/e.gif",
                "类似语气词“诶”的发音。","instructionvoice/e_comment.mp3"));
        phData.put("æ",new PhoneticExtra("æ","1524698110",
                new String[]{"and","sad","apple","lack","plan"},
                new String[]{"It is said that Lily got married two years ago.","据说莉莉已经在两年前结婚了。"},
                "phoneticvoice/yb_4.mp3","mousevideo/æ.gif",
                "嘴巴张大，舌抵下齿，上下唇间要能放下两个食指。","instructionvoice/æ_comment.mp3"));
        phData.put("ʌ",new PhoneticExtra("ʌ","1524898110",
                new String[]{"sun","husband","love","double","worry"},
                new String[]{"My mother always helps me pack my lunch for school.","我妈妈总是帮我打包好带去学校的午餐。"},
                "phoneticvoice/yb_5.mp3","mousevideo/ʌ.gif",
                "嘴巴不要张太大，舌抵下齿，发音要短促。","instructionvoice/ʌ_comment.mp3"));
        // Follows the long-vowel pattern: the colon is dropped, giving ɜ.gif and
        // long_ɜ_comment.mp3.
        phData.put("ɜ:",new PhoneticExtra("ɜ:","1524788110",
                new String[]{"bird","dirty","turn","worm","early"},
                new String[]{"The early bird catches the worm.","早起的鸟儿有虫吃。"},
                "phoneticvoice/yb_6.mp3","mousevideo/ɜ.gif",
                "双唇呈扁平口形，上下齿微开，声带振动。","instructionvoice/long_ɜ_comment.mp3"));
        phData.put("ə",new PhoneticExtra("ə","1524768110",
                new String[]{"private","machine","visitor","favour","moment"},
                new String[]{"I know all of you put a lot of effort in this project.","我知道所有人都为了这次的项目全力以赴。"},
                "phoneticvoice/yb_7.mp3","mousevideo/\u04d9.gif",
                "类似卡顿时“呃”的发音。","instructionvoice/\u04d9_comment.mp3"));
        // Same schwa entry, keyed by the Cyrillic letter U+04D9
        phData.put("\u04d9",new PhoneticExtra("ə","1524768110",
                new String[]{"private","machine","visitor","favour","moment"},
                new String[]{"I know all of you put a lot of effort in this project.","我知道所有人都为了这次的项目全力以赴。"},
                "phoneticvoice/yb_7.mp3","mousevideo/\u04d9.gif",
                "类似卡顿时“呃”的发音。","instructionvoice/\u04d9_comment.mp3"));
        // The gif name here uses the plain letter a rather than ɑ, while the instruction file
        // keeps ɑ with the long_ prefix. Any renamed resource has to match these exact strings.
        phData.put("ɑ:",new PhoneticExtra("ɑ:","1524668110",
                new String[]{"ask","farm","palm","arm","cartoon"},
                new String[]{"The park is too far away.","这个公园实在是太远了。"},
                "phoneticvoice/yb_8.mp3","mousevideo/a.gif",
                "类似“啊”的发音，口张大，双唇微收圆，声带振动。","instructionvoice/long_ɑ_comment.mp3"));
        phData.put("ɒ",new PhoneticExtra("ɒ","1524708110",
                new String[]{"dog","holiday","quality","knock","box"},
                new String[]{"It costs a lot to see a famous doctor.","名医看诊太昂贵了。"},
                "phoneticvoice/yb_9.mp3","mousevideo/ɒ.gif",
                "双唇呈中圆口形，发音要短促，声带振动。","instructionvoice/ɒ_comment.mp3"));
        // Same long-vowel pattern, giving ɔ.gif and long_ɔ_comment.mp3.
        phData.put("ɔ:",new PhoneticExtra("ɔ:","1524738110",
                new String[]{"all","horse","mall","corn","board"},
                new String[]{"It's so nice to take a walk in autumn.","在秋日里散步是最好不过的了。"},
                "phoneticvoice/yb_10.mp3","mousevideo/ɔ.gif",
                "类似“哦”的发音，嘴要噘成圆形。","instructionvoice/long_ɔ_comment.mp3"));
        phData.put("ʊ",new PhoneticExtra("ʊ","1524858110",
                new String[]{"good","wood","push","woman","would"},
                new String[]{"Can I have a cup of coffee with sugar and cream, please?","请给我一杯加糖、加奶的咖啡。"},
                "phoneticvoice/yb_11.mp3","mousevideo/ʊ.gif",
                "发音比读“乌”嘴巴放松一些，且音很短促。","instructionvoice/ʊ_comment.mp3"));
        // Last of the long vowels: u.gif and long_u_comment.mp3. The voice numbering keeps
        // following insertion order, yb_12 here, up to yb_20 for ʊə.
        phData.put("u:",new PhoneticExtra("u:","1524868110",
                new String[]{"blue","truth","food","movie","crew"},
                new String[]{"Do you want to watch a movie this afternoon?","下午你想看电影吗？"},
                "phoneticvoice/yb_12.mp3","mousevideo/u.gif",
                "类似“乌”的发音，双唇呈圆形。","instructionvoice/long_u_comment.mp3"));
        // Diphthong keys are two characters long, and the file names keep both characters: eɪ
        // gives mousevideo/eɪ.gif and instructionvoice/eɪ_comment.mp3.
        phData.put("eɪ",new PhoneticExtra("eɪ","1524808110",
                new String[]{"face","same","train","neighbour","obey"},
                new String[]{"She was waiting by the gate.","她当时在门口等候。"},
                "phoneticvoice/yb_13.mp3","mousevideo/eɪ.gif",
                "类似在答应别人时“诶”的发音。","instructionvoice/eɪ_comment.mp3"));
        phData.put("aɪ",new PhoneticExtra("aɪ","1524688110",
                new String[]{"eye","tiger","bright","lie","dye"},
                new String[]{"A cat has nine lives.","猫有九命。"},
                "phoneticvoice/yb_14.mp3","mousevideo/aɪ.gif",
                "类似“爱”的发音。","instructionvoice/aɪ_comment.mp3"));
        phData.put("ɔɪ",new PhoneticExtra("ɔɪ","1524728110",
                new String[]{"boy","coin","enjoy","toilet","soy"},
                new String[]{"The boy is playing with his toys.","这个男孩在玩他的玩具。"},
                "phoneticvoice/yb_15.mp3","mousevideo/ɔɪ.gif",
                "类似从\"ɔ\"过渡到\"ɪ\"，结尾短促。","instructionvoice/ɔɪ_comment.mp3"));
        phData.put("\u04d9ʊ",new PhoneticExtra("\u04d9ʊ","1524798110",
                new String[]{"open","bowl","hope","load","yellow"},
                new String[]{"I didn't know you were following me.","我不知道你在跟踪我。"},
                "phoneticvoice/yb_16.mp3","mousevideo/\u04d9ʊ.gif",
                "类似”呕“的发音，从\"ə\"过渡到\"u\"，声带振动。","instructionvoice/\u04d9ʊ_comment.mp3"));
        phData.put("aʊ",new PhoneticExtra("aʊ","1524678110",
                new String[]{"out","crowd","mouth","cloud","down"},
                new String[]{"Could you please outline this file for me? Thank you.","请您给我概述一下这份文件，谢谢。"},
                "phoneticvoice/yb_17.mp3","mousevideo/aʊ.gif",
                "类似“喵”的后半部发音。","instructionvoice/aʊ_comment.mp3"));
        phData.put("ɪə",new PhoneticExtra("ɪə","1524838110",
                new String[]{"ear","near","clear","really","beard"},
                new String[]{"Is there a post office near here?","这附近是有一个邮局吗？"},
                "phoneticvoice/yb_18.mp3","mousevideo/ɪə.gif",
                "类似从\"ɪ\"过渡到\"ə\"，口形始终半开，声带振动。","instructionvoice/ɪə_comment.mp3"));
        phData.put("eə",new PhoneticExtra("eə","1524778110",
                new String[]{"pear","pair","bear","where","swear"},
                new String[]{"Remember to wear a mask when you go outside.","出门记得要带口罩。"},
                "phoneticvoice/yb_19.mp3","mousevideo/eə.gif",
                "类似从\"e\"过渡到\"ə\", 双唇始终半开，口型由大变小。","instructionvoice/eə_comment.mp3"));
        phData.put("ʊə",new PhoneticExtra("ʊə","1524848110",
                new String[]{"poor","tour","pure","unsure","ensure"},
                new String[]{"I'm not sure whether it's pure or not.","我不确定它是否纯正。"},
                "phoneticvoice/yb_20.mp3","mousevideo/ʊə.gif",
                "类似从\"u\"音滑向\"ə\"音，声带振动，口型由圆到半开。","instructionvoice/ʊ\u04d9_comment.mp3"));
        // Consonants start here and continue the voice numbering from yb_21 through yb_48, in the
        // order of the puts. Their keys have no length mark, so the gif and instruction names
        // repeat the key unchanged: p gives p.gif and p_comment.mp3.
        phData.put("p",new PhoneticExtra("p","1524818110",
                new String[]{"poor","pig","put","stop","popular"},
                new String[]{"Keep your chin up and everything is going to be alright.","别气馁，一切都会好起来的。"},
                "phoneticvoice/yb_21.mp3","mousevideo/p.gif",
                "先紧闭嘴唇再让气流出来，声带不振动。","instructionvoice/p_comment.mp3"));
        phData.put("t",new PhoneticExtra("t","1524878110",
                new String[]{"out","table","tall","little","heart"},
                new String[]{"Our boss has a very important meeting tomorrow morning.","我们老板明天早上有一个非常重要的会议。"},
                "phoneticvoice/yb_22.mp3","mousevideo/t.gif",
                "发音很短很轻，声带不振动。","instructionvoice/t_comment.mp3"));
        phData.put("k",new PhoneticExtra("k","1525208110",
                new String[]{"come","kite","key","lock","music"},
                new String[]{"Can you please hurry? I'm on the clock here.","请你快点好吗？我的时间很紧迫。"},
                "phoneticvoice/yb_23.mp3","mousevideo/k.gif",
                "类似“咳”的发音，但声带不振动。","instructionvoice/k_comment.mp3"));
        // The b and d entries share the same Chinese tip text but keep separate voice, gif and
        // instruction files.
        phData.put("b",new PhoneticExtra("b","1524748110",
                new String[]{"bag","brother","number","rubber","table"},
                new String[]{"Is your birthday in February or December?","你的生日在二月还是十二月？"},
                "phoneticvoice/yb_24.mp3","mousevideo/b.gif",
                "声带振动，不要在后面加上/ə/的尾音。","instructionvoice/b_comment.mp3"));
        phData.put("d",new PhoneticExtra("d","1524718110",
                new String[]{"desk","deep","riddle","window","tired"},
                new String[]{"Nobody can accomplish anything if we live like this day by day.","长此以往，我们将什么事情都干不成。"},
                "phoneticvoice/yb_25.mp3","mousevideo/d.gif",
                "声带振动，不要在后面加上/ə/的尾音。","instructionvoice/d_comment.mp3"));
        phData.put("g",new PhoneticExtra("g","1525168110",
                new String[]{"go","good","leg","egg","gate"},
                new String[]{"A good beginning is half the battle.","良好的开端是成功的一半。"},
                "phoneticvoice/yb_26.mp3","mousevideo/g.gif",
                "类似“哥”的发音，声带需要振动。","instructionvoice/g_comment.mp3"));
        phData.put("f",new PhoneticExtra("f","1525178110",
                new String[]{"fish","food","knife","fire","photo"},
                new String[]{"My family always goes on vacation during the Spring Festival.","我们家常在春节期间去旅游。"},
                "phoneticvoice/yb_27.mp3","mousevideo/f.gif",
                "类似汉语拼音里的\"f\"，但声带不振动。","instructionvoice/f_comment.mp3"));
        // Non-ASCII keys such as θ, ʃ, ð and ʒ appear in the resource paths as well, so the files
        // must be stored under those same characters.
        phData.put("θ",new PhoneticExtra("θ","1525318110",
                new String[]{"death","throw","birthday","health","wealth"},
                new String[]{"I can only breathe from my mouth when I have a bad cold.","得重感冒的时候，我只能靠嘴来呼吸。"},
                "phoneticvoice/yb_28.mp3","mousevideo/θ.gif",
                "舌尖放在牙齿间，声带不振动。","instructionvoice/θ_comment.mp3"));
        phData.put("s",new PhoneticExtra("s","1525278110",
                new String[]{"see","sun","ice","grass","mouse"},
                new String[]{"What did you have for supper, rice or fried chicken?","你晚餐吃了什么，米饭还是炸鸡？"},
                "phoneticvoice/yb_29.mp3","mousevideo/s.gif",
                "类似“私”的发音。","instructionvoice/s_comment.mp3"));
        phData.put("ʃ",new PhoneticExtra("ʃ","1527848110",
                new String[]{"shop","ship","shout","machine","ocean"},
                new String[]{"Would you like to have some sugar in your milk? Sure.","请问你需要在牛奶中加点糖吗？好呀。"},
                "phoneticvoice/yb_30.mp3","mousevideo/ʃ.gif",
                "类似汉语拼音里卷舌音\"sh\"的发音。","instructionvoice/ʃ_comment.mp3"));
        phData.put("h",new PhoneticExtra("h","1525158110",
                new String[]{"hi","hurry","high","whole","house"},
                new String[]{"No matter what life throws at you, always hold your head up high.","不论生活如何，你都要昂首挺胸。"},
                "phoneticvoice/yb_31.mp3","mousevideo/h.gif",
                "类似“喝”的发音，声带不振动。","instructionvoice/h_comment.mp3"));
        phData.put("v",new PhoneticExtra("v","1525348110",
                new String[]{"very","violin","love","eleven","leave"},
                new String[]{"The movie is going to screen every Friday for five weeks.","这部电影将在连续五周的周五上映。"},
                "phoneticvoice/yb_32.mp3","mousevideo/v.gif",
                "上齿咬住下嘴唇，声带需要振动。","instructionvoice/v_comment.mp3"));
        phData.put("ð",new PhoneticExtra("ð","1525148110",
                new String[]{"this","feather","other","than","weather"},
                new String[]{"The children washed their mother's clothes last night.","孩子们昨晚把他们妈妈的衣服洗了。"},
                "phoneticvoice/yb_33.mp3","mousevideo/ð.gif",
                "上下牙轻咬舌尖，声带需要振动。","instructionvoice/ð_comment.mp3"));
        phData.put("z",new PhoneticExtra("z","1525328110",
                new String[]{"zoo","zero","easy","nose","Chinese"},
                new String[]{"Could you tell me the good news quickly please?","可以请您尽快告诉我这个好消息吗？"},
                "phoneticvoice/yb_34.mp3","mousevideo/z.gif",
                "舌尖靠近上齿龈，声带需要振动。","instructionvoice/z_comment.mp3"));
        phData.put("ʒ",new PhoneticExtra("ʒ","1525338110",
                new String[]{"usual","decision","usually","pleasure","massage"},
                new String[]{"You will have my full support once you made your decision.","一旦你下定决心，我将全力支持你。"},
                "phoneticvoice/yb_35.mp3","mousevideo/ʒ.gif",
                "嘴唇向前突出呈圆形，声带需要振动。","instructionvoice/ʒ_comment.mp3"));
        phData.put("r",new PhoneticExtra("r","1525238110",
                new String[]{"red","worry","ready","right","carry"},
                new String[]{"Do you want fruit or juice for breakfast?","早餐你想吃水果和喝果汁呢？"},
                "phoneticvoice/yb_36.mp3","mousevideo/r.gif",
                "舌端上卷悬空，声带需要振动。","instructionvoice/r_comment.mp3"));
        // Multi-character consonant keys each have their own entry: tʃ, tr, ts, dʒ, dz and dr. A
        // caller that splits a transcription into single characters would look up t and ʃ
        // separately and get those two records instead of the tʃ record.
        phData.put("tʃ",new PhoneticExtra("tʃ","1525288110",
                new String[]{"much","lunch","picture","kitchen","teacher"},
                new String[]{"All children are cheering for you at the match.","比赛时，所有孩子都在为你欢呼。"},
                "phoneticvoice/yb_37.mp3","mousevideo/tʃ.gif",
                "类似“吃”的发音，但更短促些。","instructionvoice/tʃ_comment.mp3"));
        phData.put("tr",new PhoneticExtra("tr","1525308110",
                new String[]{"tree","truck","true","train","electricity"},
                new String[]{"Don't panic. Just give it another try.","不必惊慌，再来尝试一次吧。"},
                "phoneticvoice/yb_38.mp3","mousevideo/tr.gif",
                "嘴唇稍微撅起，声带不振动。","instructionvoice/tr_comment.mp3"));
        // The example words for ts are plural forms ending in that cluster, such as gates and
        // plants. The dz entry below does the same with words such as beds and friends.
        phData.put("ts",new PhoneticExtra("ts","1527838110",
                new String[]{"gates","lots","minutes","sweets","plants"},
                new String[]{"There are many seats for students in this room.","这个房间有很多提供给学生的椅子。"},
                "phoneticvoice/yb_39.mp3","mousevideo/ts.gif",
                "类似“次”的发音，发音时要有爆破的感觉，送气但声带不振动。","instructionvoice/ts_comment.mp3"));
        // The dʒ key starts with the ASCII d, so it is distinct from the single-letter d key, and
        // neither put overwrites the other.
        phData.put("dʒ",new PhoneticExtra("dʒ","1525188110",
                new String[]{"jump","job","join","cage","geography"},
                new String[]{"James lost his job just now.","詹姆斯刚刚失业了。"},
                "phoneticvoice/yb_40.mp3","mousevideo/dʒ.gif",
                "类似汉语拼音里卷舌音\"zh\"的音,声带需要振动。","instructionvoice/dʒ_comment.mp3"));
        phData.put("dz",new PhoneticExtra("dz","1525128110",
                new String[]{"beds","bands","friends","pounds","rides"},
                new String[]{"She sends cards to one of her best friends before the Christmas Day.","她在圣诞节前给一位挚友寄了贺卡。"},
                "phoneticvoice/yb_41.mp3","mousevideo/dz.gif",
                "类似“子”，但发音时有爆破的感觉，不送气，且声带振动较强。","instructionvoice/dz_comment.mp3"));
        phData.put("dr",new PhoneticExtra("dr","1525138110",
                new String[]{"drive","dress","drink","dry","hundred"},
                new String[]{"She fell asleep and had strange dreams.","她睡着后做了很多奇怪的梦。"},
                "phoneticvoice/yb_42.mp3","mousevideo/dr.gif",
                "嘴唇撅起一点，声带振动。","instructionvoice/dr_comment.mp3"));
        // Nasals continue the same pattern: m, n and ŋ each map to their own gif and instruction
        // file named after the key.
        phData.put("m",new PhoneticExtra("m","1525268110",
                new String[]{"man","mouth","film","bomb","movement"},
                new String[]{"You are making me mad at the moment.","你现在快把我逼疯了。"},
                "phoneticvoice/yb_43.mp3","mousevideo/m.gif",
                "嘴唇闭合，用鼻腔发音，注意不要发成\"mu\"。","instructionvoice/m_comment.mp3"));
        phData.put("n",new PhoneticExtra("n","1525258110",
                new String[]{"name","nice","sunny","know","knee"},
                new String[]{"You never know who is going to be the next lucky dog.","你永远不知道谁是下一个幸运儿。"},
                "phoneticvoice/yb_44.mp3","mousevideo/n.gif",
                "舌尖贴住上齿龈，气流从鼻腔流出。","instructionvoice/n_comment.mp3"));
        phData.put("ŋ",new PhoneticExtra("ŋ","1525248110",
                new String[]{"song","king","long","dumpling","pink"},
                new String[]{"Your hair is so long. Will you consider changing a hairstyle?","你的头发太长了，你有考虑过换发型吗？"},
                "phoneticvoice/yb_45.mp3","mousevideo/ŋ.gif",
                "类似拼音里[后鼻音]的发音，嘴张开，舌根抬起，气流从鼻腔出来。","instructionvoice/ŋ_comment.mp3"));
        // The w and j entries use ASCII letters as keys, so a lookup with the plain keyboard
        // letter matches them directly.
        phData.put("w",new PhoneticExtra("w","1524888110",
                new String[]{"wash","work","away","white","which"},
                new String[]{"I will go to the library whether it is windy or not.","不管刮不刮风，我都会去图书馆。"},
                "phoneticvoice/yb_46.mp3","mousevideo/w.gif",
                "双唇之间先形成一个小圆再放松。","instructionvoice/w_comment.mp3"));
        phData.put("j",new PhoneticExtra("j","1524828110",
                new String[]{"you","youth","yes","yard","yesterday"},
                new String[]{"Years ago, three young people built a yellow house in this yard.","几年前，三位年轻人在这个院子里盖了一栋黄色的房子。"},
                "phoneticvoice/yb_47.mp3","mousevideo/j.gif",
                "类似“耶”的前半部发音。","instructionvoice/j_comment.mp3"));
        // Last entry, using phoneticvoice/yb_48.mp3. A put with a new key adds a 50th entry. A put
        // with an existing key replaces that entry and leaves the count at 49, and the previous
        // record is no longer reachable through this map.
        phData.put("l",new PhoneticExtra("l","1525198110",
                new String[]{"look","leaf","lock","lamp","old"},
                new String[]{"Jack is on my basketball team. Everybody likes him.","杰克在我的篮球队里受到所有人欢迎。"},
                "phoneticvoice/yb_48.mp3","mousevideo/l.gif",
                "用舌尖抵住上齿，快速弹开，短促有力。","instructionvoice/l_comment.mp3"));
    }
}
