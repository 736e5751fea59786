/*
 * Stores and loads UserInfo objects in the userInfo SQLite table through Room, implementing
 * UserInfoDao. The constructor builds five reusable statements: an insert that replaces on
 * conflict, an insert that aborts on conflict, a delete by userId, a full-row update by userId,
 * and an unconditional delete. Every write method brackets its work in begin, mark-successful and
 * end transaction calls, so an exception rolls that work back. The three read methods run a pooled
 * query, resolve all 29 column indexes by name, and copy each row field by field into a new
 * UserInfo, closing the cursor and releasing the query in finally. The userGradeIds, region,
 * blackList and padUserInfo fields are stored as text, using two converter instances that the
 * writers and readers share.
 */
package com.dralatro.user;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dralatro.general.room.TypeConverter.IntArrayConverter;
import com.dralatro.general.room.TypeConverter.UserInfoConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every field is final and assigned once, in its initializer or in the constructor, so a single
 * instance serves every DAO call without further setup.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserInfoDao_Impl implements UserInfoDao {
  // Database that every statement and query runs against; it also supplies the transaction calls
  // that each write method wraps around its statement.
  private final RoomDatabase __db;

  // Insert holder used only by insertUserInfo; its statement replaces a conflicting row instead of
  // failing, and it can report the new row id.
  private final EntityInsertionAdapter<UserInfo> __insertionAdapterOfUserInfo;

  // Insert holder used only by insertUserINfo; it binds exactly like the field above, but its
  // statement aborts on a conflict instead of overwriting.
  private final EntityInsertionAdapter<UserInfo> __insertionAdapterOfUserInfo_1;

  // Delete holder used by deleteUserInfo; it binds only the object's userId, so the other fields
  // of the passed object play no part in which row goes.
  private final EntityDeletionOrUpdateAdapter<UserInfo> __deletionAdapterOfUserInfo;

  // Update holder used by both updateUserInfo overloads; it rewrites every column of the row whose
  // userId matches the passed object.
  private final EntityDeletionOrUpdateAdapter<UserInfo> __updateAdapterOfUserInfo;

  // Parameterless statement behind deleteAll; it is acquired before each use and must be released
  // afterwards so it can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Converts userGradeIds to text when binding and back when reading; the same instance is used by
  // all three writers and all three readers.
  private final IntArrayConverter __intArrayConverter = new IntArrayConverter();

  // Converts region, blackList and padUserInfo to text when binding and back when reading; both
  // directions must agree or stored rows cannot be restored.
  private final UserInfoConverter __userInfoConverter = new UserInfoConverter();

  // Only creates the statement holders for the given database; no SQL runs here, because each
  // holder compiles its statement from createQuery when it is first acquired.
  public UserInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Statement holder for insertUserInfo; its bind method fills the 29 placeholders from one
    // UserInfo object per insert.
    this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        // Lists the 29 columns in the exact order the bind method below fills placeholders 1 to
        // 29. Adding, removing or reordering a column here needs the same change in all three
        // full-row bind methods, or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `userInfo` (`sessionName`,`unionId`,`sessionId`,`userId`,`userAccount`,`EncodePassword`,`userNo`,`userSchoolName`,`userSchoolId`,`userClassName`,`userClassId`,`userAvatar`,`userName`,`userGender`,`userGradeId`,`userGradeIds`,`userRole`,`userRule`,`client`,`paid`,`active`,`deadline`,`match`,`userStage`,`isPublic`,`region`,`loginMode`,`blackList`,`padUserInfo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        // Each nullable String column uses the same pattern: a null getter result binds SQL NULL,
        // and any other value is bound as text at that column's fixed position.
        if (value.getSessionName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSessionName());
        }
        if (value.getUnionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUnionId());
        }
        if (value.getSessionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSessionId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        if (value.getUserAccount() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserAccount());
        }
        if (value.getEncodePassword() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEncodePassword());
        }
        if (value.getUserNo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserNo());
        }
        if (value.getUserSchoolName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUserSchoolName());
        }
        // userSchoolId is bound as an integer with no null check, so the getter's value goes into
        // position 9 as is; every later index depends on this slot staying ninth.
        stmt.bindLong(9, value.getUserSchoolId());
        if (value.getUserClassName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUserClassName());
        }
        if (value.getUserClassId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUserClassId());
        }
        if (value.getUserAvatar() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserAvatar());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUserName());
        }
        if (value.getUserGender() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUserGender());
        }
        // userGradeId goes in as an integer at 15; userGradeIds, the next column, is a separate
        // text column filled through the converter.
        stmt.bindLong(15, value.getUserGradeId());
        // userGradeIds is stored as text: the converter turns the getter's value into a string,
        // and if the converter returns null, column 16 gets SQL NULL.
        final String _tmp = __intArrayConverter.objectToString(value.getUserGradeIds());
        if (_tmp == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp);
        }
        if (value.getUserRole() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUserRole());
        }
        // Positions 18 to 21 are integer columns bound back to back. A wrong index here stores a
        // value in the neighbouring column without raising any error.
        stmt.bindLong(18, value.getUserRule());
        stmt.bindLong(19, value.getClient());
        stmt.bindLong(20, value.getPaid());
        stmt.bindLong(21, value.getActive());
        if (value.getDeadline() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDeadline());
        }
        // match is an integer at 23, between the text columns deadline (22) and userStage (24).
        stmt.bindLong(23, value.getMatch());
        if (value.getUserStage() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUserStage());
        }
        stmt.bindLong(25, value.getIsPublic());
        // region is converted to text before binding; a null from regionToString stores NULL, and
        // the read path later passes that NULL back through stringToRegion.
        final String _tmp_1 = __userInfoConverter.regionToString(value.getRegion());
        if (_tmp_1 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_1);
        }
        stmt.bindLong(27, value.getLoginMode());
        // blackList is read straight from the public field rather than through a getter, then
        // converted to text for column 28.
        final String _tmp_2 = __userInfoConverter.blackListToString(value.blackList);
        if (_tmp_2 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_2);
        }
        // padUserInfo fills the 29th and last placeholder; its converter output is bound just like
        // region and blackList above.
        final String _tmp_3 = __userInfoConverter.PadUserInfoToString(value.getPadUserInfo());
        if (_tmp_3 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_3);
        }
      }
    };
    // Statement holder for insertUserINfo; it has the same columns and binding as the replace
    // holder, but a different conflict clause.
    this.__insertionAdapterOfUserInfo_1 = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes SQLite stop this statement on a constraint violation and report an
        // error, which reaches the caller as an exception from insert().
        return "INSERT OR ABORT INTO `userInfo` (`sessionName`,`unionId`,`sessionId`,`userId`,`userAccount`,`EncodePassword`,`userNo`,`userSchoolName`,`userSchoolId`,`userClassName`,`userClassId`,`userAvatar`,`userName`,`userGender`,`userGradeId`,`userGradeIds`,`userRole`,`userRule`,`client`,`paid`,`active`,`deadline`,`match`,`userStage`,`isPublic`,`region`,`loginMode`,`blackList`,`padUserInfo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the same 29 values at the same positions as the replace holder. The two bind methods
      // must stay identical, or the two insert paths would store different data for the same
      // object.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        if (value.getSessionName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSessionName());
        }
        if (value.getUnionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUnionId());
        }
        if (value.getSessionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSessionId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        if (value.getUserAccount() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserAccount());
        }
        if (value.getEncodePassword() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEncodePassword());
        }
        if (value.getUserNo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserNo());
        }
        if (value.getUserSchoolName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUserSchoolName());
        }
        stmt.bindLong(9, value.getUserSchoolId());
        if (value.getUserClassName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUserClassName());
        }
        if (value.getUserClassId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUserClassId());
        }
        if (value.getUserAvatar() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserAvatar());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUserName());
        }
        if (value.getUserGender() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUserGender());
        }
        stmt.bindLong(15, value.getUserGradeId());
        // Same userGradeIds conversion as in the replace holder; a null converter result becomes
        // NULL at 16.
        final String _tmp = __intArrayConverter.objectToString(value.getUserGradeIds());
        if (_tmp == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp);
        }
        if (value.getUserRole() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUserRole());
        }
        stmt.bindLong(18, value.getUserRule());
        stmt.bindLong(19, value.getClient());
        stmt.bindLong(20, value.getPaid());
        stmt.bindLong(21, value.getActive());
        if (value.getDeadline() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDeadline());
        }
        stmt.bindLong(23, value.getMatch());
        if (value.getUserStage() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUserStage());
        }
        stmt.bindLong(25, value.getIsPublic());
        final String _tmp_1 = __userInfoConverter.regionToString(value.getRegion());
        if (_tmp_1 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_1);
        }
        stmt.bindLong(27, value.getLoginMode());
        // blackList is again taken from the public field, keeping both insert paths in step with
        // the read path, which assigns that field directly.
        final String _tmp_2 = __userInfoConverter.blackListToString(value.blackList);
        if (_tmp_2 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_2);
        }
        // Last placeholder of this insert; the statement has exactly 29, so no position is left
        // unbound.
        final String _tmp_3 = __userInfoConverter.PadUserInfoToString(value.getPadUserInfo());
        if (_tmp_3 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_3);
        }
      }
    };
    // Statement holder for deleteUserInfo; it needs one bound value per deleted object.
    this.__deletionAdapterOfUserInfo = new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on userId alone, so any stored row with the same userId is removed,
        // whatever its other columns hold.
        return "DELETE FROM `userInfo` WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        // A null userId binds NULL, and because userId = NULL is never true in SQL, deleting such
        // an object removes nothing and handle() returns 0.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
      }
    };
    // Statement holder for both updateUserInfo overloads: 29 SET values followed by one WHERE
    // value, 30 placeholders in all.
    this.__updateAdapterOfUserInfo = new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        // Writes all 29 columns, including userId itself, to rows whose userId equals placeholder
        // 30; OR ABORT turns a constraint violation into an exception instead of a silent skip.
        return "UPDATE OR ABORT `userInfo` SET `sessionName` = ?,`unionId` = ?,`sessionId` = ?,`userId` = ?,`userAccount` = ?,`EncodePassword` = ?,`userNo` = ?,`userSchoolName` = ?,`userSchoolId` = ?,`userClassName` = ?,`userClassId` = ?,`userAvatar` = ?,`userName` = ?,`userGender` = ?,`userGradeId` = ?,`userGradeIds` = ?,`userRole` = ?,`userRule` = ?,`client` = ?,`paid` = ?,`active` = ?,`deadline` = ?,`match` = ?,`userStage` = ?,`isPublic` = ?,`region` = ?,`loginMode` = ?,`blackList` = ?,`padUserInfo` = ? WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        // Positions 1 to 29 mirror the insert holders' binding exactly; a column added to the
        // table must be added here too, both in the SET list and in this bind method.
        if (value.getSessionName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSessionName());
        }
        if (value.getUnionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUnionId());
        }
        if (value.getSessionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSessionId());
        }
        // userId is bound twice from the same getter: here as the new value of column 4, and again
        // at 30 for the WHERE clause, so the matched row keeps its userId.
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        if (value.getUserAccount() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserAccount());
        }
        if (value.getEncodePassword() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEncodePassword());
        }
        if (value.getUserNo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserNo());
        }
        if (value.getUserSchoolName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUserSchoolName());
        }
        stmt.bindLong(9, value.getUserSchoolId());
        if (value.getUserClassName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUserClassName());
        }
        if (value.getUserClassId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUserClassId());
        }
        if (value.getUserAvatar() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserAvatar());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUserName());
        }
        if (value.getUserGender() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUserGender());
        }
        stmt.bindLong(15, value.getUserGradeId());
        final String _tmp = __intArrayConverter.objectToString(value.getUserGradeIds());
        if (_tmp == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp);
        }
        if (value.getUserRole() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUserRole());
        }
        stmt.bindLong(18, value.getUserRule());
        stmt.bindLong(19, value.getClient());
        stmt.bindLong(20, value.getPaid());
        stmt.bindLong(21, value.getActive());
        if (value.getDeadline() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDeadline());
        }
        stmt.bindLong(23, value.getMatch());
        if (value.getUserStage() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUserStage());
        }
        stmt.bindLong(25, value.getIsPublic());
        final String _tmp_1 = __userInfoConverter.regionToString(value.getRegion());
        if (_tmp_1 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_1);
        }
        stmt.bindLong(27, value.getLoginMode());
        final String _tmp_2 = __userInfoConverter.blackListToString(value.blackList);
        if (_tmp_2 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_2);
        }
        final String _tmp_3 = __userInfoConverter.PadUserInfoToString(value.getPadUserInfo());
        if (_tmp_3 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_3);
        }
        // Placeholder 30 picks the row. For example, an object with userId "u1" rewrites only rows
        // whose userId is "u1", while a null userId matches no row and the update count stays 0.
        if (value.getUserId() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getUserId());
        }
      }
    };
    // Statement holder for deleteAll; unlike the holders above it has no bind method, because its
    // query has no placeholders.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, this statement removes every row of userInfo each time it runs.
        final String _query = "Delete From userInfo";
        return _query;
      }
    };
  }

  // Inserts one object with the replace statement and returns the id SQLite reports for the new
  // row.
  @Override
  public long insertUserInfo(final UserInfo userInfo) {
    // Room's check that this blocking call is not being made inside a coroutine-based transaction,
    // where the begin and end calls below would not behave as a plain transaction.
    __db.assertNotSuspendingTransaction();
    // The transaction is opened before the insert, so the finally block can always close it,
    // whether the insert succeeds or throws.
    __db.beginTransaction();
    try {
      // insertAndReturnId binds the object, runs the statement and returns SQLite's row id for the
      // inserted row.
      long _result = __insertionAdapterOfUserInfo.insertAndReturnId(userInfo);
      // Reached only if the insert did not throw; without this mark, endTransaction rolls the
      // insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Commits if the transaction was marked successful and rolls back otherwise; it runs even
      // when the insert threw, so no transaction is left open.
      __db.endTransaction();
    }
  }

  // Inserts any number of objects with the abort statement inside one transaction, so they are
  // stored all together or not at all.
  @Override
  public void insertUserINfo(final UserInfo... userInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and runs the statement once per object. If, say, the second of three objects breaks
      // a constraint, the exception skips setTransactionSuccessful and endTransaction also undoes
      // the first insert.
      __insertionAdapterOfUserInfo_1.insert(userInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes rows matching the object's userId and returns how many rows were removed.
  @Override
  public int deleteUserInfo(final UserInfo userInfo) {
    __db.assertNotSuspendingTransaction();
    // The count starts at 0, so when no row matches, the method returns 0.
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle() binds the userId, runs the delete and returns the number of rows it removed.
      _total += __deletionAdapterOfUserInfo.handle(userInfo);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the row matching the object's userId and returns how many rows changed; 0 means no
  // stored row had that userId.
  @Override
  public int updateUserInfo(final UserInfo userInfo) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle() runs the update for this one object; a constraint violation throws here, and
      // endTransaction then undoes it.
      _total += __updateAdapterOfUserInfo.handle(userInfo);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Updates several objects in one transaction; a failure on any of them rolls back the updates
  // already applied in this call.
  @Override
  public void updateUserInfo(final UserInfo... userInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update for each object in array order. Its row count is not kept,
      // so callers of this overload cannot tell how many rows changed.
      __updateAdapterOfUserInfo.handleMultiple(userInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the userInfo table inside a transaction.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction opens and released in finally, so it
    // becomes available again even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The removed-row count returned here is dropped, because deleteAll returns nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, so the statement is not handed out again while this
      // transaction is still open.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Reads every row of userInfo into a new list of UserInfo objects, one object per row, in
  // whatever order SQLite returns them.
  @Override
  public List<UserInfo> getAllUserInfo() {
    final String _sql = "Select * from userInfo";
    // Takes a pooled query object with zero bind arguments; the finally block must release it so
    // it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same guard as in the write methods; the read itself runs without an explicit transaction.
    __db.assertNotSuspendingTransaction();
    // false asks Room not to copy the cursor into memory first, and null means the query cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Because the query is select *, column positions are looked up by name once, before the
      // loop; if any of the 29 columns is missing, the lookup throws before any row is read.
      final int _cursorIndexOfSessionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionName");
      final int _cursorIndexOfUnionId = CursorUtil.getColumnIndexOrThrow(_cursor, "unionId");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccount");
      final int _cursorIndexOfEncodePassword = CursorUtil.getColumnIndexOrThrow(_cursor, "EncodePassword");
      final int _cursorIndexOfUserNo = CursorUtil.getColumnIndexOrThrow(_cursor, "userNo");
      final int _cursorIndexOfUserSchoolName = CursorUtil.getColumnIndexOrThrow(_cursor, "userSchoolName");
      final int _cursorIndexOfUserSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "userSchoolId");
      final int _cursorIndexOfUserClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "userClassName");
      final int _cursorIndexOfUserClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "userClassId");
      final int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "userAvatar");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfUserGender = CursorUtil.getColumnIndexOrThrow(_cursor, "userGender");
      final int _cursorIndexOfUserGradeId = CursorUtil.getColumnIndexOrThrow(_cursor, "userGradeId");
      final int _cursorIndexOfUserGradeIds = CursorUtil.getColumnIndexOrThrow(_cursor, "userGradeIds");
      final int _cursorIndexOfUserRole = CursorUtil.getColumnIndexOrThrow(_cursor, "userRole");
      final int _cursorIndexOfUserRule = CursorUtil.getColumnIndexOrThrow(_cursor, "userRule");
      final int _cursorIndexOfClient = CursorUtil.getColumnIndexOrThrow(_cursor, "client");
      final int _cursorIndexOfPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "paid");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "deadline");
      final int _cursorIndexOfMatch = CursorUtil.getColumnIndexOrThrow(_cursor, "match");
      final int _cursorIndexOfUserStage = CursorUtil.getColumnIndexOrThrow(_cursor, "userStage");
      final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublic");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfLoginMode = CursorUtil.getColumnIndexOrThrow(_cursor, "loginMode");
      final int _cursorIndexOfBlackList = CursorUtil.getColumnIndexOrThrow(_cursor, "blackList");
      final int _cursorIndexOfPadUserInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "padUserInfo");
      // Pre-sizes the list to the row count; an empty table yields an empty list, never null.
      final List<UserInfo> _result = new ArrayList<UserInfo>(_cursor.getCount());
      // Each step of the cursor builds one fresh UserInfo, so no object is shared between rows.
      while(_cursor.moveToNext()) {
        final UserInfo _item;
        // The object is created empty and then filled column by column through setters, plus a
        // direct assignment to the blackList field.
        _item = new UserInfo();
        final String _tmpSessionName;
        // Text columns are checked for NULL first, so a NULL cell reaches the setter as null
        // rather than going through getString.
        if (_cursor.isNull(_cursorIndexOfSessionName)) {
          _tmpSessionName = null;
        } else {
          _tmpSessionName = _cursor.getString(_cursorIndexOfSessionName);
        }
        _item.setSessionName(_tmpSessionName);
        final String _tmpUnionId;
        if (_cursor.isNull(_cursorIndexOfUnionId)) {
          _tmpUnionId = null;
        } else {
          _tmpUnionId = _cursor.getString(_cursorIndexOfUnionId);
        }
        _item.setUnionId(_tmpUnionId);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _item.setSessionId(_tmpSessionId);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final String _tmpUserAccount;
        if (_cursor.isNull(_cursorIndexOfUserAccount)) {
          _tmpUserAccount = null;
        } else {
          _tmpUserAccount = _cursor.getString(_cursorIndexOfUserAccount);
        }
        _item.setUserAccount(_tmpUserAccount);
        final String _tmpEncodePassword;
        if (_cursor.isNull(_cursorIndexOfEncodePassword)) {
          _tmpEncodePassword = null;
        } else {
          _tmpEncodePassword = _cursor.getString(_cursorIndexOfEncodePassword);
        }
        _item.setEncodePassword(_tmpEncodePassword);
        final String _tmpUserNo;
        if (_cursor.isNull(_cursorIndexOfUserNo)) {
          _tmpUserNo = null;
        } else {
          _tmpUserNo = _cursor.getString(_cursorIndexOfUserNo);
        }
        _item.setUserNo(_tmpUserNo);
        final String _tmpUserSchoolName;
        if (_cursor.isNull(_cursorIndexOfUserSchoolName)) {
          _tmpUserSchoolName = null;
        } else {
          _tmpUserSchoolName = _cursor.getString(_cursorIndexOfUserSchoolName);
        }
        _item.setUserSchoolName(_tmpUserSchoolName);
        // userSchoolId is read with getLong and no NULL check, and the result goes straight into
        // the setter.
        _item.setUserSchoolId(_cursor.getLong(_cursorIndexOfUserSchoolId));
        final String _tmpUserClassName;
        if (_cursor.isNull(_cursorIndexOfUserClassName)) {
          _tmpUserClassName = null;
        } else {
          _tmpUserClassName = _cursor.getString(_cursorIndexOfUserClassName);
        }
        _item.setUserClassName(_tmpUserClassName);
        final String _tmpUserClassId;
        if (_cursor.isNull(_cursorIndexOfUserClassId)) {
          _tmpUserClassId = null;
        } else {
          _tmpUserClassId = _cursor.getString(_cursorIndexOfUserClassId);
        }
        _item.setUserClassId(_tmpUserClassId);
        final String _tmpUserAvatar;
        if (_cursor.isNull(_cursorIndexOfUserAvatar)) {
          _tmpUserAvatar = null;
        } else {
          _tmpUserAvatar = _cursor.getString(_cursorIndexOfUserAvatar);
        }
        _item.setUserAvatar(_tmpUserAvatar);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        _item.setUserName(_tmpUserName);
        final String _tmpUserGender;
        if (_cursor.isNull(_cursorIndexOfUserGender)) {
          _tmpUserGender = null;
        } else {
          _tmpUserGender = _cursor.getString(_cursorIndexOfUserGender);
        }
        _item.setUserGender(_tmpUserGender);
        // userGradeId and the other integer columns below are read with getInt and no NULL check,
        // unlike the text columns.
        _item.setUserGradeId(_cursor.getInt(_cursorIndexOfUserGradeId));
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfUserGradeIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfUserGradeIds);
        }
        // The converter is always called, even for a NULL cell, in which case it receives null, so
        // the converter's null handling decides what userGradeIds becomes.
        _item.setUserGradeIds(__intArrayConverter.stringToObject(_tmp));
        final String _tmpUserRole;
        if (_cursor.isNull(_cursorIndexOfUserRole)) {
          _tmpUserRole = null;
        } else {
          _tmpUserRole = _cursor.getString(_cursorIndexOfUserRole);
        }
        _item.setUserRole(_tmpUserRole);
        // These four integer columns are read in the same order in which the writers bind them (18
        // to 21), though reading by index name makes the order irrelevant here.
        _item.setUserRule(_cursor.getInt(_cursorIndexOfUserRule));
        _item.setClient(_cursor.getInt(_cursorIndexOfClient));
        _item.setPaid(_cursor.getInt(_cursorIndexOfPaid));
        _item.setActive(_cursor.getInt(_cursorIndexOfActive));
        final String _tmpDeadline;
        if (_cursor.isNull(_cursorIndexOfDeadline)) {
          _tmpDeadline = null;
        } else {
          _tmpDeadline = _cursor.getString(_cursorIndexOfDeadline);
        }
        _item.setDeadline(_tmpDeadline);
        _item.setMatch(_cursor.getInt(_cursorIndexOfMatch));
        final String _tmpUserStage;
        if (_cursor.isNull(_cursorIndexOfUserStage)) {
          _tmpUserStage = null;
        } else {
          _tmpUserStage = _cursor.getString(_cursorIndexOfUserStage);
        }
        _item.setUserStage(_tmpUserStage);
        _item.setIsPublic(_cursor.getInt(_cursorIndexOfIsPublic));
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        // region is rebuilt from its stored text by the converter that produced it; a NULL cell
        // passes null to stringToRegion.
        _item.setRegion(__userInfoConverter.stringToRegion(_tmpRegion));
        _item.setLoginMode(_cursor.getInt(_cursorIndexOfLoginMode));
        final String _tmpBlackList;
        if (_cursor.isNull(_cursorIndexOfBlackList)) {
          _tmpBlackList = null;
        } else {
          _tmpBlackList = _cursor.getString(_cursorIndexOfBlackList);
        }
        // blackList is assigned directly to the public field, just as the writers read that field
        // directly instead of calling a getter.
        _item.blackList = __userInfoConverter.stringToBlackList(_tmpBlackList);
        final String _tmpPadUserInfo;
        if (_cursor.isNull(_cursorIndexOfPadUserInfo)) {
          _tmpPadUserInfo = null;
        } else {
          _tmpPadUserInfo = _cursor.getString(_cursorIndexOfPadUserInfo);
        }
        // padUserInfo is the last column restored; once it is set, the finished object is added to
        // the result list.
        _item.setPadUserInfo(__userInfoConverter.StringToPadUserInfo(_tmpPadUserInfo));
        _result.add(_item);
      }
      // Every row of the cursor has been read by this point, so the list holds the whole table as
      // it stood when the query ran.
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released; both steps run even if a column
      // lookup or a converter throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first row whose userId equals the argument, or null when no row matches.
  @Override
  public UserInfo getUserInfoById(final String userId) {
    // The single placeholder keeps the id out of the SQL text, so any characters in it are matched
    // literally.
    final String _sql = "Select * from userInfo where userId= ?";
    // Pooled query sized for exactly one bind argument; the finally block below releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL; since userId = NULL never matches, the method then returns null.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    // No cancellation signal and no in-memory copy, the same settings as getAllUserInfo.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSessionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionName");
      final int _cursorIndexOfUnionId = CursorUtil.getColumnIndexOrThrow(_cursor, "unionId");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccount");
      final int _cursorIndexOfEncodePassword = CursorUtil.getColumnIndexOrThrow(_cursor, "EncodePassword");
      final int _cursorIndexOfUserNo = CursorUtil.getColumnIndexOrThrow(_cursor, "userNo");
      final int _cursorIndexOfUserSchoolName = CursorUtil.getColumnIndexOrThrow(_cursor, "userSchoolName");
      final int _cursorIndexOfUserSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "userSchoolId");
      final int _cursorIndexOfUserClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "userClassName");
      final int _cursorIndexOfUserClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "userClassId");
      final int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "userAvatar");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfUserGender = CursorUtil.getColumnIndexOrThrow(_cursor, "userGender");
      final int _cursorIndexOfUserGradeId = CursorUtil.getColumnIndexOrThrow(_cursor, "userGradeId");
      final int _cursorIndexOfUserGradeIds = CursorUtil.getColumnIndexOrThrow(_cursor, "userGradeIds");
      final int _cursorIndexOfUserRole = CursorUtil.getColumnIndexOrThrow(_cursor, "userRole");
      final int _cursorIndexOfUserRule = CursorUtil.getColumnIndexOrThrow(_cursor, "userRule");
      final int _cursorIndexOfClient = CursorUtil.getColumnIndexOrThrow(_cursor, "client");
      final int _cursorIndexOfPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "paid");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "deadline");
      final int _cursorIndexOfMatch = CursorUtil.getColumnIndexOrThrow(_cursor, "match");
      final int _cursorIndexOfUserStage = CursorUtil.getColumnIndexOrThrow(_cursor, "userStage");
      final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublic");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfLoginMode = CursorUtil.getColumnIndexOrThrow(_cursor, "loginMode");
      final int _cursorIndexOfBlackList = CursorUtil.getColumnIndexOrThrow(_cursor, "blackList");
      final int _cursorIndexOfPadUserInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "padUserInfo");
      final UserInfo _result;
      // Only the first row is read. If several rows share the same userId, the rest are ignored,
      // and which one comes first is up to SQLite because the query has no ORDER BY.
      if(_cursor.moveToFirst()) {
        _result = new UserInfo();
        final String _tmpSessionName;
        if (_cursor.isNull(_cursorIndexOfSessionName)) {
          _tmpSessionName = null;
        } else {
          _tmpSessionName = _cursor.getString(_cursorIndexOfSessionName);
        }
        _result.setSessionName(_tmpSessionName);
        final String _tmpUnionId;
        if (_cursor.isNull(_cursorIndexOfUnionId)) {
          _tmpUnionId = null;
        } else {
          _tmpUnionId = _cursor.getString(_cursorIndexOfUnionId);
        }
        _result.setUnionId(_tmpUnionId);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _result.setSessionId(_tmpSessionId);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final String _tmpUserAccount;
        if (_cursor.isNull(_cursorIndexOfUserAccount)) {
          _tmpUserAccount = null;
        } else {
          _tmpUserAccount = _cursor.getString(_cursorIndexOfUserAccount);
        }
        _result.setUserAccount(_tmpUserAccount);
        final String _tmpEncodePassword;
        if (_cursor.isNull(_cursorIndexOfEncodePassword)) {
          _tmpEncodePassword = null;
        } else {
          _tmpEncodePassword = _cursor.getString(_cursorIndexOfEncodePassword);
        }
        _result.setEncodePassword(_tmpEncodePassword);
        final String _tmpUserNo;
        if (_cursor.isNull(_cursorIndexOfUserNo)) {
          _tmpUserNo = null;
        } else {
          _tmpUserNo = _cursor.getString(_cursorIndexOfUserNo);
        }
        _result.setUserNo(_tmpUserNo);
        final String _tmpUserSchoolName;
        if (_cursor.isNull(_cursorIndexOfUserSchoolName)) {
          _tmpUserSchoolName = null;
        } else {
          _tmpUserSchoolName = _cursor.getString(_cursorIndexOfUserSchoolName);
        }
        _result.setUserSchoolName(_tmpUserSchoolName);
        // Integer columns are read without NULL checks, as in getAllUserInfo; only the text and
        // converted columns are null-checked.
        _result.setUserSchoolId(_cursor.getLong(_cursorIndexOfUserSchoolId));
        final String _tmpUserClassName;
        if (_cursor.isNull(_cursorIndexOfUserClassName)) {
          _tmpUserClassName = null;
        } else {
          _tmpUserClassName = _cursor.getString(_cursorIndexOfUserClassName);
        }
        _result.setUserClassName(_tmpUserClassName);
        final String _tmpUserClassId;
        if (_cursor.isNull(_cursorIndexOfUserClassId)) {
          _tmpUserClassId = null;
        } else {
          _tmpUserClassId = _cursor.getString(_cursorIndexOfUserClassId);
        }
        _result.setUserClassId(_tmpUserClassId);
        final String _tmpUserAvatar;
        if (_cursor.isNull(_cursorIndexOfUserAvatar)) {
          _tmpUserAvatar = null;
        } else {
          _tmpUserAvatar = _cursor.getString(_cursorIndexOfUserAvatar);
        }
        _result.setUserAvatar(_tmpUserAvatar);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        _result.setUserName(_tmpUserName);
        final String _tmpUserGender;
        if (_cursor.isNull(_cursorIndexOfUserGender)) {
          _tmpUserGender = null;
        } else {
          _tmpUserGender = _cursor.getString(_cursorIndexOfUserGender);
        }
        _result.setUserGender(_tmpUserGender);
        _result.setUserGradeId(_cursor.getInt(_cursorIndexOfUserGradeId));
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfUserGradeIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfUserGradeIds);
        }
        // A NULL userGradeIds cell is passed to the converter as null, as in the list-reading
        // methods.
        _result.setUserGradeIds(__intArrayConverter.stringToObject(_tmp));
        final String _tmpUserRole;
        if (_cursor.isNull(_cursorIndexOfUserRole)) {
          _tmpUserRole = null;
        } else {
          _tmpUserRole = _cursor.getString(_cursorIndexOfUserRole);
        }
        _result.setUserRole(_tmpUserRole);
        _result.setUserRule(_cursor.getInt(_cursorIndexOfUserRule));
        _result.setClient(_cursor.getInt(_cursorIndexOfClient));
        _result.setPaid(_cursor.getInt(_cursorIndexOfPaid));
        _result.setActive(_cursor.getInt(_cursorIndexOfActive));
        final String _tmpDeadline;
        if (_cursor.isNull(_cursorIndexOfDeadline)) {
          _tmpDeadline = null;
        } else {
          _tmpDeadline = _cursor.getString(_cursorIndexOfDeadline);
        }
        _result.setDeadline(_tmpDeadline);
        _result.setMatch(_cursor.getInt(_cursorIndexOfMatch));
        final String _tmpUserStage;
        if (_cursor.isNull(_cursorIndexOfUserStage)) {
          _tmpUserStage = null;
        } else {
          _tmpUserStage = _cursor.getString(_cursorIndexOfUserStage);
        }
        _result.setUserStage(_tmpUserStage);
        _result.setIsPublic(_cursor.getInt(_cursorIndexOfIsPublic));
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        _result.setRegion(__userInfoConverter.stringToRegion(_tmpRegion));
        _result.setLoginMode(_cursor.getInt(_cursorIndexOfLoginMode));
        final String _tmpBlackList;
        if (_cursor.isNull(_cursorIndexOfBlackList)) {
          _tmpBlackList = null;
        } else {
          _tmpBlackList = _cursor.getString(_cursorIndexOfBlackList);
        }
        // blackList is set on the field directly, keeping this reader consistent with the writers.
        _result.blackList = __userInfoConverter.stringToBlackList(_tmpBlackList);
        final String _tmpPadUserInfo;
        if (_cursor.isNull(_cursorIndexOfPadUserInfo)) {
          _tmpPadUserInfo = null;
        } else {
          _tmpPadUserInfo = _cursor.getString(_cursorIndexOfPadUserInfo);
        }
        _result.setPadUserInfo(__userInfoConverter.StringToPadUserInfo(_tmpPadUserInfo));
      } else {
        // An empty cursor produces null rather than an empty object, so callers must check the
        // result before using it.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released whether a row was found, not found, or a
      // conversion threw.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose userId appears in the given array. The SQL is built at call time,
  // because the number of placeholders depends on the array length.
  @Override
  public List<UserInfo> getUserInfoById(final String[] userId) {
    // For example, an array of ["a","b","c"] yields select * from userInfo where userId in (?,?,?)
    // with three bind arguments.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from userInfo where userId in (");
    // A null array throws NullPointerException here, before any query object is taken from the
    // pool.
    final int _inputSize = userId.length;
    // Appends one comma-separated ? per id; an empty array gives in (), which SQLite accepts and
    // which matches no rows, so the result is an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The fixed SQL text has no placeholders of its own, so the argument count equals the number
    // of ids.
    final int _argCount = 0 + _inputSize;
    // The pooled query must be sized to the exact placeholder count, or binding past its end would
    // fail.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound to positions 1 to n in array order. A null element binds NULL, which matches
    // nothing inside IN.
    for (String _item : userId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      // Advances to the next placeholder; after the loop the index is one past the last bound
      // position.
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // The query runs with every placeholder bound; as in the other readers, it uses no in-memory
    // copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once per call, exactly as in getAllUserInfo, and throw
      // if a column is missing.
      final int _cursorIndexOfSessionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionName");
      final int _cursorIndexOfUnionId = CursorUtil.getColumnIndexOrThrow(_cursor, "unionId");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccount");
      final int _cursorIndexOfEncodePassword = CursorUtil.getColumnIndexOrThrow(_cursor, "EncodePassword");
      final int _cursorIndexOfUserNo = CursorUtil.getColumnIndexOrThrow(_cursor, "userNo");
      final int _cursorIndexOfUserSchoolName = CursorUtil.getColumnIndexOrThrow(_cursor, "userSchoolName");
      final int _cursorIndexOfUserSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "userSchoolId");
      final int _cursorIndexOfUserClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "userClassName");
      final int _cursorIndexOfUserClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "userClassId");
      final int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "userAvatar");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfUserGender = CursorUtil.getColumnIndexOrThrow(_cursor, "userGender");
      final int _cursorIndexOfUserGradeId = CursorUtil.getColumnIndexOrThrow(_cursor, "userGradeId");
      final int _cursorIndexOfUserGradeIds = CursorUtil.getColumnIndexOrThrow(_cursor, "userGradeIds");
      final int _cursorIndexOfUserRole = CursorUtil.getColumnIndexOrThrow(_cursor, "userRole");
      final int _cursorIndexOfUserRule = CursorUtil.getColumnIndexOrThrow(_cursor, "userRule");
      final int _cursorIndexOfClient = CursorUtil.getColumnIndexOrThrow(_cursor, "client");
      final int _cursorIndexOfPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "paid");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "deadline");
      final int _cursorIndexOfMatch = CursorUtil.getColumnIndexOrThrow(_cursor, "match");
      final int _cursorIndexOfUserStage = CursorUtil.getColumnIndexOrThrow(_cursor, "userStage");
      final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublic");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfLoginMode = CursorUtil.getColumnIndexOrThrow(_cursor, "loginMode");
      final int _cursorIndexOfBlackList = CursorUtil.getColumnIndexOrThrow(_cursor, "blackList");
      final int _cursorIndexOfPadUserInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "padUserInfo");
      // Pre-sized to the number of matching rows, which can be fewer than the number of ids when
      // some match nothing.
      final List<UserInfo> _result = new ArrayList<UserInfo>(_cursor.getCount());
      // Rows come back in SQLite's order, not in the order of the input array, because the query
      // has no ORDER BY.
      while(_cursor.moveToNext()) {
        final UserInfo _item_1;
        // A fresh object per matched row; a duplicated id in the input array still yields each
        // matching row only once, because IN tests membership.
        _item_1 = new UserInfo();
        final String _tmpSessionName;
        if (_cursor.isNull(_cursorIndexOfSessionName)) {
          _tmpSessionName = null;
        } else {
          _tmpSessionName = _cursor.getString(_cursorIndexOfSessionName);
        }
        _item_1.setSessionName(_tmpSessionName);
        final String _tmpUnionId;
        if (_cursor.isNull(_cursorIndexOfUnionId)) {
          _tmpUnionId = null;
        } else {
          _tmpUnionId = _cursor.getString(_cursorIndexOfUnionId);
        }
        _item_1.setUnionId(_tmpUnionId);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _item_1.setSessionId(_tmpSessionId);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item_1.setUserId(_tmpUserId);
        final String _tmpUserAccount;
        if (_cursor.isNull(_cursorIndexOfUserAccount)) {
          _tmpUserAccount = null;
        } else {
          _tmpUserAccount = _cursor.getString(_cursorIndexOfUserAccount);
        }
        _item_1.setUserAccount(_tmpUserAccount);
        final String _tmpEncodePassword;
        if (_cursor.isNull(_cursorIndexOfEncodePassword)) {
          _tmpEncodePassword = null;
        } else {
          _tmpEncodePassword = _cursor.getString(_cursorIndexOfEncodePassword);
        }
        _item_1.setEncodePassword(_tmpEncodePassword);
        final String _tmpUserNo;
        if (_cursor.isNull(_cursorIndexOfUserNo)) {
          _tmpUserNo = null;
        } else {
          _tmpUserNo = _cursor.getString(_cursorIndexOfUserNo);
        }
        _item_1.setUserNo(_tmpUserNo);
        final String _tmpUserSchoolName;
        if (_cursor.isNull(_cursorIndexOfUserSchoolName)) {
          _tmpUserSchoolName = null;
        } else {
          _tmpUserSchoolName = _cursor.getString(_cursorIndexOfUserSchoolName);
        }
        _item_1.setUserSchoolName(_tmpUserSchoolName);
        // userSchoolId comes back through getLong, matching the bindLong used by the writers.
        _item_1.setUserSchoolId(_cursor.getLong(_cursorIndexOfUserSchoolId));
        final String _tmpUserClassName;
        if (_cursor.isNull(_cursorIndexOfUserClassName)) {
          _tmpUserClassName = null;
        } else {
          _tmpUserClassName = _cursor.getString(_cursorIndexOfUserClassName);
        }
        _item_1.setUserClassName(_tmpUserClassName);
        final String _tmpUserClassId;
        if (_cursor.isNull(_cursorIndexOfUserClassId)) {
          _tmpUserClassId = null;
        } else {
          _tmpUserClassId = _cursor.getString(_cursorIndexOfUserClassId);
        }
        _item_1.setUserClassId(_tmpUserClassId);
        final String _tmpUserAvatar;
        if (_cursor.isNull(_cursorIndexOfUserAvatar)) {
          _tmpUserAvatar = null;
        } else {
          _tmpUserAvatar = _cursor.getString(_cursorIndexOfUserAvatar);
        }
        _item_1.setUserAvatar(_tmpUserAvatar);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        _item_1.setUserName(_tmpUserName);
        final String _tmpUserGender;
        if (_cursor.isNull(_cursorIndexOfUserGender)) {
          _tmpUserGender = null;
        } else {
          _tmpUserGender = _cursor.getString(_cursorIndexOfUserGender);
        }
        _item_1.setUserGender(_tmpUserGender);
        _item_1.setUserGradeId(_cursor.getInt(_cursorIndexOfUserGradeId));
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfUserGradeIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfUserGradeIds);
        }
        // The userGradeIds converter runs on every row, even when the cell is NULL.
        _item_1.setUserGradeIds(__intArrayConverter.stringToObject(_tmp));
        final String _tmpUserRole;
        if (_cursor.isNull(_cursorIndexOfUserRole)) {
          _tmpUserRole = null;
        } else {
          _tmpUserRole = _cursor.getString(_cursorIndexOfUserRole);
        }
        _item_1.setUserRole(_tmpUserRole);
        _item_1.setUserRule(_cursor.getInt(_cursorIndexOfUserRule));
        _item_1.setClient(_cursor.getInt(_cursorIndexOfClient));
        _item_1.setPaid(_cursor.getInt(_cursorIndexOfPaid));
        _item_1.setActive(_cursor.getInt(_cursorIndexOfActive));
        final String _tmpDeadline;
        if (_cursor.isNull(_cursorIndexOfDeadline)) {
          _tmpDeadline = null;
        } else {
          _tmpDeadline = _cursor.getString(_cursorIndexOfDeadline);
        }
        _item_1.setDeadline(_tmpDeadline);
        _item_1.setMatch(_cursor.getInt(_cursorIndexOfMatch));
        final String _tmpUserStage;
        if (_cursor.isNull(_cursorIndexOfUserStage)) {
          _tmpUserStage = null;
        } else {
          _tmpUserStage = _cursor.getString(_cursorIndexOfUserStage);
        }
        _item_1.setUserStage(_tmpUserStage);
        _item_1.setIsPublic(_cursor.getInt(_cursorIndexOfIsPublic));
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        // region is restored with the same converter that the writers use to store it.
        _item_1.setRegion(__userInfoConverter.stringToRegion(_tmpRegion));
        _item_1.setLoginMode(_cursor.getInt(_cursorIndexOfLoginMode));
        final String _tmpBlackList;
        if (_cursor.isNull(_cursorIndexOfBlackList)) {
          _tmpBlackList = null;
        } else {
          _tmpBlackList = _cursor.getString(_cursorIndexOfBlackList);
        }
        // blackList is assigned to the public field directly, as in the other two readers.
        _item_1.blackList = __userInfoConverter.stringToBlackList(_tmpBlackList);
        final String _tmpPadUserInfo;
        if (_cursor.isNull(_cursorIndexOfPadUserInfo)) {
          _tmpPadUserInfo = null;
        } else {
          _tmpPadUserInfo = _cursor.getString(_cursorIndexOfPadUserInfo);
        }
        // padUserInfo is the last field set before the row's object joins the result list.
        _item_1.setPadUserInfo(__userInfoConverter.StringToPadUserInfo(_tmpPadUserInfo));
        _result.add(_item_1);
      }
      // Returns the collected rows, which can be empty but never null; callers wanting one result
      // per id must match ids themselves.
      return _result;
    } finally {
      // Cleanup mirrors the other readers: the cursor is closed first, then the pooled query is
      // released.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list, meaning no converter instance has to be supplied from outside; both
  // converters used here are created by this class's own field initializers.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
