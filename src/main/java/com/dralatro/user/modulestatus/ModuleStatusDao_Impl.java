/*
 * Implements ModuleStatusDao over a RoomDatabase. The constructor prepares an insertion adapter
 * whose INSERT OR REPLACE statement binds the four columns of a ModuleStatus. insertAll runs that
 * adapter over the list inside one transaction. getModuleStatusByClassId runs the select, maps
 * each cursor row back into a ModuleStatus, and frees the cursor and statement afterwards.
 */
package com.dralatro.user.modulestatus;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ModuleStatusDao_Impl implements ModuleStatusDao {
    private final RoomDatabase db;

    private final EntityInsertionAdapter<ModuleStatus> insertionAdapterOfModuleStatus;

    public ModuleStatusDao_Impl(final RoomDatabase db) {
        this.db = db;
        // The column order in createQuery must match the bind indices 1 to 4 below, or values land
        // in the wrong columns.
        this.insertionAdapterOfModuleStatus = new EntityInsertionAdapter<ModuleStatus>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `module_status` (`class_id`,`module_id`,`module_name`,`status`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ModuleStatus value) {
                // Nullable text must go through bindNull, because bindString does not accept null.
                if (value.getClass_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getClass_id());
                }
                // The module id and the status are bound as longs; the int status is simply
                // widened.
                stmt.bindLong(2, value.getModule_id());
                if (value.getModule_name() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getModule_name());
                }
                stmt.bindLong(4, value.getStatus());
            }
        };
    }

    @Override
    public void insertAll(final List<ModuleStatus> list) {
        db.assertNotSuspendingTransaction();
        // All rows commit together. If any insert throws, setTransactionSuccessful is skipped and
        // endTransaction rolls the batch back, so none of the list is kept.
        db.beginTransaction();
        try {
            insertionAdapterOfModuleStatus.insert(list);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<ModuleStatus> getModuleStatusByClassId(final String class_id) {
        final String _sql = "Select * from module_status where class_id= ?";
        // The query is taken from a shared pool with one argument slot. It must be released in the
        // finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds SQL NULL. Because class_id = NULL never matches in SQL, that case
        // returns an empty list.
        if (class_id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, class_id);
        }
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Each column index is looked up once by name and throws if the column is missing, so
            // renaming a column fails here at once.
            final int _cursorIndexOfClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "class_id");
            final int _cursorIndexOfModuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "module_id");
            final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "module_name");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            // The list is presized to the row count, so the loop below does not have to grow it.
            final List<ModuleStatus> _result = new ArrayList<ModuleStatus>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ModuleStatus _item;
                _item = new ModuleStatus();
                final String _tmpClass_id;
                if (_cursor.isNull(_cursorIndexOfClassId)) {
                    _tmpClass_id = null;
                } else {
                    _tmpClass_id = _cursor.getString(_cursorIndexOfClassId);
                }
                _item.setClass_id(_tmpClass_id);
                final long _tmpModule_id;
                _tmpModule_id = _cursor.getLong(_cursorIndexOfModuleId);
                _item.setModule_id(_tmpModule_id);
                final String _tmpModule_name;
                if (_cursor.isNull(_cursorIndexOfModuleName)) {
                    _tmpModule_name = null;
                } else {
                    _tmpModule_name = _cursor.getString(_cursorIndexOfModuleName);
                }
                _item.setModule_name(_tmpModule_name);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement goes back to the pool. Both steps run even
            // when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The entity uses no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
