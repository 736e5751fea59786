/*
 * Contract for an update checker: it receives the update info, is started on an activity, reports
 * through the listener it is given, and is then released.
 */
package com.dralatro.store.AppUpdate;

import android.app.Activity;

/**
 * 更新检测接口
 */
public interface CheckImpl {

    void initApUpdateInfo(ApInfo apUpdateInfo);

    void startCheck(Activity context);

    void releaseUpdate();

    void releaseUpdate(boolean active);

    void isShowDialogWhenNormalUpdate(boolean isShow);

    void setOnCheckListener(OnCheckListener listener);
}
