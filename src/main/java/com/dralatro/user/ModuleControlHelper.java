/*
 * Answers whether a module, or a function inside it, may be shown or used. It combines ban status
 * from ModuleStatusHelper, VIP and free-policy data from VipInfoHelper, and login state, stage and
 * grade from UserInfoHelper. Static tables map invoke modes and homework types onto module ids,
 * and canUseFunction treats -1 as no restriction. All methods except the two canUseModule
 * overloads are static.
 */
package com.dralatro.user;

import com.orhanobut.logger.Logger;
import com.dralatro.user.modulestatus.ModuleStatusHelper;
import com.dralatro.user.vip.FreePolicy;
import com.dralatro.user.vip.VipInfoHelper;

public class ModuleControlHelper {
    //判断是否被禁用
    public static boolean isBanModule(int moduleId) {
        // Defaults isToast to true; what the flag does is decided in ModuleStatusHelper.
        return isBanModule(moduleId, true);
    }

    public static boolean isBanModule(int moduleId, boolean isToast) {
        return ModuleStatusHelper.getInstance().isBan(moduleId, isToast);
    }
    //判断是否应该禁用某些下载资源
    public boolean canUseModule(int moduleId, int resId){
        return VipInfoHelper.getInstance().canUseModule(moduleId, resId);
    }

    public boolean canUseModule(int moduleId, boolean isAllowFree){
        return VipInfoHelper.getInstance().canUseModule(moduleId, isAllowFree);
    }

    //判断模块33的免费策略是否有地区和年级限制
    public static boolean isLimitRegionalAndGrade(){
        // Any usability other than Limitless counts as limited, Total_Restriction included.
        return VipInfoHelper.getInstance().getVipFreePolicy(33).usability != FreePolicy.Limitless;
    }

    /**
     * 检测听读同步是否应该显示
     * @return
     */
    public static boolean isShowListenSync(){
        return isShowSync(35);
    }
    public static boolean isShowReadSync(){
        return isShowSync(36);
    }

    /**
     * When isUserLogin(false) reports no login the result is false. Limitless shows the entry,
     * Total_Restriction hides it, and Partial_Limitation decides by stage or grade; any other
     * usability value or any exception falls through to false.
     */
    public static boolean isShowSync(int moduleId){
        try {
            if (!UserInfoHelper.getInstance().isUserLogin(false)) {
                return false;
            }
            FreePolicy policy = VipInfoHelper.getInstance().getVipFreePolicy(moduleId);
            if (policy.usability == FreePolicy.Limitless) {
                return true;
            } else if (policy.usability == FreePolicy.Partial_Limitation) {
                boolean isShowVip = false;
                UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
                // Without a user record or extra_data the partial case stays false.
                if (userInfo != null && policy.extra_data != null){
                    // 13/14/15 表示按学段限制，其余值表示免费的最高年级
                    if (policy.extra_data.free_count == 13) {
                        isShowVip = !userInfo.getUserStage().equalsIgnoreCase("xiaoxue");
                    } else if (policy.extra_data.free_count == 14) {
                        // For example free_count 14 with stage "xiaoxue" returns true, and with
                        // "chuzhong" false; a null stage throws and the catch returns false.
                        isShowVip = !userInfo.getUserStage().equalsIgnoreCase("chuzhong");
                    } else if (policy.extra_data.free_count == 15) {
                        isShowVip = !userInfo.getUserStage().equalsIgnoreCase("gaozhong");
                    } else if (userInfo.getUserGradeId() > policy.extra_data.free_count){
                        isShowVip = true;
                    }
                }
                return isShowVip;
            } else if (policy.usability == FreePolicy.Total_Restriction) {
                return false;
            }
        } catch (Exception e) {
            Logger.e(e, "isShowListenReadSync   " + e.getMessage());
        }
        return false;
    }

    //判断某个功能是否被禁用
    public static boolean canUseFunction(int moduleId, int function){
        // Checks run in order: -1 always allows, then a real VIP is allowed any module.
        if (moduleId == -1) {
            return true;
        }
        if (VipInfoHelper.getInstance().isRealVip()) {
            return true;
        }
        // Reached only when the user is not a real VIP, so module -2 is reserved for real VIPs and
        // returns false here.
        if (moduleId == -2) {
            return VipInfoHelper.getInstance().isRealVip();
        }
        if (VipInfoHelper.getInstance().isInControlTime()) {
            // Inside the control time a non-zero priority allows everything; priority 0 falls
            // through to the per-function check.
            if (VipInfoHelper.getInstance().getControlPriority() != 0) {
                return true;
            }
        }
        // isFunctionControl reports that a function is controlled, so the result is negated.
        return !VipInfoHelper.getInstance().isFunctionControl(moduleId, function);
    }

    //从invokemode获取moduleId
    public static int getModuleIdByInvokeMode(int invokeMode) {
        // Unlisted modes fall back to module 2. For example mode 5 gives 9, mode 7 gives -1, which
        // canUseFunction allows without checks, and mode 3 gives 2.
        int moduleId = 2;
        switch (invokeMode) {
            case 4:
            case 5:
                moduleId = 9;
                break;
            case 7:
                moduleId = -1;
                break;
            case 9:
            case 10:
                moduleId = 29;
                break;
            default:break;
        }
        return moduleId;
    }

    public static int getModuleIdFromHomeWorkType(int homeWorkType){
        // Unlisted homework types map to 0, which is not in the inBackgroundModuleControl set; for
        // example -240 gives 29 and -211 gives -1.
        int moduleId = 0;
        switch (homeWorkType) {
            case -236:
                moduleId = 15;
                break;
            case -19:
            case -18:
                moduleId = 6;
                break;
            case -246:
            case -243:
                moduleId = 2;
                break;
            case -245:
            case -244:
            case -241:
            case -240:
            case -239:
                moduleId = 29;
                break;
            case -242:
                moduleId = 10;
                break;
            case -233:
                moduleId = 21;
                break;
            case -232:
                moduleId = 22;
                break;
            case -231:
            case -230:
            case -228:
            case -227:
                moduleId = 2;
                break;
            case -229:
                moduleId = -1;
                break;
            case -224:
            case -223:
                moduleId = 17;
                break;
            case -222:
            case -221:
                moduleId = 4;
                break;
            case -220:
            case -211:
                moduleId = -1;
                break;
            case -219:
            case -218:
            case -217:
            case -216:
            case -215:
            case -214:
                moduleId = 14;
                break;
            case -213:
            case -212:
                moduleId = 9;
                break;
            case -210:
            case -209:
            case -208:
            case -207:
            case -206:
            case -205:
                moduleId = 10;
                break;
            case -204:
            case -203:
                moduleId = 2;
                break;
            case -202:
            case -201:
                moduleId = 1;
                break;
            default:break;
        }
        return moduleId;
    }


    /**
     * Returns true for exactly these thirteen ids; 0, -1 and any other id return false.
     */
    public static boolean inBackgroundModuleControl(int moduleId){
        switch (moduleId){
            case 1:
            case 2:
            case 4:
            case 6:
            case 7:
            case 9:
            case 10:
            case 14:
            case 17:
            case 18:
            case 21:
            case 22:
            case 29: {
                return true;
            }
            default:
                return false;
        }
    }

}
