/*
 * Lazily opens one process-wide Room database for subclasses to use. Opening registers a chain of
 * schema migrations, one per version step from 1→2 through 22→23, so an older database file on the
 * device can be upgraded in place. Both getDB overloads are static synchronized on this class, so
 * concurrent first calls still build only one instance. The no-argument form takes its context
 * from BaseApplication.
 */
package com.dralatro.general.room;

import android.content.Context;

import androidx.room.Room;

import com.dralatro.general.BaseApplication;

public abstract class BaseDBHelper {

    /**
     * Cached instance, built on the first getDB call and then returned for the life of the
     * process. The context passed to any later call is ignored.
     */
    private static MyDataBase DB;

    protected static synchronized MyDataBase getDB() {
        return getDB(BaseApplication.getInstance().getApplicationContext());
    }

    protected static synchronized MyDataBase getDB(Context context) {
        if (DB == null) {
            // Room walks these steps in order from the stored version to the current one, so each
            // step must match a version boundary. Without allowMainThreadQueries, Room's check
            // would throw when a DAO is called on the UI thread.
            DB = Room.databaseBuilder(
                    context,
                    MyDataBase.class,
                    "com_dralatro_readboyenglishlisteningandspeaking"
            )
                    .addMigrations(new MyMigration.from_1_to_2(),
                            new MyMigration.from_2_to_3(),
                            new MyMigration.from_3_to_4(),
                            new MyMigration.from_4_to_5(),
                            new MyMigration.from_5_to_6(),
                            new MyMigration.from_6_to_7(),
                            new MyMigration.from_7_to_8(),
                            new MyMigration.from_8_to_9(),
                            new MyMigration.from_9_to_10(),
                            new MyMigration.from_10_to_11(),
                            new MyMigration.from_11_to_12(),
                            new MyMigration.from_12_to_13(),
                            new MyMigration.from_13_to_14(),
                            new MyMigration.from_14_to_15(),
                            new MyMigration.from_15_to_16(),
                            new MyMigration.from_16_to_17(),
                            new MyMigration.from_17_to_18(),
                            new MyMigration.from_18_to_19(),
                            new MyMigration.from_19_to_20(),
                            new MyMigration.from_20_to_21(),
                            new MyMigration.from_21_to_22(),
                            new MyMigration.from_22_to_23())
                    .allowMainThreadQueries().build();
        }
        return DB;
    }

}
