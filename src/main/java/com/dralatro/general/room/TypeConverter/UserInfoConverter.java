/*
 * Converts a Region, a ModuleStatusList, a PadUserInfo and two creator types to and from JSON
 * through the shared Gson from GsonInstance. The two creator types have only a from-string method
 * here, while the other three have both directions. Each method works independently of the others.
 */
package com.dralatro.general.room.TypeConverter;

import com.google.gson.reflect.TypeToken;
import com.dralatro.general.helper.GsonInstance;
import com.dralatro.user.Region;
import com.dralatro.user.UserInfo;
import com.dralatro.user.bean.PadUserInfo;
import com.dralatro.user.modulestatus.ModuleStatusList;

import java.lang.reflect.Type;

public class UserInfoConverter {

    public String regionToString(Region region) {
        return GsonInstance.getInstance().getGson().toJson(region);
    }

    public Region stringToRegion(String json) {
        Type type = new TypeToken<Region>() {
        }.getType();
        return GsonInstance.getInstance().getGson().fromJson(json, type);
    }

    public String blackListToString(ModuleStatusList blackList) {
        return GsonInstance.getInstance().getGson().toJson(blackList);
    }

    public ModuleStatusList stringToBlackList(String json) {
        Type type = new TypeToken<ModuleStatusList>() {
        }.getType();
        return GsonInstance.getInstance().getGson().fromJson(json, type);
    }

    /**
     * Gson fills only the fields whose JSON names match. Anything absent from the text keeps the
     * value the class's construction leaves it with.
     */
    public UserInfo.UserInfoCreator stringToUserInfoCreator(String json) {
        Type type = new TypeToken<UserInfo.UserInfoCreator>() {
        }.getType();
        return GsonInstance.getInstance().getGson().fromJson(json, type);
    }

    public Region.RegionCreator stringToRegionCreator(String json) {
        Type type = new TypeToken<Region.RegionCreator>() {
        }.getType();
        return GsonInstance.getInstance().getGson().fromJson(json, type);
    }

    /**
     * Null or empty input yields null rather than an empty PadUserInfo.
     */
    public PadUserInfo StringToPadUserInfo(String json) {
        Type type = new TypeToken<PadUserInfo>() {
        }.getType();
        return GsonInstance.getInstance().getGson().fromJson(json, type);
    }

    public String PadUserInfoToString(PadUserInfo padUserInfo) {
        return GsonInstance.getInstance().getGson().toJson(padUserInfo);
    }

}
