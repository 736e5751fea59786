/*
 * Parses exam questions from JSON into Item objects, keeps them in memory and grades the answers
 * users give. JSON arrays pass through makeQstJarrayItems to makeQstJobjItem, which turns each
 * object into an Item and rewrites its HTML content: it inserts the question number, an optional
 * example icon and an audio button. addQstItem then files each Item in a map keyed by id and in
 * two ordered id lists, one for top-level items and one for items with a nonzero type. Scoring,
 * counting and clearing walk the second list and look items up in the map, and Item methods reach
 * back into the outer Question to find child items. setQuestion resets everything, including the
 * static numbering counter, while addQuestion appends to what is already there.
 */
package com.dralatro.common.model;

import android.text.TextUtils;
import android.util.Xml;

import com.dralatro.common.util.CmLog;
import com.dralatro.common.util.Util;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Question {
    /**
     * Static, so the counter is shared by every Question instance in the process; only setQuestion
     * resets it to 1, and addQuestion keeps counting from wherever the last load stopped.
     */
    private static int intExtraNo;  //题号缺失时自动生成的序号
    /**
     * Assigned only in the no-arg constructor, so the most recently built no-arg Question is what
     * getInstance returns.
     */
    private static Question instance;
    /**
     * When true, makeQstJobjItem passes each item's content through makeExampleIcon after the
     * number has been inserted.
     */
    boolean mShowExampleIcon = false;
    /**
     * Read only by Item.isEnableCheckAnswer: while true, type 201 items are graded by self-rating
     * status instead of checkFillBlankAnswer.
     */
    boolean mIsFillBlankSelfRating = true;//填空是否为自评

    /**
     * Holds both parent and child items; a second item with the same id replaces the first here,
     * but addQstItem still appends the id to the lists again.
     */
    private HashMap<String, Item> qstItemMap = new HashMap<String, Item>();
    /**
     * Ids of items whose mIsChildren is false, in the order they were added; role-2 items never
     * appear here.
     */
    private ArrayList<String> qstIds = new ArrayList<String>();  //保存所有题目ids(大题的id)
    /**
     * Filled by addQstItem with every item whose type is not 0, children included, so a role-1
     * parent with a nonzero type (or the default -1) is counted too; all scoring and counting
     * methods iterate this list.
     */
    private ArrayList<String> realQstIds = new ArrayList<String>();  //保存所有小题目ids

    /**
     * Every call replaces the shared instance, so the last no-arg Question built wins.
     */
    public Question() {
        instance = this;
    }

    /**
     * Does not assign the static instance, so a Question built here is never returned by
     * getInstance.
     */
    public Question(boolean isShowExampleIcon, boolean isFillBlankSelfRating) {
        mShowExampleIcon = isShowExampleIcon;
        mIsFillBlankSelfRating = isFillBlankSelfRating;
    }

    /**
     * Relies on the no-arg constructor's side effect of assigning instance; the new object itself
     * is discarded.
     */
    public static Question getInstance() {
        if (instance == null) {
            new Question();
        }

        return instance;
    }

    /**
     * Parses one question with no section-title map and files it; a null object is ignored.
     */
    public void addQuestion(JSONObject qstJobj) {
        if (qstJobj == null) {
            return;
        }

        addQstItem(makeQstJobjItem(qstJobj, null));
    }

    /**
     * Same as the single-object addQuestion, but the built item gets the saved answers and
     * self-rating score from paperHistory before it is filed.
     */
    public void addQuestion(JSONObject qstJobj, PaperHistory paperHistory) {
        if (qstJobj == null) {
            return;
        }
        addQuestionItem(makeQstJobjItem(qstJobj, null), paperHistory);
    }

    /**
     * The item id must parse as an int, because the history is looked up by integer; a non-numeric
     * id throws NumberFormatException, which is caught, and the item is then not added at all.
     * mHistory is used without a null check, so callers must pass a history.
     */
    public void addQuestionItem(Item item, PaperHistory mHistory) {
        if (item == null) {
            return;
        }

        try {
            QuestionHistory qstHistory = mHistory.getQuestionHistory(Integer.parseInt(item.mId));
            if (qstHistory != null) {
                // Replaces the answer array with one sized to the saved list, so its length
                // follows the history rather than mAnswercount.
                item.mUserAnswers = new String[qstHistory.userAnswerList.size()];
                qstHistory.userAnswerList.toArray(item.mUserAnswers);
                item.mSelfRatingScore = qstHistory.userScore;
            }
            addQstItem(item);
        } catch (NumberFormatException e) {
            return;
        }
    }

    public HashMap<String, Item> getQstItemMap() {
        return qstItemMap;
    }

    /**
     * Swaps only the map; qstIds and realQstIds keep their old ids, and lookups that miss return
     * null, which the loops below skip.
     */
    public void setQstItemMap(HashMap<String, Item> qstItemMap) {
        this.qstItemMap = qstItemMap;
    }

    public Question setQuestion(JSONArray qstjarray) {
        return setQuestion(qstjarray, null);
    }

    /**
     * Clears the map, both lists and the auto-number counter before parsing, so numbering starts
     * again at "1、" for the new set.
     */
    public Question setQuestion(JSONArray qstjarray, JSONArray qstTitleJarray) {
        qstItemMap.clear();
        qstIds.clear();
        realQstIds.clear();
        intExtraNo = 1;
        makeQstJarrayItems(qstjarray, makeQstTitle(qstTitleJarray));

        return this;
    }

    public Question addQuestion(JSONArray qstjarray) {
        return addQuestion(qstjarray, null);
    }

    /**
     * Appends to the existing set without clearing anything, and the static counter keeps running
     * from its current value.
     */
    public Question addQuestion(JSONArray qstjarray, JSONArray qstTitleJarray) {
        makeQstJarrayItems(qstjarray, makeQstTitle(qstTitleJarray));

        return this;
    }

    /**
     * Builds a qid-to-Title map from nested JSON: each section object has a "name" and a
     * "content2" array, each content entry has an "exercise" array, and each exercise gives a
     * "qid" and a "no". Every exercise takes its section's name as its title. A null or empty
     * array returns null rather than an empty map, and a qid that appears twice keeps the last
     * section it was seen in.
     */
    public HashMap<String, Title> makeQstTitle(JSONArray qstTitleJarray) {
        if (qstTitleJarray == null || qstTitleJarray.length() < 1) {
            return null;
        }

        HashMap<String, Title> titleHashMap = new HashMap<>();
        int tLen = qstTitleJarray.length();
        for (int i = 0; i < tLen; i++) {
            JSONObject titleObj = qstTitleJarray.optJSONObject(i);
            if (titleObj == null) {
                continue;
            }

            String type = titleObj.optString("type");
            String title = titleObj.optString("name");
            JSONArray conArry = titleObj.optJSONArray("content2");
            // A section without a non-empty content2 array contributes no titles.
            if (conArry == null || conArry.length() <= 0) {
                continue;
            }

            int conLen = conArry.length();
            for (int j = 0; j < conLen; j++) {
                JSONObject contentObj = conArry.optJSONObject(j);
                if (contentObj == null) {
                    continue;
                }

                JSONArray execArry = contentObj.optJSONArray("exercise");
                if (execArry == null || execArry.length() <= 0) {
                    continue;
                }

                int exeLen = execArry.length();
                for (int k = 0; k < exeLen; k++) {
                    JSONObject exeObj = execArry.optJSONObject(k);
                    if (exeObj == null) {
                        continue;
                    }

                    // optString returns an empty string for a missing key, so exercises without a
                    // qid are skipped and cannot be matched later.
                    String qid = exeObj.optString("qid");
                    if (TextUtils.isEmpty(qid)) {
                        continue;
                    }

                    String no = exeObj.optString("no");
                    Title mTitle = new Title();
                    mTitle.setTitle(title);
                    mTitle.setNo(no);
                    // A later exercise with the same qid overwrites this entry.
                    titleHashMap.put(qid, mTitle);
                }
            }
        }

        return titleHashMap;
    }

    /**
     * Non-object elements are skipped; objects with no id turn into null from makeQstJobjItem, and
     * addQstItem ignores them.
     */
    public void makeQstJarrayItems(JSONArray qstjarray, HashMap<String, Title> titleHashMap) {
        if (qstjarray == null || qstjarray.length() < 1) {
            return;
        }

        int len = qstjarray.length();
        for (int i = 0; i < len; i++) {
            JSONObject qstobj = qstjarray.optJSONObject(i);
            if (qstobj == null) {
                continue;
            }
            Item qstItem = makeQstJobjItem(qstobj, titleHashMap);
            addQstItem(qstItem);
        }
    }

    /**
     * Turns one JSON question into an Item. The id comes from "id" and falls back to "qid"; if
     * both are empty the result is null. After the scalar fields are read, the role decides
     * whether the item collects child ids, becomes a child carrying material, or takes an
     * automatic number. Then come the accessories, the correct answers, the solution accessories
     * and the key points, and last the content HTML is rewritten. Any item that is not role 2 and
     * has no number consumes one value of the shared counter.
     */
    public Item makeQstJobjItem(JSONObject qstobj, HashMap<String, Title> titleHashMap) {
        String qstId = emptyValueHandle(qstobj.optString("id"));
        if (TextUtils.isEmpty(qstId)) {
            // Unlike "id", the fallback "qid" is not passed through emptyValueHandle, so a literal
            // "null" text here is kept as the id.
            qstId = qstobj.optString("qid");
            if (TextUtils.isEmpty(qstId)) {
                return null;
            }
        }

        // -1 marks a missing type; it is not 0, so such items still go into realQstIds.
        int type = qstobj.optInt("type", -1);
        String content = emptyValueHandle(qstobj.optString("content"));
        // "&nbsp;" is not one of XML's predefined entities. Escaping the ampersand keeps the
        // content parseable as XML.
        content = content.replaceAll("&nbsp;", "&amp;nbsp;");

        // optJSONArray yields null for a missing key or a non-array value, and each later block
        // checks for that.
        JSONArray accsryArry = qstobj.optJSONArray("accessory");
        JSONArray corAnsArry = qstobj.optJSONArray("correctAnswer");
        String solution = emptyValueHandle(qstobj.optString("solution"));
        JSONArray solAccsryArry = qstobj.optJSONArray("solutionAccessory");
        int role = qstobj.optInt("role", -1);
        String answer = emptyValueHandle(qstobj.optString("answer"));
        String no = emptyValueHandle(qstobj.optString("no"));
        JSONArray keyPointArry = qstobj.optJSONArray("keypoint");
        //keypoint队列

        int from = qstobj.optInt("from");
        int category = qstobj.optInt("category");
        int score = qstobj.optInt("score", 0);

        int subject = qstobj.optInt("subject", -1);

        // Only the exact value 1 becomes true; any other number, or a missing key, is false.
        int hasVideo = qstobj.optInt("hasVideo", 0);
        int isCollect = qstobj.optInt("isCollect", 0);
        String origin = emptyValueHandle(qstobj.optString("origin", ""));
        String shortOrigin = emptyValueHandle(qstobj.optString("shortOrigin", ""));


        // The title always comes from the section map when one matches this id, while the number
        // from the map is used only when the JSON "no" is empty. Example: JSON no "" with a map
        // Title whose no is "3" gives mNo "3".
        String title = null;
        if (titleHashMap != null) {
            Title temTitle = titleHashMap.get(qstId);
            if (temTitle != null) {
                title = temTitle.getTitle();
            }

            if (TextUtils.isEmpty(no) && temTitle != null) {
                no = temTitle.getNo();
            }
        }
        // Normalizes a missing title to an empty string, so getTitle never returns null for parsed
        // items.
        title = emptyValueHandle(title);

        Item qstItem = new Item();
        qstItem.setId(qstId);
        qstItem.setType(type);
        qstItem.setContent(content);
        qstItem.setSolution(solution);
        qstItem.setAnswer(answer);
        qstItem.setTitle(title);
        qstItem.mNo = no;
        qstItem.setScore(score);

        qstItem.setfrom(from);
        qstItem.setCategory(category);

        qstItem.setRole(role);


        qstItem.setSubject(subject); //添加subject

        qstItem.setHasVideo(hasVideo == 1);
        qstItem.setCollect(isCollect == 1);
        qstItem.setOrigin(origin);
        qstItem.setShortOrigin(shortOrigin);

        // Role 1 collects the ids of its children from "relation", role 2 marks a child and stores
        // its material, and any other role (including the default -1) takes an automatic number
        // when it has none.
        if (1 == role) { //题目类型  0:题目 1相关的题(大题) 2子题目（小题）

            JSONArray relatedQsts = qstobj.optJSONArray("relation");
            if (relatedQsts != null && relatedQsts.length() > 0) {
                int len = relatedQsts.length();
                for (int i = 0; i < len; i++) {
                    // optString stringifies each element, so numeric ids such as 57 become "57"
                    // and match keys in qstItemMap.
                    String childQustId = relatedQsts.optString(i);
                    qstItem.addChildrenQuestionId(childQustId);
                }
            }

            if (TextUtils.isEmpty(qstItem.mNo)) {
                // The current counter is followed by "、"; with intExtraNo at 4 the number becomes
                // "4、" and the counter moves to 5.
                qstItem.mNo = intExtraNo + "、";
                intExtraNo++;
            }

        } else if (2 == role) {  //只取内容

            // Keeps the item out of qstIds in addQstItem, and role-2 items never take an automatic
            // number.
            qstItem.mIsChildren = true;
            JSONObject materialObj = qstobj.optJSONObject("material");
            if (materialObj != null) {
                content = emptyValueHandle(materialObj.optString("content"));
                String bigQstId = emptyValueHandle(materialObj.optString("id"));
                // Material holds the parent id and the shared material text; the item's own
                // content is not replaced by it.
                qstItem.setMaterial(qstItem.new Material(bigQstId, content));
            }
        } else {
            if (TextUtils.isEmpty(qstItem.mNo)) {
                qstItem.mNo = intExtraNo + "、";
                intExtraNo++;
            }
        }

        // Each accessory object becomes an Accessory that always has its type set; only the fields
        // that match the type are then filled, and unknown types are kept with only the type.
        // Every accessory goes both into the ordered list and into the per-type map.
        if (accsryArry != null && accsryArry.length() > 0) {
            int len = accsryArry.length();
            for (int i = 0; i < len; i++) {
                JSONObject accsryobj = accsryArry.optJSONObject(i);
                if (accsryobj == null) {
                    continue;
                }

                Item.Accessory mAccessory = qstItem.new Accessory();
                int acctype = accsryobj.optInt("type", -1);
                mAccessory.setType(acctype);

                switch (acctype) {
                    // Types 101 and 102 carry option texts and speech entries, each normalized by
                    // emptyValueHandle.
                    case 101:
                    case 102:

                        JSONArray optionsArry = accsryobj.optJSONArray("options");
                        if (optionsArry != null && optionsArry.length() > 0) {
                            int olen = optionsArry.length();
                            for (int j = 0; j < olen; j++) {
                                String option = emptyValueHandle(optionsArry.optString(j));
                                mAccessory.addOption(option);
                            }
                        }

                        JSONArray spchArry = accsryobj.optJSONArray("speech");
                        if (spchArry != null && spchArry.length() > 0) {
                            int slen = spchArry.length();
                            for (int j = 0; j < slen; j++) {
                                String speech = emptyValueHandle(spchArry.optString(j));
                                mAccessory.addSpeech(speech);
                            }
                        }
                        break;
                    // Type 201 carries speech entries only.
                    case 201:
                        JSONArray speechArry = accsryobj.optJSONArray("speech");
                        if (speechArry != null && speechArry.length() > 0) {
                            int slen = speechArry.length();
                            for (int j = 0; j < slen; j++) {
                                String speech = emptyValueHandle(speechArry.optString(j));
                                mAccessory.addSpeech(speech);
                            }
                        }
                        break;
                    // Type 301 carries group numbers; entries that are not integers become -1.
                    // checkFillBlankAnswer reads these as 1-based answer positions, and a -1 entry
                    // makes it return false.
                    case 301:
                        JSONArray groupsArry = accsryobj.optJSONArray("groups");
                        if (groupsArry != null && groupsArry.length() > 0) {
                            int glen = groupsArry.length();
                            for (int j = 0; j < glen; j++) {
                                int group = groupsArry.optInt(j, -1);
                                mAccessory.addGroup(group);
                            }
                        }
                        break;
                    // Type 151 stores the translation as read, without emptyValueHandle, along
                    // with the word and translated-word lists.
                    case 151:
                        String translation = accsryobj.optString("translation");
                        mAccessory.setTranslation(translation);
                        JSONArray wordsArry = accsryobj.optJSONArray("words");
                        if (wordsArry != null && wordsArry.length() > 0) {
                            int wlen = wordsArry.length();
                            for (int j = 0; j < wlen; j++) {
                                String word = emptyValueHandle(wordsArry.optString(j));
                                mAccessory.addWord(word);
                            }
                        }

                        JSONArray transwordsArry = accsryobj.optJSONArray("transWords");
                        if (transwordsArry != null && transwordsArry.length() > 0) {
                            int tlen = transwordsArry.length();
                            for (int j = 0; j < tlen; j++) {
                                String tword = emptyValueHandle(transwordsArry.optString(j));
                                mAccessory.addTransWord(tword);
                            }
                        }

                        break;
                    // Type 181 stores content and label.
                    case 181:
                        content = emptyValueHandle(accsryobj.optString("content"));
                        mAccessory.setContent(content);
                        mAccessory.setLabel(emptyValueHandle(accsryobj.optString("label")));
                        break;
                    default:
                        break;
                }
                qstItem.addAccessory(mAccessory);
                qstItem.addAccsry(acctype, mAccessory);
            }

        }

        //处理正确答案
        if (corAnsArry != null) {
            // Keeps the JSON order, since the positional checkers compare answer i with correct
            // answer i; addCorrectAnswer trims each value.
            int len = corAnsArry.length();
            for (int i = 0; i < len; i++) {
                qstItem.addCorrectAnswer(corAnsArry.optString(i));
            }
        }

        //处理解析附件
        if (solAccsryArry != null) {
            // Solution accessories whose type is non-empty and not "151" get content and label;
            // type "151" keeps only its type; an empty type still gets content and label, and its
            // type is set to the empty string.
            int solal = solAccsryArry.length();
            for (int i = 0; i < solal; i++) {
                JSONObject solAccsryobj = solAccsryArry.optJSONObject(i);
                if (solAccsryobj == null) {
                    continue;
                }

                Item.SolutionAccessory solutionAccessory = qstItem.new SolutionAccessory();

                String solType = emptyValueHandle(solAccsryobj.optString("type"));
                if (!TextUtils.isEmpty(solType)) {
                    if (!solType.equals("151")) {
                        solution = emptyValueHandle(solAccsryobj.optString("content"));
                        solutionAccessory.setContent(solution);
                        solutionAccessory.setLabel(emptyValueHandle(solAccsryobj.optString("label")));
                    }
                    solutionAccessory.setType(solType);
                } else {
                    //为空按181处理
                    solutionAccessory.setContent(emptyValueHandle(solAccsryobj.optString("content")));

                    solutionAccessory.setLabel(emptyValueHandle(solAccsryobj.optString("label")));
                    solutionAccessory.setType(solType);
                }

                qstItem.addSolutionAccessory(solutionAccessory);
            }
        }


        //解析keypoint
        if (keyPointArry != null) {
            // The array has one slot per JSON element; elements that are not objects leave a null
            // slot, so readers of getKeyPoints must allow for null entries.
            int keyPointArryLen = keyPointArry.length();
            Item.KeyPoint[] keyPoints = new Item.KeyPoint[keyPointArryLen];
            for (int i = 0; i < keyPointArryLen; i++) {
                JSONObject keyPointobj = keyPointArry.optJSONObject(i);
                if (keyPointobj == null) {
                    continue;
                }

                String keyPointId = emptyValueHandle(keyPointobj.optString("id"));
                String keyPointName = emptyValueHandle(keyPointobj.optString("name"));
                Item.KeyPoint keyPoint = qstItem.new KeyPoint(keyPointId, keyPointName);
                keyPoints[i] = keyPoint;
            }
            qstItem.setKeyPoints(keyPoints);

        }

        //处理题号
        if (!TextUtils.isEmpty(qstItem.getContent())) {  //补全题号
            // Inserts the number at the start of the first "<p>" only. Example: "<p>Solve x</p>"
            // with number "1、" becomes "<p>1、Solve x</p>"; content without "<p>" is left as it is.
            if (!TextUtils.isEmpty(qstItem.getNo())) {
                content = qstItem.getContent();
                content = content.replaceFirst("<p>", "<p>" + qstItem.getNo());
                qstItem.setContent(content);
            }

            //处理例题
            if (mShowExampleIcon) {
                // Runs after numbering, so the first text run that makeExampleIcon looks at
                // already begins with the number.
                qstItem.setContent(makeExampleIcon(qstItem.getContent()));
            }

            // Audio is handled last, so the button it inserts keeps the number and icon edits made
            // above.
            qstItem.setContent(removeMediaTag(qstItem.getId(), qstItem.getContent()));
        }


        return qstItem;
    }

    /**
     * Items that are null or have an empty id are dropped. Nothing is deduplicated: filing the
     * same id twice replaces the map entry but lists the id twice, and the count and score methods
     * then count it twice.
     */
    public void addQstItem(Item qstItem) {
        if (qstItem == null || TextUtils.isEmpty(qstItem.getId())) {
            return;
        }

        qstItemMap.put(qstItem.mId, qstItem);
        if (!qstItem.mIsChildren) {   //判断是不是子题目，不是的话加入队列的
            qstIds.add(qstItem.mId);
        }

        // Type 0 items are kept in the map but never scored, counted or cleared by the list-based
        // methods.
        if (qstItem.mType != 0) { //类型不为0的才加入答案队列
            realQstIds.add(qstItem.mId);
        }


    }

    /**
     * Returns the live list, so any change a caller makes alters this object's state.
     */
    public ArrayList<String> getQstIds() {
        return qstIds;
    }

    public ArrayList<String> getRealQstIds() {
        return realQstIds;
    }

    public Item getQstItem(String qustId) {
        return qstItemMap.get(qustId);
    }

    /**
     * Sums each item's all-or-nothing score over realQstIds; ids with no map entry add nothing,
     * and an empty list gives 0.
     */
    public int getAnswerScore() { //得到答案分数
        int score = 0;
        if (realQstIds != null && realQstIds.size() > 0) {
            for (String qstId : realQstIds) {
                Item item = getQstItem(qstId);
                if (item != null) {
                    score += item.getAnswerScore();
                }
            }
        }

        return score;
    }

    /**
     * The size of realQstIds, so a duplicated id is counted twice and type 0 items are not
     * counted.
     */
    public int getQstItemCount() { //题目总数  //只计算小题
        int round = 0;
        if (realQstIds != null) {
            round = realQstIds.size();
        }
        return round;
    }

    /**
     * For self-rated items checkAnswer reports the self-rating, so these count only when the
     * status is 1.
     */
    public int getAnswerRightQstItemCount() {
        int rightCount = 0;
        if (realQstIds != null && realQstIds.size() > 0) {
            for (String qId : realQstIds) {
                Item item = getQstItem(qId);
                if (item != null && item.checkAnswer()) {
                    rightCount++;
                }
            }
        }

        return rightCount;
    }

    /**
     * Returns 0 for an empty id or an id that is not in the map.
     */
    public int getAnswerScore(String qustId) {
        int score = 0;
        if (!TextUtils.isEmpty(qustId)) {
            Item item = getQstItem(qustId);
            if (item != null) {
                score = item.getAnswerScore();
            }
        }
        return score;
    }


    //清除用户答案
    public Question clearUserAnswer() {

        // Resets time, answers, self-rating status and completion for every item in realQstIds,
        // and returns this for chaining; type 0 items are left as they are.
        if (realQstIds != null && realQstIds.size() > 0) {
            for (String qId : realQstIds) {
                Item item = getQstItem(qId);
                if (item != null) {
                    item.clearAnswerInfo();
                }
            }
        }

        return this;
    }

    /**
     * Resets a single item; an empty or unknown id is ignored and the call still returns this.
     */
    public Question clearUserAnswer(String qustId) {
        if (!TextUtils.isEmpty(qustId)) {
            Item item = getQstItem(qustId);
            if (item != null) {
                item.clearAnswerInfo();
            }
        }

        return this;
    }

    /**
     * Sets all three collections to null, after which the object cannot be reused: addQstItem and
     * setQuestion use these fields without null checks, while the getters return null.
     */
    public void deatory() {
        if (qstItemMap != null) {
            qstItemMap.clear();
            qstItemMap = null;
        }

        if (qstIds != null) {
            qstIds.clear();
            qstIds = null;
        }

        if (realQstIds != null) {
            realQstIds.clear();
            realQstIds = null;
        }
    }

    /**
     * Without an id, every audio element is removed. Otherwise the content is pull-parsed and the
     * src of each audio start tag is collected, each followed by a comma. The first audio element
     * becomes a button that carries the id and all collected sources, and the rest are removed.
     * Example: id "57" with sources a.mp3 and b.mp3 gives "<button class='audio' id='btn-audio-57'
     * srcs='a.mp3,b.mp3,'></button>".
     */
    public static String removeMediaTag(String qustId, String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }

        if (TextUtils.isEmpty(qustId)) {
            content = content.replaceAll("<audio.*?</audio>", "");
            return content;
        }

        XmlPullParser xmlPull = Xml.newPullParser();
        StringBuilder sb = new StringBuilder();
        try {
            // Relaxed, so HTML's unclosed tags (<br>, <img>) and its entities don't stop the parser.
            xmlPull.setFeature("http://xmlpull.org/v1/doc/features.html#relaxed", true);
            xmlPull.setInput(new StringReader(content));
            // Only START_TAG events do any work; every other event falls through to next().
            int event = xmlPull.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if ("audio".equalsIgnoreCase(xmlPull.getName())) {
                            String src = xmlPull.getAttributeValue(null, "src");
                            sb.append(src + ",");
                        }
                        break;
                }
                // An IOException from next() is printed and the loop goes on; an
                // XmlPullParserException ends the loop through the outer catch, and the sources
                // already collected are still used.
                try {
                    event = xmlPull.next();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        String srcs = sb.toString();
        // When no source was collected, for example because parsing failed before the first audio
        // tag, the audio elements are removed without a button.
        if (srcs == null || srcs.length() <= 0 || srcs.equals("null")) {
            content = content.replaceAll("<audio.*?</audio>", "");
            return content;
        }


        content = content.replaceFirst("<audio.*?</audio>", "<button class='audio' id='btn-audio-" + qustId + "' srcs='" + srcs + "'></button>");
        // Strips every audio element left after the first has become the button.
        content = content.replaceAll("<audio.*?</audio>", "");
        return content;
    }

    /**
     * Finds the first text run between ">" and "<" and prefixes it with the icon span, dropping
     * one leading "例" if present. Example: "<p>例1 text</p>" becomes "<p><span
     * class='example_icon'></span>1 text</p>". The run may be empty, as in "<p><b>", and the icon
     * then lands between those two tags. Content without such a run is returned unchanged.
     */
    public static String makeExampleIcon(String content) {  //在首段文字前加例题图标，去掉开头的“例”字
        if (TextUtils.isEmpty(content)) {
            return content;
        }

        Pattern p = Pattern.compile("(>)(.*?)(<)");
        Matcher m = p.matcher(content);
        if (m.find()) {
            StringBuffer sb = new StringBuffer();

            String mediaId = m.group(2);
            if (mediaId != null && mediaId.length() > 0 && mediaId.startsWith("例")) {
                mediaId = mediaId.substring(1);
            }
            m.appendReplacement(sb, m.group(1) + "<span class='example_icon'></span>" + mediaId + m.group(3));

            m.appendTail(sb);

            content = sb.toString();
        }

        return content;
    }

    /**
     * Maps null, the empty string and the text "null" in any letter case to an empty string; every
     * other value is returned unchanged.
     */
    public static String emptyValueHandle(String str) {
        if (str == null || str.length() < 1 || str.equalsIgnoreCase("null")) {
            str = "";
        }

        return str;
    }

    /**
     * Non-static inner class, so each Item can reach the Question that built it; getAnswerTime and
     * isAnswered use that to look up child items by id.
     */
    public class Item {
        private String mId;             //题目id
        /**
         * Selects the grading method in checkAnswer and the completion rule in
         * getCompletionStatus.
         */
        private int mType;
        private String mNo;         //题号
        private String mTitle;      //题共
        private String mContent;    //题目内容
        /**
         * Values are stored trimmed; a null entry stays null and fails the comparison at its
         * position.
         */
        private ArrayList<String> mCorrectAnswer = new ArrayList<String>();   //正确答案
        /**
         * When empty, getAnswer falls back to the HTML built from the correct answers.
         */
        private String mAnswer = ""; //答案
        private String mSolution;       //解析
        /**
         * Awarded in full by getAnswerScore or not at all; there is no partial credit.
         */
        private int mScore = 0;
        private int mfrom;
        private int mCategory;

        //Material
        private Material mMaterial;

        //knowledge point
        private KeyPoint[] mKeyPoint;


        private ArrayList<Accessory> accessories = new ArrayList<>();
        private HashMap<Integer, ArrayList<Accessory>> accsriesMap = new HashMap<>();   //附件
        private ArrayList<SolutionAccessory> solutionAccessories = new ArrayList<>();  //解析附件
        private int subject = -1; //学科
        private String htmlStr = null; //连接题的htmlStr
        List<List<LinkInfo>> linkColumnList = new ArrayList<>();

        private String linkContentStr = null; //连线题的连线
        /**
         * checkLinkAnswer and getCompletionStatus split this on ";" into pairs and split each pair
         * on ":".
         */
        private String answerLinkedStr = "";  //解析连接用 类似 1:a;3:b 的str

        private List<SortInfo> sortInfoList = null;
        private ArrayList<String> mChildrenQuestionId = new ArrayList<String>();  //关联的题目
        private int mRole = -1;

        private String mOrigin;//试题来源

        private String mShortOrigin;

        private int mDiffculty;//试题难度
        /**
         * Sets how many answer slots an empty answer array gets; setUserAnswer(int, String)
         * ignores indexes at or beyond it.
         */
        private int mAnswercount = 1;

        /**
         * Starts empty; the setters allocate mAnswercount blank slots on first use, and a restored
         * history can replace the array with one of another length.
         */
        private String[] mUserAnswers = new String[0];

        private int mSelfRatingStatus = -1;  //自评是否正确 -1 为评 0错误 1正确
        private int mCompletionStatus = 0;//0 尚未完成作答 1已作答但没有完全作答 2作答完全
        private boolean mIsChildren = false; //true 是子题目
        private int mAnswerTime = 0;   //时间
        private int mSelfRatingScore = 0;

        private boolean hasVideo = false;

        private boolean isCollect = false;

        public Item(String id, int type, String content, String solution) {
            mId = id;
            mType = type;
            mContent = content;
            mSolution = solution;
        }

        public Item() {
        }

        /**
         * Returns the content, which can be null for an Item built with the no-arg constructor and
         * never filled.
         */
        public String toString() {
            return mContent;
        }

        public String getId() {
            return mId;
        }

        public void setId(String mId) {
            this.mId = mId;
        }

        public int getType() {
            return mType;
        }

        public void setType(int mType) {
            this.mType = mType;
        }

        public String getNo() {
            return mNo;
        }

        public void setNo(String no) {
            mNo = no;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public String getContent() {
            return mContent;
        }

        public void setContent(String mContent) {
            this.mContent = mContent;
        }

        public ArrayList<String> getCorrectAnswer() {
            return mCorrectAnswer;
        }

        public void setCorrectAnswer(ArrayList<String> sorrectAnsew) {
            this.mCorrectAnswer = sorrectAnsew;
        }

        /**
         * A null value is added as a null entry, so positions still line up with the JSON array.
         */
        public void addCorrectAnswer(String correctAnswer) {
            if (correctAnswer != null) {
                mCorrectAnswer.add(correctAnswer.trim());
            } else {
                mCorrectAnswer.add(correctAnswer);
            }
        }

        /**
         * Each answer is followed by an ideographic space. For example, ["A","C"] gives
         * "<p>A&#12288;C&#12288;</p>". Type 103 shows "1" as &Chi; and any other value as &radic;.
         */
        public String getCorrectAnswerString() {
            StringBuilder sb = new StringBuilder();
            // An empty or null list gives an empty string.
            if (mCorrectAnswer != null && mCorrectAnswer.size() > 0) {
                sb.append("<p>");
                for (int i = 0; i < mCorrectAnswer.size(); i++) {
                    if (103 == mType) {
                        sb.append(mCorrectAnswer.get(i).equals("1") ? "&Chi;" : "&radic;");
                    } else {
                        sb.append(mCorrectAnswer.get(i));
                    }
                    sb.append("&#12288;");
                }
                sb.append("</p>");
            }

            return sb.toString();
        }

        /**
         * Example: with mAnswer empty and correct answers ["B"], this returns "<p>B&#12288;</p>".
         */
        public String getAnswer() {
            if (TextUtils.isEmpty(mAnswer)) {
                return getCorrectAnswerString();
            }
            return mAnswer;
        }

        public void setAnswer(String mAnswer) {
            this.mAnswer = mAnswer;
        }

        public String getSolution() {
            return mSolution;
        }

        public void setSolution(String mSolution) {
            this.mSolution = mSolution;
        }

        public int getScore() {
            return mScore;
        }

        public void setScore(int mScore) {
            this.mScore = mScore;
        }

        public int getfrom() {
            return mfrom;
        }

        public void setfrom(int mfrom) {
            this.mfrom = mfrom;
        }

        public int getCategory() {
            return mCategory;
        }

        public void setCategory(int mCategory) {
            this.mCategory = mCategory;
        }

        public ArrayList<Accessory> getAccessories() {
            return accessories;
        }

        public void setAccessories(ArrayList<Accessory> accessories) {
            this.accessories = accessories;
        }

        public void addAccessory(Accessory accessory) {
            accessories.add(accessory);
        }

        public HashMap<Integer, ArrayList<Accessory>> getAccsriesMap() {
            return accsriesMap;
        }

        /**
         * Returns null when no accessory of that type was added, and callers check for that.
         */
        public ArrayList<Accessory> getAccessies(int acctype) {
            return accsriesMap.get(acctype);
        }

        /**
         * Keeps the order of arrival within each type, which checkFillBlankAnswer relies on when
         * it walks the type 301 groups.
         */
        public void addAccsry(int acctype, Accessory accessory) {
            ArrayList<Accessory> accsries = accsriesMap.get(acctype);
            if (accsries != null) {
                accsries.add(accessory);
            } else {
                accsries = new ArrayList<>();
                accsries.add(accessory);
                accsriesMap.put(acctype, accsries);
            }
        }

        /**
         * Changes only the per-type map; the ordered accessories list still holds these entries.
         */
        public void removeAccsry(int acctype) {
            accsriesMap.remove(acctype);
        }

        public void clearAccsry() {
            accsriesMap.clear();
        }

        public ArrayList<SolutionAccessory> getSolutionAccessories() {
            return solutionAccessories;
        }

        public void setSolutionAccessories(ArrayList<SolutionAccessory> solutionAccessories) {
            this.solutionAccessories = solutionAccessories;
        }

        public void addSolutionAccessory(SolutionAccessory solutionAccessory) {
            solutionAccessories.add(solutionAccessory);
        }

        public int getSubject() {
            return subject;
        }

        public void setSubject(int subject) {
            this.subject = subject;
        }

        public String getHtmlStr() {
            return htmlStr;
        }

        public void setHtmlStr(String htmlStr) {
            this.htmlStr = htmlStr;
        }

        public List<List<LinkInfo>> getLinkColumnList() {
            return linkColumnList;
        }

        public void setLinkColumnList(List<List<LinkInfo>> linkColumnList) {
            this.linkColumnList = linkColumnList;
        }

        public String getLinkContentStr() {
            return linkContentStr;
        }

        public void setLinkContentStr(String linkContentStr) {
            this.linkContentStr = linkContentStr;
        }

        public String getAnswerLinkedStr() {
            return answerLinkedStr;
        }

        public void setAnswerLinkedStr(String answerLinkedStr) {
            this.answerLinkedStr = answerLinkedStr;
        }

        public void setSortInfoList(List<SortInfo> sortInfoList) {
            this.sortInfoList = sortInfoList;
        }

        public List<SortInfo> getSortInfoList() {
            return sortInfoList;
        }

        /**
         * These ids are resolved through the outer map only when needed, so a child filed later is
         * still found.
         */
        public void addChildrenQuestionId(String qId) {
            mChildrenQuestionId.add(qId);
        }

        public ArrayList<String> getChildrenQuestionId() {
            return mChildrenQuestionId;
        }

        public void setKeyPoints(KeyPoint[] keyPoints) {
            this.mKeyPoint = keyPoints;
        }

        public KeyPoint[] getKeyPoints() {
            return mKeyPoint;
        }


        public Material getMaterial() {
            return mMaterial;
        }

        public void setMaterial(Material material) {
            this.mMaterial = material;
        }

        public int getRole() {
            return mRole;
        }

        public void setRole(int mRole) {
            this.mRole = mRole;
        }

        public int getDiffculty() {


            return mDiffculty;
        }

        public void setDiffculty(int mDiffculty) {
            this.mDiffculty = mDiffculty;
        }

        public String getOrigin() {
            return mOrigin;
        }

        public void setOrigin(String mOrigin) {
            this.mOrigin = mOrigin;
        }

        public String getShortOrigin() {
            return mShortOrigin;
        }

        public void setShortOrigin(String mShortOrigin) {
            this.mShortOrigin = mShortOrigin;
        }

        public int getAnswercount() {
            return mAnswercount;
        }

        /**
         * Replaces the answer array and discards earlier answers; a positive count gives that many
         * empty strings, and zero or less gives an empty array.
         */
        public void setAnswercount(int answercount) {
            this.mAnswercount = answercount;
            if (answercount > 0) {
                mUserAnswers = new String[answercount];
                for (int i = 0; i < mUserAnswers.length; i++) {
                    mUserAnswers[i] = "";
                }
            } else {
                mUserAnswers = new String[0];
            }
        }

        public String[] getUserAnswers() {
            return mUserAnswers;
        }

        public String getUserAnswer() {
            return getUserAnswer(0);
        }

        /**
         * Indexes past the end give an empty string; the index must not be negative.
         */
        public String getUserAnswer(int index) {
            if (mUserAnswers != null && index < mUserAnswers.length) {
                return mUserAnswers[index];
            }
            return "";
        }

        /**
         * Allocates mAnswercount blank slots if the array is empty and then writes slot 0, so
         * mAnswercount must be at least 1 here.
         */
        public void setUserAnswer(String userAnswer) {
            if (mUserAnswers.length == 0) {
                mUserAnswers = new String[mAnswercount];
                for (int i = 0; i < mUserAnswers.length; i++) {
                    mUserAnswers[i] = "";
                }
            }

            mUserAnswers[0] = userAnswer;
        }

        /**
         * A negative index is treated as 0, and an index at or past mAnswercount is silently
         * ignored. Example: with mAnswercount 2, index 2 writes nothing.
         */
        public void setUserAnswer(int index, String userAnswer) {
            if (mUserAnswers.length == 0) {
                mUserAnswers = new String[mAnswercount];
                for (int i = 0; i < mUserAnswers.length; i++) {
                    mUserAnswers[i] = "";
                }
            }
            if (index < 0) {
                index = 0;
            }

            if (index < mAnswercount) {
                mUserAnswers[index] = userAnswer;
            }
        }

        /**
         * Keeps the array length and blanks each slot; self-rating status is left alone.
         */
        public void clearUserAnswers() {
            if (mUserAnswers != null && mUserAnswers.length > 0) {
                for (int i = 0; i < mUserAnswers.length; i++) {
                    mUserAnswers[i] = "";
                }
            }

            mCompletionStatus = 0;
        }

        public void setSelfRatingStatus(int isSlfRtnRgt) {
            mSelfRatingStatus = isSlfRtnRgt;
        }

        public boolean isSelfRatingRight() {
            return mSelfRatingStatus == 1 ? true : false;
        }

        /**
         * Returns false only for 101, 102, 103, 201, 301 and 302. Type 201 counts as not
         * self-rated here whatever mIsFillBlankSelfRating says, while isEnableCheckAnswer does
         * read that flag.
         */
        public boolean isSelfRatingType() {
            boolean type = true;
            switch (mType) {
                case 101:
                case 102:
                case 103:
                case 201:
                case 301:
                case 302:
                    type = false;
                    break;

                default:
                    break;
            }

            return type;
        }

        public boolean hasSelfRated() {
            // Types that are graded automatically count as already rated.
            if (!isSelfRatingType()) {
                return true;
            }

            return mSelfRatingStatus != -1;
        }

        /**
         * Recomputes the status on every call and stores it, replacing any value given to
         * setCompletionStatus; the checks go in order: role, then type 203, then type 302, then
         * the rest.
         */
        public int getCompletionStatus() {
            if (mRole == 1) {  //对于相关题(大题) 暂时认为是完整的
                mCompletionStatus = 2;
            } else if (mType == 203) {   //类型203默认是完整的
                mCompletionStatus = 2;
            } else if (mType == 302) {  //连线题
                // An empty answer string counts as complete; otherwise only the number of ";"
                // pairs is compared, not their content. Example: answer "1:a;3:b" with user "1:a"
                // gives 1.
                String answer = getAnswerLinkedStr();
                String userAnswer = getUserAnswer();
                if (TextUtils.isEmpty(answer)) {
                    mCompletionStatus = 2;
                } else if (TextUtils.isEmpty(userAnswer)) {
                    mCompletionStatus = 0;
                } else {  //判断由;split的数量是否match，不然认为是部分作答
                    String[] aArray = answer.split(";");
                    String[] uArray = userAnswer.split(";");
                    // Reached for a user answer such as ";", which String.split turns into an
                    // empty array because trailing empty strings are dropped.
                    if (uArray.length == 0) {
                        mCompletionStatus = 0;
                    } else if (aArray.length != uArray.length) {
                        mCompletionStatus = 1;
                    } else {
                        mCompletionStatus = 2;
                    }

                }
            } else {   //正常题 //判断过方式  答案是否为null 字符是否为0

                // Counts the slots that have a non-whitespace character and compares the count
                // with mAnswercount, not with the array length. Example: mAnswercount 3 and
                // answers ["A", " ", ""] give a count of 1, so the status is 1.
                int validateLen = 0;

                for (String answer : mUserAnswers) {
                    if (!TextUtils.isEmpty(answer) && !"".equalsIgnoreCase(answer.replaceAll("\\s*", "").trim())) {
                        validateLen++;
                    }
                }

                if (mAnswercount == validateLen) {
                    mCompletionStatus = 2;
                } else if (validateLen == 0) {
                    mCompletionStatus = 0;
                } else {
                    mCompletionStatus = 1;
                }
            }

            return mCompletionStatus;
        }

        public void setCompletionStatus(int status) {
            this.mCompletionStatus = status;
        }

        public boolean isChildren() {
            return mIsChildren;
        }

        public void setIsChildren(boolean is) {
            mIsChildren = is;
        }

        /**
         * Deltas of 1000 or less are dropped. Example: 800 is ignored, while 1500 is added.
         */
        public void addAnswerTime(long deltaTime) {
            if (deltaTime > 1000) {
                mAnswerTime += deltaTime;
            }
        }

        /**
         * A parent adds up its children's already-divided times, skipping ids with no map entry,
         * and ignores its own mAnswerTime. A leaf returns (mAnswerTime + 200) / 1000 in integer
         * division, so 1799 gives 1 and 1800 gives 2.
         */
        public int getAnswerTime() {
            int sumTime = 0;
            int size = mChildrenQuestionId.size();
            if (size > 0) {   //如果是大题则累计所有小题的时间
                for (String qId : mChildrenQuestionId) {
                    Item item = Question.this.getQstItem(qId);
                    if (item != null) {
                        sumTime += item.getAnswerTime();
                    }
                }
                return sumTime;
            } else {
                return (mAnswerTime + 200) / 1000;
            }
        }

        public void clearAnswerTime() {
            mAnswerTime = 0;
        }

        public int getSelfRatingScore() {
            return mSelfRatingScore;
        }

        public void setSelfRatingScore(int score) {
            mSelfRatingScore = score;
        }

        /**
         * mSelfRatingScore is not reset here.
         */
        public void clearAnswerInfo() { //清除question的时间、答案
            clearAnswerTime();
            clearUserAnswers();

            mSelfRatingStatus = -1;
            mCompletionStatus = 0;
        }

        /**
         * If the item has answer slots, every slot must hold a non-whitespace character. If it has
         * none but has children, every child found must have at least one slot and all of them
         * filled; children missing from the map are skipped. With no slots and no children the
         * result is false.
         */
        public boolean isAnswered() {  //判断是不是都进行了答题，任一答案为空格或null则为false
            boolean answered = true;
            int qLen = this.mUserAnswers.length;
            if (qLen > 0) {
                for (String answer : mUserAnswers) {
                    if (TextUtils.isEmpty(answer) || "".equalsIgnoreCase(answer.replaceAll("\\s*", "").trim())) {
                        answered = false;
                        break;
                    }
                }
            } else {
                int size = mChildrenQuestionId.size();
                if (size > 0) {   //如果是大题目进行小题答案空值判断

                    for (String qId : mChildrenQuestionId) {
                        Item item = Question.this.getQstItem(qId);
                        if (item != null) {
                            qLen = item.mUserAnswers.length;
                            if (qLen > 0) {
                                for (String answer : item.mUserAnswers) {
                                    if (TextUtils.isEmpty(answer)
                                            || "".equalsIgnoreCase(answer.replaceAll("\\s*", "").trim())) {
                                        answered = false;
                                        break;
                                    }
                                }
                            } else {
                                answered = false;
                                break;
                            }
                        }
                    }
                } else {  //如果qLen为0 || 不是大题目 就异常处理answered = false;
                    answered = false;
                }
            }
            return answered;
        }

        /**
         * Automatically checkable types go to their checker; all other types, and type 201 while
         * fill-blank self-rating is on, report whether the self-rating status is 1.
         */
        public boolean checkAnswer() { //检查结果是不是正确
            boolean isRight = false;
            if (isEnableCheckAnswer()) {
                switch (mType) {  //通过类型来判断
                    case 101:  //单选
                    case 102: //多选
                    case 103: //判断
                        isRight = checkChoiceJudeAnswer();
                        break;
                    case 301:  //排序
                        isRight = checkSortAnswer();
                        break;
                    case 302:  //连线题
                        isRight = checkLinkAnswer();
                        break;
                    case 201:  //填空
                        isRight = checkFillBlankAnswer();
                        break;
                    default:

                        break;
                }
            } else {
                isRight = isSelfRatingRight();   //自评前面有部分会走这里
            }

            return isRight;
        }

        //判断题、选择题
        private boolean checkChoiceJudeAnswer() {
            //1.判断 长度是否match
            // 2.循环遍历答案

            boolean isRight = false;
            if ((mCorrectAnswer == null || mCorrectAnswer.size() <= 0)
                    || (mUserAnswers == null || mUserAnswers.length <= 0)) {
                return false;
            }

            String uAnswer = mUserAnswers[0];
            if (uAnswer == null) {
                return false;
            }

            // Each character of the trimmed first answer must be one of the correct answers, and
            // the character count must equal the number of correct answers; order does not matter.
            // Example: correct ["A","C"] and user "CA" give true.
            char[] uaCharArray = uAnswer.trim().toCharArray();

            if (uaCharArray != null) {
                if (uaCharArray.length == mCorrectAnswer.size()) {
                    isRight = true;

                    for (int i = 0; i < uaCharArray.length; i++) {
                        String param = "" + uaCharArray[i];

                        if (param == null || mCorrectAnswer.indexOf(param) == -1) {
                            isRight = false;
                            break;
                        }
                    }

                }
            }

            return isRight;
        }

        //填空
        private boolean checkFillBlankAnswer() {
            //1.按是否分组进行决定分组排序
            //2.循环遍历进行答案比对

            if (mUserAnswers.length != mCorrectAnswer.size() || mCorrectAnswer.size() <= 0) {
                return false;
            }

            // Without type 301 groups, each position is compared after both sides pass through
            // Util.ToDBC. With groups, each group lists 1-based positions whose answers may match
            // in any order; within a group strings are compared exactly, and each match uses up
            // one correct answer. Positions in no group are compared one by one. Example: groups
            // [1,2], correct ["x","y","z"] and user ["y","x","z"] give true.
            ArrayList<Accessory> accessories = getAccessies(301);
            if (accessories == null || accessories.size() < 1) {
                for (int i = 0; i < mUserAnswers.length; i++) {
                    if (mUserAnswers[i] == null || mCorrectAnswer.get(i) == null
                            || (!Util.ToDBC(mUserAnswers[i]).equals(Util.ToDBC(mCorrectAnswer.get(i))))) {
                        return false;
                    }
                }

                return true;
            }

            ArrayList<Integer> ungroupedPositions = new ArrayList<>();  //未分组答案位置
            for (int i = 0; i < mCorrectAnswer.size(); i++) {
                ungroupedPositions.add(i);
            }
            for (int i = 0; i < accessories.size(); i++) {
                Accessory accessory = accessories.get(i);
                if (accessory == null) {
                    continue;
                }

                ArrayList<Integer> groups = accessory.getGroups();
                if (groups == null) {  //数据错误是否要进行扔掉
                    continue;
                }

                ArrayList<String> itemUserAnswer = new ArrayList<>();
                ArrayList<String> itemCortAnswer = new ArrayList<>();
                for (int j = 0; j < groups.size(); j++) {
                    // Group numbers are 1-based, so 1 refers to answer slot 0; a value outside the
                    // answer array logs and fails the whole check.
                    int groupIdx = groups.get(j) - 1;

                    if (groupIdx < 0 || groupIdx >= mUserAnswers.length) {
                        CmLog.d("Question", "checkFillBlankAnswer: Data is Wrong!;" + groupIdx + "; " + mUserAnswers.length);
                        return false;
                    }

                    // Removes the position from the ungrouped list by value, not by index.
                    // Positions still in ungroupedPositions are checked by position below.
                    ungroupedPositions.remove(Integer.valueOf(groupIdx));
                    itemUserAnswer.add(mUserAnswers[groupIdx]);
                    itemCortAnswer.add(mCorrectAnswer.get(groupIdx));
                }

                for (int j = 0; j < itemUserAnswer.size(); j++) {
                    String uAnswer = itemUserAnswer.get(j);
                    if (uAnswer == null) {
                        return false;
                    }

                    // Removing the matched entry stops one correct answer from matching two equal
                    // user answers in the same group.
                    int index = itemCortAnswer.indexOf("" + uAnswer);
                    if (index == -1) {
                        return false;
                    } else {
                        itemCortAnswer.remove(index);
                    }
                }
            }

            for (int i = 0; i < ungroupedPositions.size(); i++) {
                int idx = ungroupedPositions.get(i);
                if (mUserAnswers[idx] == null || mCorrectAnswer.get(idx) == null ||
                        (!Util.ToDBC(mUserAnswers[idx]).equals(Util.ToDBC(mCorrectAnswer.get(idx))))) {
                    return false;
                }
            }

            return true;
        }

        //排序
        private boolean checkSortAnswer() {
            // Order matters: slot i must match correct answer i after both pass through
            // Util.ToDBC, and both sides must have the same number of entries.
            boolean isRight = false;

            if (mUserAnswers.length != mCorrectAnswer.size() || mCorrectAnswer.size() <= 0) {
                return false;
            }

            for (int i = 0; i < mUserAnswers.length; i++) {
                if (mUserAnswers[i] == null || mCorrectAnswer.get(i) == null
                        || (!Util.ToDBC(mUserAnswers[i]).equals(Util.ToDBC(mCorrectAnswer.get(i))))) {
                    return false;
                }
            }

            isRight = true;
            return isRight;
        }

        /**
         * Each user pair must match an unused answer pair, either as written or with its two ends
         * swapped, and the counts must be equal. Example: answer "1:a;3:b" with user "b:3;1:a"
         * gives true.
         */
        private boolean checkLinkAnswer() {
            boolean isRight = false;
            String answerStr = getAnswerLinkedStr();
            String uerAnswerStr = getUserAnswer();
            if (TextUtils.isEmpty(answerStr) || TextUtils.isEmpty(uerAnswerStr)) {
                return isRight;
            }

            String[] answerArray = answerStr.split(";");
            String[] uerAnswerArray = uerAnswerStr.split(";");

            if (answerArray.length != uerAnswerArray.length) {
                return false;
            }

            isRight = false;

            for (int i = 0; i < uerAnswerArray.length; i++) {
                String temp = uerAnswerArray[i];

                String[] tempArray = temp.split(":"); //连线两端可互换
                String tempStr = null;
                // Only a pair with exactly two parts is reversed; any other text must match an
                // answer pair exactly.
                if (tempArray != null && tempArray.length == 2) {
                    tempStr = tempArray[1] + ":" + tempArray[0];
                } else {
                    tempStr = temp;
                }

                isRight = false;
                for (int j = 0; j < answerArray.length; j++) {
                    if (!TextUtils.isEmpty(answerArray[j])) {
                        if (answerArray[j].equals(temp) || answerArray[j].equals(tempStr)) {
                            // Blanking the matched pair means one answer pair cannot satisfy two
                            // identical user pairs.
                            answerArray[j] = "";
                            isRight = true;
                            break;
                        }
                    }
                }

                if (!isRight) {
                    return isRight;
                }
            }
            return isRight;
        }

        /**
         * Decides whether checkAnswer and getAnswerScore use an automatic checker or the
         * self-rating status; type 201 is switched by the outer mIsFillBlankSelfRating.
         */
        public boolean isEnableCheckAnswer() {
            switch (mType) {
                case 101:  //单选
                case 102: //多选
                case 103: //判断
                case 301:  //排序
                case 302:  //连线题
                    return true;
                case 201:   //填空
                    return !mIsFillBlankSelfRating;
                default:
                    return false;
            }
        }

        /**
         * Gives the full mScore or 0; both branches come to the same result as checkAnswer, whose
         * fallback is also the self-rating.
         */
        public int getAnswerScore() {
            int score = 0;
            if (isEnableCheckAnswer()) {
                if (checkAnswer()) {
                    score = mScore;
                }
            } else {
                if (isSelfRatingRight()) {
                    score = mScore;
                }
            }

            return score;
        }

        public boolean isCollect() {
            return isCollect;
        }

        public void setCollect(boolean collect) {
            isCollect = collect;
        }

        public boolean isHasVideo() {
            return hasVideo;
        }

        public void setHasVideo(boolean hasVideo) {
            this.hasVideo = hasVideo;
        }

        /**
         * Stores the id from the material object as mBigQstId and the material content, for role-2
         * items.
         */
        public class Material {

            public String mBigQstId;
            public String mContent;

            public Material(String bigQustId, String content) {
                mBigQstId = bigQustId;
                mContent = content;
            }
        }

        /**
         * Filled by makeQstJobjItem according to the type: options and speech, speech only,
         * groups, translation and words, or content and label.
         */
        public class Accessory {
            private int type;
            private ArrayList<String> options = new ArrayList<>(); //选择、判断
            private int mode;
            private ArrayList<String> speechs = new ArrayList<>(); //选择、判断

            private String label;
            private String translation;
            private ArrayList<String> words = new ArrayList<>();
            private ArrayList<String> transWords = new ArrayList<>();

            private ArrayList<Integer> groups = new ArrayList<>();
            private String content;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public ArrayList<String> getOptions() {
                return options;
            }

            public void setOptions(ArrayList<String> options) {
                this.options = options;
            }

            public void addOption(String op) {
                options.add(op);
            }

            public int getMode() {
                return mode;
            }

            public void setMode(int mode) {
                this.mode = mode;
            }

            public ArrayList<String> getSpeechs() {
                return speechs;
            }

            public void setSpeechs(ArrayList<String> speechs) {
                this.speechs = speechs;
            }

            public void addSpeech(String speech) {
                speechs.add(speech);
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getTranslation() {
                return translation;
            }

            public void setTranslation(String translation) {
                this.translation = translation;
            }

            public ArrayList<String> getWords() {
                return words;
            }

            public void setWords(ArrayList<String> words) {
                this.words = words;
            }

            public void addWord(String word) {
                words.add(word);
            }

            public ArrayList<String> getTransWords() {
                return transWords;
            }

            public void setTransWords(ArrayList<String> transWords) {
                this.transWords = transWords;
            }

            public void addTransWord(String transWord) {
                this.transWords.add(transWord);
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public ArrayList<Integer> getGroups() {
                return groups;
            }

            public void setGroups(ArrayList<Integer> groups) {
                this.groups = groups;
            }

            public void addGroup(int group) {
                groups.add(group);
            }
        }

        /**
         * The type is kept as the raw JSON string, which can be empty, rather than as an int.
         */
        public class SolutionAccessory {
            private String type;
            private String label;
            private String translation;
            private ArrayList<String> words = new ArrayList<>();
            private ArrayList<String> transWords = new ArrayList<>();
            private String content;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getTranslation() {
                return translation;
            }

            public void setTranslation(String translation) {
                this.translation = translation;
            }

            public ArrayList<String> getWords() {
                return words;
            }

            public void setWords(ArrayList<String> words) {
                this.words = words;
            }

            public void addWord(String word) {
                words.add(word);
            }

            public ArrayList<String> getTransWords() {
                return transWords;
            }

            public void setTransWords(ArrayList<String> transWords) {
                this.transWords = transWords;
            }

            public void addTransWord(String transWord) {
                this.transWords.add(transWord);
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }


        }

        //KEYPOINT
        public class KeyPoint {
            /**
             * Built by makeQstJobjItem from a keypoint object's "id" and "name", both normalized
             * by emptyValueHandle.
             */
            public String mKeyPointId;
            public String mKeyPonintName;

            public KeyPoint(String keyPointId, String keyPointName) {
                mKeyPointId = keyPointId;
                mKeyPonintName = keyPointName;
            }
        }
    }


    /**
     * Carries the section name and exercise number that makeQstTitle reads; makeQstJobjItem takes
     * the name as the item title and uses the number only when the question has none of its own.
     */
    public class Title {
        private String title;
        private String no;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }
    }

}
