/*
 * Declares the storage operations for UserInfo records: listing them, looking them up by one or
 * several ids, and inserting, updating and deleting them singly or in batches.
 */
package com.dralatro.user;

import java.util.List;

public interface UserInfoDao {

    @Deprecated
    void deleteAll();

    List<UserInfo> getAllUserInfo();

    UserInfo getUserInfoById(String id);

    List<UserInfo> getUserInfoById(String[] ids);

    void insertUserINfo(UserInfo... userInfos);

    long insertUserInfo(UserInfo userInfo);

    void updateUserInfo(UserInfo... userInfos);

    int updateUserInfo(UserInfo userInfo);

    int deleteUserInfo(UserInfo userInfo);
}
