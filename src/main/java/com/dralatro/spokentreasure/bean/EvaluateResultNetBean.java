package com.dralatro.spokentreasure.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The evaluation of a whole dubbing as it travels to and from the server: one content entry per
 * sentence, and their averages. contentStr is the JSON of content (sent as F_content, and read back
 * from a dubbing's detail); objToSql and sqlToObj convert between the two.
 */
public class EvaluateResultNetBean {

    private List<Content> content = new ArrayList<>();
    private String contentStr;
    private int score;
    private int fluency;
    private int accuracy;
    private int completion;

    public EvaluateResultNetBean() {
    }

    /**
     * Sentence scores are 0..100 and are averaged as they are (0..100), as the report shows them.
     */
    public EvaluateResultNetBean(List<EvaluateResultBean> results) {
        for (EvaluateResultBean bean : results) {
            Content c = new Content();
            c.id = bean.getId();
            c.score = bean.getEntiretyScore();
            c.fluency = bean.getFluency();
            c.accuracy = bean.getPron();
            c.completion = bean.getIntegrity();
            c.path = bean.getmFileUrl();
            c.md5 = bean.getMd5();
            c.time = bean.getSentenceDuration();
            c.evaluated = bean.isEvaluated();
            content.add(c);
            score += c.score;
            fluency += c.fluency;
            accuracy += c.accuracy;
            completion += c.completion;
        }
        int size = results.size();
        if (size > 0) {
            score /= size;
            fluency /= size;
            accuracy /= size;
            completion /= size;
        }
    }

    /** content to contentStr. */
    public void objToSql() {
        contentStr = new Gson().toJson(content);
    }

    /** contentStr to content; an empty string gives no entries. */
    public void sqlToObj() {
        List<Content> list = null;
        if (contentStr != null && !contentStr.isEmpty()) {
            list = new Gson().fromJson(contentStr, new TypeToken<List<Content>>() {
            }.getType());
        }
        content = list != null ? list : new ArrayList<Content>();
    }

    public List<Content> getContent() {
        return content;
    }

    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public int getScore() {
        return score;
    }

    public int getFluency() {
        return fluency;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public int getCompletion() {
        return completion;
    }

    /**
     * One sentence's result: scores, the recording's URL (path) and its MD5.
     */
    public static class Content {
        @SerializedName("F_id")
        private int id;
        @SerializedName("F_score")
        private int score;
        @SerializedName("F_fluency")
        private int fluency;
        @SerializedName("F_accuracy")
        private int accuracy;
        @SerializedName("F_completion")
        private int completion;
        @SerializedName("F_path")
        private String path;
        @SerializedName("F_md5")
        private String md5;
        @SerializedName("F_time")
        private int time;
        @SerializedName("F_evaluated")
        private boolean evaluated;

        public int getId() {
            return id;
        }

        public int getScore() {
            return score;
        }

        public int getFluency() {
            return fluency;
        }

        public int getAccuracy() {
            return accuracy;
        }

        public int getCompletion() {
            return completion;
        }

        public String getPath() {
            return path;
        }

        public String getMd5() {
            return md5;
        }

        public int getTime() {
            return time;
        }

        public boolean isEvaluated() {
            return evaluated;
        }
    }
}
