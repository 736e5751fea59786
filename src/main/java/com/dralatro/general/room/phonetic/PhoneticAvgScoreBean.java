package com.dralatro.general.room.phonetic;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A user's average practice score for one phonetic symbol (key_word). The server's
 * avg_overall list fills it, and finishing a practice stores a new average.
 */
@Entity(tableName = "phoneticAvgScore", indices = {@Index(value = {"key_word"}, unique = true)})
public class PhoneticAvgScoreBean {

    @PrimaryKey(autoGenerate = true)
    int id;

    /**
     * 用户id
     */
    String uid;

    /**
     * 平均分
     */
    @ColumnInfo(name = "avg_overall")
    float avg_overall;

    /**
     * 音标
     */
    @ColumnInfo(name = "key_word")
    String key_word;

    public PhoneticAvgScoreBean(String uid, float avg_overall, String key_word) {
        this.uid = uid;
        this.avg_overall = avg_overall;
        this.key_word = key_word;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public float getAvg_overall() {
        return avg_overall;
    }

    public void setAvg_overall(float avg_overall) {
        this.avg_overall = avg_overall;
    }

    public String getKey_word() {
        return key_word;
    }

    public void setKey_word(String key_word) {
        this.key_word = key_word;
    }
}
