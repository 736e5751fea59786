/*
 * Tallies one practice session's answers into per-ability, per-key-point and per-difficulty
 * counts, and serializes them as JSON. The constructor stores the session header and the question
 * and reply lists, then runs statics(). statics() pairs each reply with a question and merges
 * abilities and key points by id into mAbilitys and mKeypoints. It also buckets replies into three
 * difficulty bands in mDiffList and counts every key point touched into mAllKeypoints. getResults
 * and getExerciseResults build their JSON from that state after construction.
 */
package com.dralatro.uqt.bean.data;

import com.dralatro.uqt.bean.data.item.Ability;
import com.dralatro.uqt.bean.data.item.KeyPoint;
import com.dralatro.uqt.bean.data.item.QuestionInfo;
import com.dralatro.uqt.util.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Statistics {
  private int mUId = 0;
  private int mGrade = 0;
  private int mSubject = 0;
  private int mBookId = 0;
  private int mSectionId = 0;
  private int mScore = 0;//本次成绩
  private int mQstTotal = 0;//提交的习题总量
  private int mQstRight = 0;//回答正确的question数量
  private int mDuration = 0;//本次练习经过总的时间
  /**
   * Number of distinct key points in mKeypoints, and how many of them were answered right every
   * time they appeared; both are set once by the constructor.
   */
  private int mKeypointTotal = 0;
  private int mKeypointGrasp = 0;
  /**
   * Merged by id in statics(); each entry's right and total count the questions carrying that
   * ability that were answered right, and answered at all.
   */
  private ArrayList<Ability> mAbilitys = new ArrayList<>();
  private ArrayList<KeyPoint> mKeypoints = new ArrayList<>();
  /**
   * Separate KeyPoint objects whose total counts the questions carrying that key point, whatever
   * the answer; right is never set on them here.
   */
  private ArrayList<KeyPoint> mAllKeypoints = new ArrayList<>();
  private ArrayList<Reply> mReplys = new ArrayList<>();
  private ArrayList<QuestionInfo> mQsts = new ArrayList<>();
  private ArrayList<QuestionInfo>mAllQsts = new ArrayList<>();
  /**
   * Keyed by EZ_DIFF_QST, NOR_DIFF_QST and HARD_DIFF_QST, each holding total, right and duration
   * for that difficulty band; filled by statics().
   */
  private HashMap<String,JSONObject> mDiffList =  new HashMap<>();
  private final String EZ_DIFF_QST = "ez";
  private final String NOR_DIFF_QST = "normal";
  private final String HARD_DIFF_QST = "hard";
  /**
   * With these values learn_keypoint_total is sent as the count of mAllKeypoints, not as the
   * detailed array.
   */
  private boolean isUploadAllKeyPoint = true;
  private boolean isUploadAllKeyPointDetail = false;

  /**
   * The lists must hold at least qstTotal questions and replies, since statics() indexes both up
   * to qstTotal.
   */
  public Statistics(int uId, int grade, int subject,  int bookId, int mSectionId, int score, int qstTotal,
      int qstRight, int duration, ArrayList<QuestionInfo> qst,ArrayList<QuestionInfo>allQst, ArrayList<Reply> replys) {
    mUId = uId;
    mGrade = grade;
    mSubject = subject;
    mBookId = bookId;
    this.mSectionId = mSectionId;
    mScore = score;
    mQstTotal = qstTotal;
    mQstRight = qstRight;
    mDuration = duration;
    mReplys = replys;
    mQsts = qst;
    mAllQsts = allQst;
    // Runs after every field it reads is assigned; the key point totals below depend on what it
    // builds.
    statics();
    mKeypointTotal = mKeypoints.size();
    for(KeyPoint keyPoint : mKeypoints){
      // A key point counts as grasped only if it was answered right in every question it appeared
      // in, and at least once. Example: total 3 with right 3 is grasped; total 3 with right 2 is
      // not.
      if(keyPoint.getRight() != 0 && keyPoint.getRight() == keyPoint.getTotal()){
        mKeypointGrasp++;
      }
    }
  }

  /**
   * Linear scan without a break; ids in mKeypoints are unique after statics(), so this returns the
   * single match, or null when no key point has that id.
   */
  public KeyPoint getKeyPoint(int id){
    KeyPoint keyPoint = null;
    for(int i = 0 ; i<mKeypoints.size();i++){
      KeyPoint keyPoint1 = mKeypoints.get(i);
      if(keyPoint1.getId() == id)
        keyPoint = keyPoint1;
    }
    return keyPoint;
  }
  /**
   * Builds the full payload; when isWithDetail is true, each reply is enriched with its question's
   * key points and difficulty.
   */
  public JSONObject getResults(boolean isWithDetail) {
    JSONObject object = new JSONObject();
    try {
      object.put("uid", mUId);
      object.put("grade", mGrade);
      object.put("subject", mSubject);
      object.put("book_id", mBookId);
      object.put("section_id", mSectionId);
      object.put("score", mScore);
      object.put("question_total", mQstTotal);
      object.put("question_right", mQstRight);
      object.put("duration", mDuration);
      object.put("keypoint_total", mKeypointTotal);
      object.put("keypoint_grasp", mKeypointGrasp);
      JSONObject abilityobject = new JSONObject();
      for(int i = 0;i<mAbilitys.size();i++){
        Ability ability = mAbilitys.get(i);
        abilityobject.put(String.valueOf(ability.getId()),ability.getJsonObject());
      }
      object.put("ability",abilityobject);
      JSONArray array = new JSONArray();
      for(int i = 0 ;i<mKeypoints.size();i++){
        array.put(mKeypoints.get(i).getJsonObject());
      }
      object.put("keypoint_stat",array);

      if(mDiffList != null){
        // The three bands are sent under keys 4, 6 and 8, the upper bound of each band as bucketed
        // in statics(). mDiffList holds all three after construction, so every band is written.
        int difficultys[] = {4,6,8};
        String difficultyStrs[] = {EZ_DIFF_QST,NOR_DIFF_QST,HARD_DIFF_QST};
        JSONObject ensemble = new JSONObject();
        for(int i = 0 ;i<mDiffList.size();i++){
          JSONObject diffObject = mDiffList.get(difficultyStrs[i]);
          ensemble.put(String.valueOf(difficultys[i]),diffObject);
        }
        object.put("difficulty",ensemble);
      }

      if(isUploadAllKeyPoint){
        if(isUploadAllKeyPointDetail){
          JSONArray allKeyPointsArray = new JSONArray();
          for(int i = 0 ;i<mAllKeypoints.size();i++){
            allKeyPointsArray.put(mAllKeypoints.get(i).getJsonObject());
          }
          object.put("learn_keypoint_total",allKeyPointsArray);
        }else {
          object.put("learn_keypoint_total",mAllKeypoints == null?0:mAllKeypoints.size());
        }
      }

      JSONArray arrayReplys = new JSONArray();
      for(int i = 0 ; i<mReplys.size();i++){
        JSONObject tempObject = mReplys.get(i).getJsonObject();
        // Replies and questions are paired by list index, and only when both lists have the same
        // length; otherwise replies are sent without key points or difficulty.
        if(isWithDetail
            && mReplys.size() == mQsts.size()){
          QuestionInfo tempQst = mQsts.get(i);
          List<KeyPoint> tempKey = tempQst.getKeyPoint();
          JSONArray keyArray = new JSONArray();
          for(int j = 0;j<tempKey.size();j++){
            JSONObject keyObject = tempKey.get(j).getJsonObject();
            // Only the key point's own fields remain; the k_total and k_right counts are left out
            // of each reply.
            keyObject.remove("k_total");
            keyObject.remove("k_right");
            keyArray.put(keyObject);
          }
          tempObject.put("keypoint",keyArray);
          tempObject.put("difficulty",tempQst.getDifficulty());
        }

        arrayReplys.put(tempObject);

        }
      object.put("reply", arrayReplys);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return object;
  }

  /**
   * Short form that sends only the key point whose id equals exercise_id, and no replies.
   */
  public JSONObject getExerciseResults(int exercise_id){
    return getExerciseResults(exercise_id,false);
  }

  /**
   * Same header, difficulty, learn_keypoint_total and ability fields as getResults. Without
   * detail, keypoint_stat holds only the key point whose id matches exercise_id (empty if none)
   * and reply is omitted. With detail, every key point and all replies are sent.
   */
  public JSONObject getExerciseResults(int exercise_id,boolean isWithDetail){
    JSONObject object = new JSONObject();
    try {
      object.put("uid", mUId);
      object.put("grade", mGrade);
      object.put("subject", mSubject);
      object.put("book_id", mBookId);
      object.put("section_id", mSectionId);
      object.put("score", mScore);
      object.put("question_total", mQstTotal);
      object.put("question_right", mQstRight);
      object.put("duration", mDuration);
      object.put("keypoint_total", mKeypointTotal);
      object.put("keypoint_grasp", mKeypointGrasp);

      if(mDiffList != null){
        int difficultys[] = {4,6,8};
        String difficultyStrs[] = {EZ_DIFF_QST,NOR_DIFF_QST,HARD_DIFF_QST};
        JSONObject ensemble = new JSONObject();
        for(int i = 0 ;i<mDiffList.size();i++){
          JSONObject diffObject = mDiffList.get(difficultyStrs[i]);
          ensemble.put(String.valueOf(difficultys[i]),diffObject);
        }
        object.put("difficulty",ensemble);
      }

      if(isUploadAllKeyPoint){
        if(isUploadAllKeyPointDetail){
          JSONArray allKeyPointsArray = new JSONArray();
          for(int i = 0 ;i<mAllKeypoints.size();i++){
            allKeyPointsArray.put(mAllKeypoints.get(i).getJsonObject());
          }
          object.put("learn_keypoint_total",allKeyPointsArray);
        }else {
          object.put("learn_keypoint_total",mAllKeypoints == null?0:mAllKeypoints.size());
        }
      }
      JSONObject abilityobject = new JSONObject();
      for(int i = 0;i<mAbilitys.size();i++){
        Ability ability = mAbilitys.get(i);
        abilityobject.put(String.valueOf(ability.getId()),ability.getJsonObject());
      }
      object.put("ability",abilityobject);
      JSONArray array = new JSONArray();
      for(int i = 0 ;i<mKeypoints.size();i++){
        KeyPoint tempKeyPoint = mKeypoints.get(i);
        if(tempKeyPoint.getId() == exercise_id
            || isWithDetail){ //当需要获取此次练习中的详细信息时
          array.put(tempKeyPoint.getJsonObject());
        }
      }
      object.put("keypoint_stat",array);

      if(isWithDetail){
        JSONArray arrayReplys = new JSONArray();
        for(int i = 0 ; i<mReplys.size();i++){
          JSONObject tempObject = mReplys.get(i).getJsonObject();
            // Same index pairing as in getResults.
            if(mReplys.size() == mQsts.size()){
              QuestionInfo tempQst = mQsts.get(i);
              List<KeyPoint> tempKey = tempQst.getKeyPoint();
              JSONArray keyArray = new JSONArray();
              for(int j = 0;j<tempKey.size();j++){
                JSONObject keyObject = tempKey.get(j).getJsonObject();
                keyObject.remove("k_total");
                keyObject.remove("k_right");
                keyArray.put(keyObject);
              }
              tempObject.put("keypoint",keyArray);
              tempObject.put("difficulty",tempQst.getDifficulty());
            }

          arrayReplys.put(tempObject);

        }
        object.put("reply", arrayReplys);
      }

    } catch (JSONException e) {
      e.printStackTrace();
    }
    return object;
  }

  /**
   * Reads mQsts, mReplys and mQstTotal, and fills mAbilitys, mKeypoints, mDiffList and
   * mAllKeypoints; running it again would add to the existing counts.
   */
  private void statics() {
    MyLog.mi("Statistics#statics", "---- qst length: " + mQsts.size());
    ArrayList<Ability> abilities = new ArrayList<>();
    ArrayList<Ability> errorAbilities = new ArrayList<>();
    ArrayList<KeyPoint> keyPoints = new ArrayList<>();
    ArrayList<KeyPoint> errorKeyPoints = new ArrayList<>();
    ArrayList<KeyPoint> allKeyPoints = new ArrayList<>();
    // Only the first mQstTotal questions and replies are tallied; question i is paired with reply
    // i unless the id match below finds another.
    for (int i = 0; i < mQstTotal; i++) {
      QuestionInfo itemInfo = mQsts.get(i);
      // for small sets, match the question to its reply by id
      if(mQstTotal <= 5){
        for(QuestionInfo info : mQsts){
          // If no question has the reply's id, itemInfo stays as mQsts.get(i).
          if(info.getId() == mReplys.get(i).mQstId){
            itemInfo = info;
            break;
          }
        }
      }

      if(itemInfo != null){
        // Any nonzero mRight counts as right here.
        if (mReplys.get(i).mRight == 0) {
          // error
          errorAbilities.addAll(itemInfo.getAbility());
          errorKeyPoints.addAll(itemInfo.getKeyPoint());
        } else {
          abilities.addAll(itemInfo.getAbility());
          keyPoints.addAll(itemInfo.getKeyPoint());
        }
      }
    }
    MyLog.mi("Statistics#statics", " err size: " + errorKeyPoints.size() + ", key size: " + keyPoints.size());
    // A right answer raises both counts of the ability with the same id. A new id adds the
    // question's own Ability object, incrementing its existing counts rather than starting from
    // zero.
    for (int j = 0; j < abilities.size(); j++) {
      boolean isEx = true;
      for (int k = 0; k < mAbilitys.size(); k++) {
        if (mAbilitys.get(k).getId() == abilities.get(j).getId()) {
          isEx = false;
          mAbilitys.get(k).setRight(mAbilitys.get(k).getRight() + 1);
          mAbilitys.get(k).setTotal(mAbilitys.get(k).getTotal() + 1);
          break;
        }
      }
      if (isEx) {
        Ability ability = abilities.get(j);
        ability.setRight(ability.getRight() + 1);
        ability.setTotal(ability.getTotal() + 1);
        mAbilitys.add(ability);
      }
    }

    // Wrong answers raise only total, so right over total is the ability's share of questions
    // answered right.
    for (int j = 0; j < errorAbilities.size(); j++) {
      boolean isEx = true;
      for (int k = 0; k < mAbilitys.size(); k++) {
        if (mAbilitys.get(k).getId() == errorAbilities.get(j).getId()) {
          isEx = false;
          mAbilitys.get(k).setTotal(mAbilitys.get(k).getTotal() + 1);
          break;
        }
      }
      if (isEx) {
        Ability ability = errorAbilities.get(j);
        ability.setTotal(ability.getTotal() + 1);
        mAbilitys.add(ability);
      }
    }

    // Key points follow the same merge, with right ones merged before wrong ones.
    for (int j = 0; j < keyPoints.size(); j++) {
      KeyPoint keyPoint = keyPoints.get(j);
      boolean isEx = true;
      for (int k = 0; k < mKeypoints.size(); k++) {
        KeyPoint tempKey = mKeypoints.get(k);
        if (tempKey.getId() == keyPoint.getId()) {
          isEx = false;
          tempKey.setTotal(tempKey.getTotal() + 1);
          tempKey.setRight(tempKey.getRight() + 1);
          break;
        }
      }
      if (isEx) {
        // Unlike abilities, counts are overwritten here, so counts already on the question's
        // object do not carry over.
        keyPoint.setTotal(1);
        keyPoint.setRight(1);

        mKeypoints.add(keyPoint);
      }
    }

    // Example: key point 7 on two right questions and one wrong one ends with total 3 and right 2.
    for (int j = 0; j < errorKeyPoints.size(); j++) {
      KeyPoint keyPoint = errorKeyPoints.get(j);
      boolean isEx = true;
      for (int k = 0; k < mKeypoints.size(); k++) {
        KeyPoint tempKey = mKeypoints.get(k);
        if (tempKey.getId() == keyPoint.getId()) {
          isEx = false;
          tempKey.setTotal(tempKey.getTotal() + 1);
          break;
        }
      }
      if (isEx) {
        keyPoint.setTotal(1);
        keyPoint.setRight(0);
        mKeypoints.add(keyPoint);
      }
    }

    // Indexes 0, 1 and 2 of these arrays are the easy, normal and hard bands.
    String difficultys[] = {EZ_DIFF_QST,NOR_DIFF_QST,HARD_DIFF_QST};
    int total[] = new int[difficultys.length];
    int right[] = new int[difficultys.length];
    int duration[] = new int[difficultys.length];
    JSONObject diffObjects[] = new JSONObject[3];
    int level;
    if(mQsts != null
        && mReplys != null){
      for(int i = 0 ;i<mQsts.size();i++){
        // Questions without a reply at the same index are skipped; this loop covers all of mQsts,
        // not just the first mQstTotal.
        if(i + 1 <= mReplys.size()) {
          Reply tempReply = mReplys.get(i);
          int tempDuration = tempReply.mDuration;
          // Only mRight equal to 1 counts as right in the band tallies.
          int tempRight = tempReply.mRight == 1 ? 1:0;
        int temp = mQsts.get(i).getDifficulty();
        // Difficulty up to 4 is easy, 5 and 6 are normal, above 6 is hard. For example, difficulty
        // 5 goes to index 1 and adds its reply's duration there.
        if(temp <= 4 ){
          level = 0;
        }else if(temp <= 6 &&  temp > 4){
          level = 1;
        }else {
          level = 2;
        }
          total[level]+=1;
          duration[level] += tempDuration;
          right[level] += tempRight;
        }
      }
    }

    for(int i = 0;i < difficultys.length ; i++){
      diffObjects[i] = new JSONObject();
      try {
        diffObjects[i].put("total",total[i]);
        diffObjects[i].put("right",right[i]);
        diffObjects[i].put("duration",duration[i]);
        // Each band is stored even when its total is zero, so mDiffList ends with three entries
        // unless put throws.
        mDiffList.put(difficultys[i],diffObjects[i]);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    // Counts how many questions touch each key point, regardless of correctness, in objects of its
    // own, so the session's key points keep their counts; only total is set.
    if(isUploadAllKeyPoint){
      // Every question in mQsts counts here, with or without a reply; null entries are skipped.
      for(int i = 0;i<mQsts.size();i++){
        QuestionInfo info = mQsts.get(i);
        if(info != null){
          allKeyPoints.addAll(info.getKeyPoint());
        }
      }
      for (int j = 0; j < allKeyPoints.size(); j++) {
        KeyPoint keyPoint = allKeyPoints.get(j);
        boolean isEx = true;
        for (int k = 0; k < mAllKeypoints.size(); k++) {
          KeyPoint tempKey = mAllKeypoints.get(k);
          if (tempKey.getId() == keyPoint.getId()) {
            isEx = false;
            tempKey.setTotal(tempKey.getTotal() + 1);
            break;
          }
        }
        // Example: key point 3 on four questions ends as one entry with total 4.
        if (isEx) {
          KeyPoint allKeyPoint = new KeyPoint(keyPoint.getId(), keyPoint.getName());
          allKeyPoint.setTotal(1);
          mAllKeypoints.add(allKeyPoint);
        }
      }
    }
  }
}
