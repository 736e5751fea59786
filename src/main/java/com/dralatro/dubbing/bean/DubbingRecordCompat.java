package com.dralatro.dubbing.bean;

import java.util.List;

/**
 * The user's dubbing record of one video, as api/v1/dubbing/list returns it, or as built from a
 * just-submitted DubbingPracticeRecord. score is the average line score.
 */
public class DubbingRecordCompat {
    public String video_id;
    public int dubbing_type;
    public double score;
    public int fluency;
    public int accuracy;
    public int completion;
    public long time;
    public List<DubbingPracticeContent> content;
    public String updated_at;

    public DubbingRecordCompat() {
    }

    public DubbingRecordCompat(DubbingPracticeRecord record) {
        video_id = record.F_video_id;
        dubbing_type = record.F_dubbing_type;
        score = record.F_score;
        fluency = record.F_fluency;
        accuracy = record.F_accuracy;
        completion = record.F_completion;
        time = record.F_time;
        content = record.F_content;
    }
}
