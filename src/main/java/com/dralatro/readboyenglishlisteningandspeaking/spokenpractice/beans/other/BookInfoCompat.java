/*
 * Holds a book's summary information and development status, and can turn it into a
 * BookDetailCompat that has no content yet. toBookDetailCompat copies the shared descriptive
 * fields and fills everything else with fixed defaults. isNewData and getDataVersion both read
 * devStatus.tseRepeat and treat the value 3 as the marker.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other;

import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.BookDevStatus;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.Edition;

import java.util.ArrayList;

public class BookInfoCompat {
    public String id;
    public int category;
    public String name;
    public String cover;
    public int module;
    public Edition edition;
    public String printingTimes;
    public String editionTimes;
    public String pressName;
    public int grade;
    public int stage;
    public int semester;
    public int subject;
    public String courseId;
    public int type;
    public BookDevStatus devStatus;

    /**
     * subject, courseId and devStatus are not copied. status is set to 0, version to 1, barCode to
     * an empty string, updateTime to the current wall-clock milliseconds, and data_version to 0
     * whatever getDataVersion returns. tutors, units and pages get new empty lists, so
     * getLevelUnits and getLeafUnits on the result return empty lists until units are filled in.
     */
    public BookDetailCompat toBookDetailCompat() {
        BookDetailCompat detailCompat = new BookDetailCompat();
        detailCompat.setId(id);
        detailCompat.setCategory(category);
        detailCompat.setName(name);
        detailCompat.setCover(cover);
        detailCompat.setModule(module);
        detailCompat.setEdition(edition);
        detailCompat.setSemester(semester);
        detailCompat.setPressName(pressName);
        detailCompat.setStage(stage);
        detailCompat.setGrade(grade);
        detailCompat.setPrintingTimes(printingTimes);
        detailCompat.setEditionTimes(editionTimes);
        detailCompat.setType(type);
        detailCompat.setStatus(0);
        detailCompat.setVersion(1);
        detailCompat.setBarCode("");
        detailCompat.setTutors(new ArrayList<TutorCompat>());
        detailCompat.setUnits(new ArrayList<UnitCompat>());
        detailCompat.setPages(new ArrayList<PageCompat>());
        detailCompat.setUpdateTime(System.currentTimeMillis());
        detailCompat.setData_version(0);
        return detailCompat;
    }

    public BookDevStatus getDevStatus() {
        return devStatus;
    }

    public void setDevStatus(BookDevStatus devStatus) {
        this.devStatus = devStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public Edition getEdition() {
        return edition;
    }

    public void setEdition(Edition edition) {
        this.edition = edition;
    }

    public int getSemester() {
        return semester;
    }

    public void setSemester(int semester) {
        this.semester = semester;
    }

    public String getPressName() {
        return pressName;
    }

    public void setPressName(String pressName) {
        this.pressName = pressName;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public String getPrintingTimes() {
        return printingTimes;
    }

    public void setPrintingTimes(String printingTimes) {
        this.printingTimes = printingTimes;
    }

    public String getEditionTimes() {
        return editionTimes;
    }

    public void setEditionTimes(String editionTimes) {
        this.editionTimes = editionTimes;
    }

    /**
     * True only when devStatus is non-null and tseRepeat equals 3. A null devStatus gives false
     * instead of throwing.
     */
    public boolean isNewData() {
        return devStatus != null && devStatus.tseRepeat == 3;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Turns the same test into a number: tseRepeat 3 gives 1, and any other value or a null
     * devStatus gives 0. This keeps it in step with isNewData.
     */
    public int getDataVersion() {
        return devStatus == null ? 0 : (devStatus.tseRepeat == 3 ? 1 : 0);
    }
}
