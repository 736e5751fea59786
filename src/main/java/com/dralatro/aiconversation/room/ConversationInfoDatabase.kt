/*
 * The Room database class at schema version 4, with four entities, one type converter class and
 * one DAO. The migration objects are registered in the helper's builder and move a file from
 * version 1 to 4 one step at a time. The first creates all four tables, and the next two each add
 * one integer column that defaults to 0. After migrating, Room checks the schema against the
 * entities, so the SQL here must match them exactly.
 */
package com.dralatro.aiconversation.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dralatro.general.bean.aiconversation.AiConversationInfoData
import com.dralatro.general.bean.aiconversation.AiConversationRecord
import com.dralatro.general.bean.aiconversation.AiConversationSentence
import com.dralatro.general.bean.aiconversation.AiConversationWord

/**
 * Raising the version needs a matching Migration here, and it must also be added to the helper's
 * builder.
 */
@Database(
    entities = [AiConversationInfoData::class, AiConversationSentence::class, AiConversationWord::class, AiConversationRecord::class],
    version = 4,
    exportSchema = false
)
@TypeConverters(Converter::class)
abstract class ConversationInfoDatabase : RoomDatabase() {
    abstract fun aiConversationDao(): AiConversationDao

    companion object {
        //数据库版本1升级到版本2的迁移
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // IF NOT EXISTS keeps this from failing when the table already exists. Column
                // names, types and NOT NULL flags must match the entity or Room's check fails.
                database.execSQL("CREATE TABLE IF NOT EXISTS `ai_conversation_info_database` (`id` INTEGER NOT NULL,`right_answers` TEXT,`answer_tips` TEXT,`test_point_keys` TEXT,`question_and_answer` TEXT,`para` TEXT ,`grade` INTEGER NOT NULL,`volume` INTEGER NOT NULL,`theme` TEXT,`theme_key_words` TEXT,`theme_key_sentences` TEXT,`key_word_data_json` TEXT,`key_sentence_data_json` TEXT,`updateTime` INTEGER NOT NULL,`machineSpeakFirst` INTEGER NOT NULL,`book` TEXT,`bookName` TEXT,`unit` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `ai_conversation_sentence` (`id` TEXT NOT NULL,`infoId` INTEGER NOT NULL,`english` TEXT,`englishSpeakUrl` TEXT,`chinese` TEXT,`chineseSpeakUrl` TEXT, PRIMARY KEY(`id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `ai_conversation_word` (`id` TEXT NOT NULL,`infoId` INTEGER NOT NULL,`word` TEXT,`us_word_sound` TEXT,`uk_word_sound` TEXT,`explain` TEXT,`simple_explain` TEXT ,`uk_bs` INTEGER NOT NULL,`us_bs` INTEGER NOT NULL,`wordSentence` TEXT,`wordSentenceExplain` TEXT,`wordSentenceSoundUrl` TEXT,`subtitlesSpelling` TEXT,`subtitlesSpellingUrl` TEXT, PRIMARY KEY(`id`))")
                // The composite key allows one record per info id and user, which the REPLACE
                // inserts rely on.
                database.execSQL("CREATE TABLE IF NOT EXISTS `ai_conversation_record` (`infoId` INTEGER NOT NULL,`userId` TEXT NOT NULL,`progress` INTEGER NOT NULL,`avgOverAll` INTEGER NOT NULL,`avgFluency` INTEGER NOT NULL,`avgPron` INTEGER NOT NULL,`avgRhythm` INTEGER NOT NULL,`avgIntegrity` INTEGER NOT NULL,`chatDataList` TEXT, PRIMARY KEY(`infoId`, `userId`))")
            }
        }

        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // A NOT NULL column added to a table with existing rows needs a DEFAULT, so older
                // records get updateTime 0.
                database.execSQL("ALTER TABLE ai_conversation_record ADD COLUMN updateTime INTEGER NOT NULL DEFAULT 0")
            }
        }

        val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Info rows stored before version 4 read tid as 0.
                database.execSQL("ALTER TABLE ai_conversation_info_database ADD COLUMN tid INTEGER NOT NULL DEFAULT 0")
            }
        }
    }
}
