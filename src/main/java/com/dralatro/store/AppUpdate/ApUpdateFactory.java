package com.dralatro.store.AppUpdate;

import android.content.Context;

/** ApUpdate 工厂
 *
 * <p>
 *     创建适配不同方式的默认 {@link CheckImpl}
 * </p>
 *
 * */
public class ApUpdateFactory {

    /**
     * 默认方式
     *
     * @return CheckImpl
     * */
    public CheckImpl createDefaultCheck(){
        return new CheckHelper();
    }

    /**
     * 后台静默下载方式
     *
     * @return CheckImpl
     * */
    public CheckImpl createUpdateBackgroundCheck(){
        // A background check is marked by doBackground = 1.
        return new CheckHelper().setDoBackground(1);
    }

    /**
     * 指定包名的下载方式
     *
     * @return CheckImpl
     * */
    public CheckImpl createSpecifyCheck(Context context){
        CheckImpl check = new CheckHelper();
        ApInfo apInfo = new ApInfo();
        // setPackageName also sets the download path under the cache directory.
        apInfo.setPackageName(context.getCacheDir().getAbsolutePath(), context.getPackageName());
        check.initApUpdateInfo(apInfo);
        return check;
    }

    /**
     * 根据传入信息指定包名的下载方式
     *
     * @param apInfo
     *          请求信息
     * @return CheckImpl
     * */
    public CheckImpl createSpecifyCheck(ApInfo apInfo){
        CheckImpl check = new CheckHelper(apInfo);
        check.initApUpdateInfo(apInfo);
        return check;
    }
}
