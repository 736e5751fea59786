/*
 * Holds one dictation group's mastered and not-mastered word lists, filled from the server bean or
 * the stored master record, updated by study results, and parceled between Android components.
 * allWordsList is built once as the union of both lists and then stays fixed, so after each update
 * the not-mastered list is rebuilt as the words in it that are not mastered.
 * createWordRememberMasterData turns the lists back into a JSON record.
 */
package com.dralatro.wordremember.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralatro.general.event.WordRememberStudyResultEvent;
import com.dralatro.general.room.wordremember.WordRememberMasterData;
import com.dralatro.wordremember.bean.WordRememberBean;
import com.dralatro.wordremember.event.WordRememberStudyEvent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 听写单词的组别对应的数据
 */
public class WordRememberWordData implements Parcelable {
    public String moduleId;
    public String moduleName;
    public int exerciseCount;
    public ArrayList<String> graspWordList;
    public ArrayList<String> notGraspWordList;

    public int position = 0;

    public ArrayList<String> allWordsList;//所有单词集合，方便后面生成未掌握集合

    public WordRememberWordData() {
    }

    /**
     * Reads in the exact order writeToParcel writes; changing one order without the other shifts
     * every later field.
     */
    protected WordRememberWordData(Parcel in) {
        moduleId = in.readString();
        moduleName = in.readString();
        exerciseCount = in.readInt();
        graspWordList = in.createStringArrayList();
        notGraspWordList = in.createStringArrayList();
        allWordsList = in.createStringArrayList();
        position = in.readInt();
    }

    public static final Creator<WordRememberWordData> CREATOR = new Creator<WordRememberWordData>() {
        @Override
        public WordRememberWordData createFromParcel(Parcel in) {
            return new WordRememberWordData(in);
        }

        @Override
        public WordRememberWordData[] newArray(int size) {
            return new WordRememberWordData[size];
        }
    };

    /**
     * Keeps the bean's list objects rather than copies, so later edits to graspWordList also show
     * in the bean.
     */
    public WordRememberWordData(WordRememberBean.Word word) {
        this.moduleId = word.moduleId;
        this.moduleName = word.moduleName;
        this.exerciseCount = word.exerciseCount;
        this.graspWordList = word.graspWordList;
        this.notGraspWordList = word.notGraspWordList;

        fillAllWordList();
    }

    public WordRememberWordData(WordRememberMasterData data) {
        data.splitWords();
        this.moduleId = data.moduleId;
        this.moduleName = data.moduleName;
        this.exerciseCount = data.exerciseCount;
        this.graspWordList = data.masterWords;
        this.notGraspWordList = data.notMasterWords;

        fillAllWordList();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Fills only when allWordsList is null or empty, so it freezes the lists held at that moment;
     * duplicates stay, e.g. grasp [a] and notGrasp [a, b] give [a, a, b].
     */
    public void fillAllWordList() {
        if (allWordsList == null || allWordsList.size() == 0) {
            allWordsList = new ArrayList<>();
            if (graspWordList != null && graspWordList.size() > 0) {
                allWordsList.addAll(graspWordList);
            }
            if (notGraspWordList != null && notGraspWordList.size() > 0) {
                allWordsList.addAll(notGraspWordList);
            }
        }
    }

    //未掌握单词 = 所有单词中不在已掌握集合里的单词
    public void getNotMasterWords() {
        // With nothing mastered, notGraspWordList becomes the allWordsList object itself, not a
        // copy.
        if (graspWordList == null || graspWordList.size() == 0) {
            notGraspWordList = allWordsList;
        } else {
            // E.g. all [a, b, c] and grasp [b] give [a, c]. The loop reads allWordsList, so
            // callers first check that it is non-empty.
            notGraspWordList = new ArrayList<>();
            for (String word : allWordsList) {
                if (!graspWordList.contains(word)) {
                    notGraspWordList.add(word);
                }
            }
        }
    }

    /**
     * The union is built before graspWordList is replaced, so it comes from the lists held until
     * now; with no union, the record's notMasterWords are used as they are.
     */
    public void refreshData(WordRememberMasterData data) {
        this.moduleId = data.moduleId;
        this.moduleName = data.moduleName;
        this.exerciseCount = data.exerciseCount;
        fillAllWordList();
        this.graspWordList = data.masterWords;
        if (allWordsList != null && allWordsList.size() > 0) {
            getNotMasterWords();
        } else {
            this.notGraspWordList = data.notMasterWords;
        }

    }

    /**
     * A master-type result replaces the mastered list and any other type appends to it: grasp [a]
     * plus [b] gives [a, b] for not_master but [b] for master. Not-mastered words are then
     * recomputed.
     */
    public void refreshData(WordRememberStudyResultEvent data) {
        if (allWordsList == null || allWordsList.size() == 0) {
            fillAllWordList();
        }
        if (graspWordList == null) {
            graspWordList = new ArrayList<>();
        }
        if (data.wordType.equals(WordRememberStudyEvent.WORD_TYPE_MASTER)) {
            graspWordList.clear();
        }
        if (data.masterWords != null && data.masterWords.size() > 0) {
            graspWordList.addAll(data.masterWords);
        }
        if (allWordsList != null && allWordsList.size() > 0) {
            getNotMasterWords();
        }
    }

    public WordRememberMasterData createWordRememberMasterData() {
        WordRememberMasterData data = new WordRememberMasterData();
        data.moduleId = moduleId;
        data.moduleName = moduleName;
        data.exerciseCount = exerciseCount;
        data.wordMasterDegree = getWordMasterDegree();
        return data;
    }

    /**
     * Null or empty lists give empty arrays, e.g. grasp [a] and notGrasp null give
     * {"master":["a"],"notmaster":[]}; put failures are only logged.
     */
    public String getWordMasterDegree() {
        JSONObject jsonObject = new JSONObject();
        JSONArray masterArray = new JSONArray();
        JSONArray notMasterArray = new JSONArray();
        if (graspWordList != null && graspWordList.size() > 0) {
            for (String word : graspWordList) {
                masterArray.put(word);
            }
        }
        if (notGraspWordList != null && notGraspWordList.size() > 0) {
            for (String word : notGraspWordList) {
                notMasterArray.put(word);
            }
        }
        try {
            jsonObject.put("master", masterArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put("notmaster", notMasterArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(moduleId);
        dest.writeString(moduleName);
        dest.writeInt(exerciseCount);
        dest.writeStringList(graspWordList);
        dest.writeStringList(notGraspWordList);
        dest.writeStringList(allWordsList);
        dest.writeInt(position);
    }
}
