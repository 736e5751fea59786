/*
 * Describes one entry of a unit's module menu: which module it is, its icon and name, progress
 * counters and which of them to show, plus an untyped data object for that module. The module
 * constants give ids 1 to 7 for the menu kinds. The id is fixed by the constructor because it has
 * no setter, though, like every field, it is public.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans;

public class UnitMenuItem {

    public static final int MODULE_SENTENCE = 1;//句型对话
    public static final int MODULE_WORD_SPEAK = 2;//单词口语
    public static final int MODULE_WORD_LISTEN = 3;//单词听音
    public static final int MODULE_WORD_PRACTICE = 4;//单词练习
    public static final int MODULE_VIDEO = 5;//课文动画
    public static final int MODULE_POINT_READ = 6;//点读
    public static final int MODULE_WORD_RECITE = 7;//单词背诵

    public int imgId;
    public String name;
    public int finishTimes;
    public int appraise;
    /**
     * finishCount and finishTotal are kept side by side; nothing here checks that the count stays
     * within the total.
     */
    public int finishCount;
    public int finishTotal;
    public int id;
    /**
     * The three show flags default to false, so each indicator stays hidden until a caller turns
     * it on.
     */
    public boolean showTimes;
    public boolean showProgress;
    public boolean showAppraise;
    /**
     * Untyped, so a reader has to cast it to the module's own data type and handle null.
     */
    public Object data; // 模块对应的数据对象

    /**
     * Defaults to 0, so an item has no permission until it is set to 1.
     */
    public int modulePermission = 0;//0:无权限；1:有权限
    public String finishTimesMsg;//完成情况：次数or百分比

    /**
     * Only id is set here; every other field starts at the Java default of 0, false or null.
     */
    public UnitMenuItem(int id) {
        this.id = id;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFinishTimes() {
        return finishTimes;
    }

    public void setFinishTimes(int finishTimes) {
        this.finishTimes = finishTimes;
    }

    public int getAppraise() {
        return appraise;
    }

    public void setAppraise(int appraise) {
        this.appraise = appraise;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public int getFinishTotal() {
        return finishTotal;
    }

    public void setFinishTotal(int finishTotal) {
        this.finishTotal = finishTotal;
    }

    public boolean isShowTimes() {
        return showTimes;
    }

    public void setShowTimes(boolean showTimes) {
        this.showTimes = showTimes;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public boolean isShowAppraise() {
        return showAppraise;
    }

    public void setShowAppraise(boolean showAppraise) {
        this.showAppraise = showAppraise;
    }

    public int getModulePermission() {
        return modulePermission;
    }

    public void setModulePermission(int modulePermission) {
        this.modulePermission = modulePermission;
    }

    public String getFinishTimesMsg() {
        return finishTimesMsg;
    }

    public void setFinishTimesMsg(String finishTimesMsg) {
        this.finishTimesMsg = finishTimesMsg;
    }
}
