/*
 * Holds one question's data in public fields, each with a plain getter and setter, and computes
 * nothing itself. Questions can nest: sub_questions holds further QstDetail objects, and qst links
 * a separate Qst object. The list fields opinion, correctAnswer, accessory and relation are stored
 * as given and may be null.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans;

import java.util.List;

public class QstDetail {
	public long id;
	public String content;
	public List<Integer> opinion;
	public long source;
	/**
	 * difficulty and difficultyDegree are separate ints; nothing here derives one from the other.
	 */
	public int difficulty;
	public long dataTime;
	public int type;
	public int difficultyDegree;
	public String solution;
	public String origin;
	/**
	 * Held as a list of strings, so a question can have more than one correct answer.
	 */
	public List<String> correctAnswer;
	public List<Accessory> accessory;
	public long updateTime;
	public int quality;
	public long createTime;
	/**
	 * Each child is itself a QstDetail and may have sub_questions of its own, so code walking the
	 * tree must handle any depth and a null list at each level.
	 */
	public List<QstDetail> sub_questions;
	public int from;
	public String idea;
	public int status;
	public int category;
	public int role;
	public int courseId;
	public int originType;
	public int createType;
	/**
	 * A separate Qst object held beside the fields above; nothing here keeps the two in step.
	 */
	public Qst qst;
	/**
	 * A list of long ids stored as given; may be null.
	 */
	public List<Long> relation;

	public void setAccessory(List<Accessory> accessory){this.accessory=accessory;}
	public List<Accessory> getAccessory(){return accessory;}
	public void setCategory(int category){this.category=category;}
	public int getCategory(){return category;}
	public void setContent(String content){this.content=content;}
	public String getContent(){return content;}
	public void setCorrectAnswer(List<String> correctAnswer){this.correctAnswer=correctAnswer;}
	public List<String> getCorrectAnswer(){return correctAnswer;}
	public void setCourseId(int courseId){this.courseId=courseId;}
	public int getCourseId(){return courseId;}
	public void setCreateTime(long createTime){this.createTime=createTime;}
	public long getCreateTime(){return createTime;}
	public void setDataTime(long dataTime){this.dataTime=dataTime;}
	public long getDataTime(){return dataTime;}
	public void setDifficulty(int difficulty){this.difficulty=difficulty;}
	public int getDifficulty(){return difficulty;}
	public void setDifficultyDegree(int difficultyDegree){this.difficultyDegree=difficultyDegree;}
	public int getDifficultyDegree(){return difficultyDegree;}
	public void setFrom(int from){this.from=from;}
	public int getFrom(){return from;}
	public void setId(long id){this.id=id;}
	public long getId(){return id;}
	public void setIdea(String idea){this.idea=idea;}
	public String getIdea(){return idea;}
	public void setOpinion(List<Integer> opinion){this.opinion=opinion;}
	public List<Integer> getOpinion(){return opinion;}
	public void setOrigin(String origin){this.origin=origin;}
	public String getOrigin(){return origin;}
	public void setQuality(int quality){this.quality=quality;}
	public int getQuality(){return quality;}
	public void setRole(int role){this.role=role;}
	public int getRole(){return role;}
	public void setSolution(String solution){this.solution=solution;}
	public String getSolution(){return solution;}
	public void setSource(long source){this.source=source;}
	public long getSource(){return source;}
	public void setStatus(int status){this.status=status;}
	public int getStatus(){return status;}
	public void setType(int type){this.type=type;}
	public int getType(){return type;}
	public void setUpdateTime(long updateTime){this.updateTime=updateTime;}
	public long getUpdateTime(){return updateTime;}

	public int getCreateType() {
		return createType;
	}

	public void setCreateType(int createType) {
		this.createType = createType;
	}

	public int getOriginType() {
		return originType;
	}

	public void setOriginType(int originType) {
		this.originType = originType;
	}

	public List<Long> getRelation() {
		return relation;
	}

	public void setRelation(List<Long> relation) {
		this.relation = relation;
	}

	public List<QstDetail> getSub_questions() {
		return sub_questions;
	}

	public void setSub_questions(List<QstDetail> sub_questions) {
		this.sub_questions = sub_questions;
	}

	public Qst getQst() {
		return qst;
	}

	public void setQst(Qst qst) {
		this.qst = qst;
	}
}
