/*
 * A mutable holder for one question: scalar fields with plain getters and setters, a raw-info
 * string, and lists of related items. Every list field starts as an empty ArrayList, and each
 * getter returns that live list rather than a copy.
 */
package com.dralatro.uqt.bean.data.item;

import java.util.ArrayList;
import java.util.List;

/**
 * One question as the question bank sends it: its fields, the raw JSON (orgInfo), related
 * question ids, materials, accessories, abilities, sections, key points and correct answers.
 */
public class QuestionInfo {
    private String mContent;
    private int mCategory;
    private int mStatus;
    private int mFrom;
    private int mDifficulty;
    private int mCourseId;
    private int mId;
    private int mType;
    private String mSolution;
    private String mAnswer;
    private int mRole;
    private String mOrgInfo;
    /**
     * Starts empty, but after setRelation it is whatever list was passed, including null, so
     * getmRelation may then return null.
     */
    private ArrayList<Long> mRelation = new ArrayList<>();
    /**
     * This list and mSolutionAccessory have neither add nor set methods; they are filled by adding
     * to the list that getMaterial or getSolutionAccessory returns.
     */
    private List<Material> mMaterial = new ArrayList<>();
    private List<Accessory> mSolutionAccessory = new ArrayList<>();
    private List<Accessory> mAccessory = new ArrayList<>();
    private List<Ability> mAbility = new ArrayList<>();
    private List<Section> mSection = new ArrayList<>();
    private List<KeyPoint> mKeyPoint = new ArrayList<>();
    /**
     * Correct answers are kept as strings in the order addCorrectAnswer is called; duplicates are
     * not removed.
     */
    private List<String> mCorrectAnswer = new ArrayList<>();

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public int getCategory() {
        return mCategory;
    }

    public void setCategory(int category) {
        mCategory = category;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public int getFrom() {
        return mFrom;
    }

    public void setFrom(int from) {
        mFrom = from;
    }

    public int getDifficulty() {
        return mDifficulty;
    }

    public void setDifficulty(int difficulty) {
        mDifficulty = difficulty;
    }

    public int getCourseId() {
        return mCourseId;
    }

    public void setCourseId(int courseId) {
        mCourseId = courseId;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getSolution() {
        return mSolution;
    }

    public void setSolution(String solution) {
        mSolution = solution;
    }

    public String getAnswer() {
        return mAnswer;
    }

    public void setAnswer(String answer) {
        mAnswer = answer;
    }

    public int getRole() {
        return mRole;
    }

    public void setRole(int role) {
        mRole = role;
    }

    public String getOrgInfo() {
        return mOrgInfo;
    }

    public void setOrgInfo(String orgInfo) {
        mOrgInfo = orgInfo;
    }

    /** The live list of related question ids. */
    public ArrayList<Long> getmRelation() {
        return mRelation;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it appear here too.
     */
    public void setRelation(ArrayList<Long> relation) {
        mRelation = relation;
    }

    public List<Material> getMaterial() {
        return mMaterial;
    }

    public List<Accessory> getSolutionAccessory() {
        return mSolutionAccessory;
    }

    public List<Accessory> getAccessory() {
        return mAccessory;
    }

    public void addAccessory(Accessory accessory) {
        mAccessory.add(accessory);
    }

    public List<Ability> getAbility() {
        return mAbility;
    }

    public void addAbility(Ability ability) {
        mAbility.add(ability);
    }

    public List<Section> getSection() {
        return mSection;
    }

    public void addSection(Section section) {
        mSection.add(section);
    }

    public List<KeyPoint> getKeyPoint() {
        return mKeyPoint;
    }

    public void addKeyPoint(KeyPoint keyPoint) {
        mKeyPoint.add(keyPoint);
    }

    public List<String> getCorrectAnswer() {
        return mCorrectAnswer;
    }

    public void addCorrectAnswer(String correctAnswer) {
        mCorrectAnswer.add(correctAnswer);
    }
}
