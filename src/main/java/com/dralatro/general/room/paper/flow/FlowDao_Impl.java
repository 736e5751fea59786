/*
 * Room implementation of FlowDao that maps Flow objects to paper_flow rows and back. One insertion
 * adapter holds an INSERT OR REPLACE statement and binds eleven columns in a fixed order. Both
 * queries take a pooled statement, bind their arguments, look up column indexes by name and
 * rebuild each Flow through its setters. The nodeList column passes through PaperTypeConverter as
 * JSON text in both directions. Each query closes its cursor and releases its statement in a
 * finally block.
 */
package com.dralatro.general.room.paper.flow;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dralatro.general.room.paper.PaperTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FlowDao_Impl implements FlowDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor, so every batch insert reuses the same INSERT statement text and
   * binding logic.
   */
  private final EntityInsertionAdapter<Flow> __insertionAdapterOfFlow;

  /**
   * A single converter instance serves both writing and reading nodeList.
   */
  private final PaperTypeConverter __paperTypeConverter = new PaperTypeConverter();

  public FlowDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFlow = new EntityInsertionAdapter<Flow>(__db) {
      @Override
      public String createQuery() {
        // The column order here must match bind indexes 1 to 11 below. Adding a Flow field means
        // changing both the list and the bind calls.
        return "INSERT OR REPLACE INTO `paper_flow` (`id`,`name`,`courseId`,`category`,`nodeList`,`status`,`createTime`,`updateTime`,`version`,`isDefault`,`description`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Flow value) {
        stmt.bindLong(1, value.getId());
        // Nullable string columns use bindNull when the value is null. Numeric fields are bound
        // directly from their getters.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getCourseId());
        stmt.bindLong(4, value.getCategory());
        final String _tmp;
        // The node list is stored as JSON text produced by the converter.
        _tmp = __paperTypeConverter.nodeListToString(value.getNodeList());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        stmt.bindLong(6, value.getStatus());
        stmt.bindLong(7, value.getCreateTime());
        stmt.bindLong(8, value.getUpdateTime());
        stmt.bindLong(9, value.getVersion());
        stmt.bindLong(10, value.getIsDefault());
        if (value.getDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDescription());
        }
      }
    };
  }

  @Override
  public void updateFlow(final List<Flow> flows) {
    // Room's guard that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the whole batch atomic. If any row fails, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row in the list.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFlow.insert(flows);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow getFlowByCourseIdAndCategory(final long courseId, final long category) {
    final String _sql = "Select * from paper_flow where courseId = ? And category = ?";
    // Takes a statement from Room's pool sized for two arguments. It is released in the finally
    // block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, courseId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, category);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name once, before any row is read. A missing column throws rather
      // than reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfNodeList = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeList");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final Flow _result;
      // Only the first row is mapped. If several rows share the course and category, the rest are
      // ignored, and no matching row returns null.
      if (_cursor.moveToFirst()) {
        _result = new Flow();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _result.setCourseId(_cursor.getLong(_cursorIndexOfCourseId));
        _result.setCategory(_cursor.getLong(_cursorIndexOfCategory));
        final String _tmp;
        // A NULL nodeList column reaches the converter as null and comes back as a null list.
        _tmp = _cursor.isNull(_cursorIndexOfNodeList) ? null : _cursor.getString(_cursorIndexOfNodeList);
        _result.setNodeList(__paperTypeConverter.stringToNodeList(_tmp));
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        _result.setVersion(_cursor.getLong(_cursorIndexOfVersion));
        _result.setIsDefault(_cursor.getInt(_cursorIndexOfIsDefault));
        _result.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is closed and the pooled statement goes back
      // to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Flow> getFlowByCategory(final List<Long> category) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN clause is built at run time because its length depends on the list.
    // appendPlaceholders writes one "?" per element, so three categories give "in (?,?,?)".
    _stringBuilder.append("Select * from paper_flow where category in (");
    // A null list throws here. An empty list writes no placeholders, and the query matches no
    // rows.
    final int _inputSize = category.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds values in list order starting at index 1. A null element is bound as SQL NULL, which
    // never equals a stored category, so it matches nothing.
    for (Long _item : category) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfNodeList = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeList");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      // Presized to the row count. An empty result returns an empty list, never null.
      final List<Flow> _result = new ArrayList<Flow>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Flow _item_1;
        _item_1 = new Flow();
        _item_1.setId(_cursor.getLong(_cursorIndexOfId));
        _item_1.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _item_1.setCourseId(_cursor.getLong(_cursorIndexOfCourseId));
        _item_1.setCategory(_cursor.getLong(_cursorIndexOfCategory));
        final String _tmp;
        _tmp = _cursor.isNull(_cursorIndexOfNodeList) ? null : _cursor.getString(_cursorIndexOfNodeList);
        _item_1.setNodeList(__paperTypeConverter.stringToNodeList(_tmp));
        _item_1.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item_1.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _item_1.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        _item_1.setVersion(_cursor.getLong(_cursorIndexOfVersion));
        _item_1.setIsDefault(_cursor.getInt(_cursorIndexOfIsDefault));
        _item_1.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports that no converters must be supplied from outside, since PaperTypeConverter is
   * constructed directly in this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
