/*
 * Decides whether a dubbing video may be used, and what free count applies, from the user's VIP
 * state and the free policy fetched with argument 1. A static list of free ids, filled by
 * addFreeVid and emptied by init, matters only when that policy's usability is 2.
 */
package com.dralatro.dubbing.utils;

import com.dralatro.user.vip.FreePolicy;
import com.dralatro.user.vip.VipInfoHelper;

import java.util.ArrayList;
import java.util.List;

public class DubbingVipUtil {

    private static List<Long> free = new ArrayList<>();

    public static void init() {
        free.clear();
    }

    /**
     *  添加一个免费视频。
     */
    public static synchronized void addFreeVid(long vid) {
        free.add(vid);
    }

    /**
     *  视频是否可以使用。非vip时，需要查询本地保存的免费资源列表中是否包含此id。
     */
    public static boolean canUse(long vid) {
        if (VipInfoHelper.getInstance().isVip()) {
            return true;
        }
        FreePolicy dubFreePolicy = VipInfoHelper.getInstance().getVipFreePolicy(1);
        if (dubFreePolicy.usability == 1) {
            return true;
        }
        if (dubFreePolicy.usability == 2) {
            return free.contains(vid);
        }
        return false;
    }

    /**
     *  返回免费试看次数。
     */
    public static int getPolicyFreeCount() {
        // -1 is returned in exactly the two cases where canUse returns true unconditionally, and
        // any usability other than 1 or 2 gives 0.
        if (VipInfoHelper.getInstance().isVip())
            return -1;
        FreePolicy dubFreePolicy = VipInfoHelper.getInstance().getVipFreePolicy(1);
        if (dubFreePolicy.usability == 1) {
            return -1;
        }
        if (dubFreePolicy.usability == 2) {
            return dubFreePolicy.extra_data.free_count;
        }
        return 0;
    }
}
