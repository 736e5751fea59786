package com.dralatro.general.room.textbook;

import com.dralatro.general.DataCell.TestPaperByCity;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;

import java.util.ArrayList;
import java.util.List;

/**
 * One paper of an activated textbook, as the book's paper list sends it. It carries the same keys
 * as a paper of the area paper lists, so it turns into a TestPaperByCity for the paper list and
 * the exam.
 */
public class TextbookPaper {
    long id;
    String name;
    long courseId;
    long createTime;
    long updateTime;
    int grade;
    float score;
    long time;
    int type;
    int year;
    long version;
    String sha;
    long simple_updatetime;
    int status;
    int subject;
    int series;
    int volume;
    ArrayList<Source> source;
    /** The paper's parts; the brief lists them and refuses a paper without them. */
    List<QstDetailLevel1> children;

    public TestPaperByCity toTestPaperByCity() {
        TestPaperByCity paper = new TestPaperByCity();
        paper.setId(id);
        paper.setName(name);
        paper.setCourseId(courseId);
        paper.setCreateTime(createTime);
        paper.setUpdateTime(updateTime);
        paper.setGrade(grade);
        paper.setScore(score);
        paper.setTime(time);
        paper.setType(type);
        paper.setYear(year);
        paper.setVersion(version);
        paper.setSha(sha);
        paper.setSimple_updatetime(simple_updatetime);
        paper.setStatus(status);
        paper.setSubject(subject);
        paper.setSeries(series);
        paper.setVolume(volume);
        paper.setSource(source);
        paper.setChildren(children);
        return paper;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
