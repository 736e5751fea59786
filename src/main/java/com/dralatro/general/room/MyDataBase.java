/*
 * Declares the Room database type that the app reaches through its 21 abstract DAO accessors. Each
 * accessor covers one group of stored data, such as local files, user info, scores, word history
 * and evaluations, homework, micro-course and sync-practice progress, dubbing and activated
 * textbooks. Room generates the concrete subclass. BaseDBHelper holds the single built instance,
 * and callers get their DAOs from that instance.
 */
package com.dralatro.general.room;

import androidx.room.RoomDatabase;

import com.dralatro.general.room.ExtracurricularRead.ExtracurricularReadDao;
import com.dralatro.general.room.dao.DubbingDao;
import com.dralatro.general.room.dao.SpeakRecordDao;
import com.dralatro.general.room.localfile.LocalFileDao;
import com.dralatro.general.room.microcoursevideo.MicroCourseBookProgressDao;
import com.dralatro.general.room.microcoursevideo.MicroCourseVideoMasterDao;
import com.dralatro.general.room.microcoursevideo.MicroCourseVideoProgressDao;
import com.dralatro.general.room.paper.flow.FlowDao;
import com.dralatro.general.room.paper.homework.HomeWorkProgressDao;
import com.dralatro.general.room.phonetic.AvgScoreDao;
import com.dralatro.general.room.phonetic.PhoneticDao;
import com.dralatro.general.room.phonetic.PhoneticWordDao;
import com.dralatro.general.room.readexpansion.ArticleStudyRecordDao;
import com.dralatro.general.room.syncpractice.SyncPracticeProgressDao;
import com.dralatro.general.room.textbook.ActivatedTextBookDao;
import com.dralatro.general.room.wordbook.EnglishWordEvaluateDao;
import com.dralatro.general.room.wordbook.EnglishWordHistoryDao;
import com.dralatro.general.room.wordremember.WordRememberMasterDao;
import com.dralatro.general.room.wordremember.WordRememberProgressDao;
import com.dralatro.user.UserInfoDao;
import com.dralatro.user.modulestatus.ModuleStatusDao;

/**
 * Abstract because Room supplies the implementation of every accessor at build time. Adding a DAO
 * here pairs with a new migration step in BaseDBHelper whenever the schema changes.
 */
public abstract class MyDataBase extends RoomDatabase {
    /**
     * Each accessor returns a generated DAO bound to this database instance, so every call shares
     * the same underlying connection and schema version.
     */
    public abstract LocalFileDao localFileDao();

    public abstract UserInfoDao userInfoDao();

    public abstract AvgScoreDao avgScoreDao();

    public abstract SpeakRecordDao speakRecordDao();

    public abstract EnglishWordHistoryDao englishWordHistoryDao();

    public abstract EnglishWordEvaluateDao englishWordEvaluateDao();

    public abstract WordRememberProgressDao wordRememberProgressDao();

    public abstract ModuleStatusDao moduleStatusDao();

    /**
     * Returns a PhoneticWordDao despite the shorter name. Callers must use wordDao to reach it.
     */
    public abstract PhoneticWordDao wordDao();

    public abstract HomeWorkProgressDao homeWorkProgressDao();

    public abstract MicroCourseBookProgressDao microCourseBookProgressDao();

    public abstract MicroCourseVideoProgressDao microCourseVideoProgressDao();

    public abstract ExtracurricularReadDao extracurricularReadDao();

    public abstract PhoneticDao phoneticDao();

    public abstract DubbingDao dubbingDao();

    public abstract ActivatedTextBookDao activatedTextBookDao();

    public abstract WordRememberMasterDao wordRememberMasterDao();

    public abstract MicroCourseVideoMasterDao microCourseVideoMasterDao();

    public abstract ArticleStudyRecordDao articleStudyRecordDao();

    public abstract FlowDao flowDao();

    /**
     * Last of the accessors. Like the others, it is only usable after BaseDBHelper.getDB has built
     * and opened the database.
     */
    public abstract SyncPracticeProgressDao syncPracticeProgressDao();
}
