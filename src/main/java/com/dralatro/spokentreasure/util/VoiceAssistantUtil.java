package com.dralatro.spokentreasure.util;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

/**
 * The device's voice assistant wake-up setting (system setting "ai_assist_wakeup_mode"). Pages that
 * record turn it off on the first recording so the assistant does not react to the user's voice;
 * originalState keeps the value found then. Devices without the setting are not targets.
 */
public class VoiceAssistantUtil {

    private static final String TAG = "VoiceAssistantUtil";
    private static final String KEY_WAKEUP_MODE = "ai_assist_wakeup_mode";

    public boolean isFirstRecord = true;
    public int originalState;

    private final Context mContext;

    public VoiceAssistantUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public boolean isTargetDevice() {
        return Settings.System.getString(mContext.getContentResolver(), KEY_WAKEUP_MODE) != null;
    }

    public int getVoiceAssiatnceState() {
        return Settings.System.getInt(mContext.getContentResolver(), KEY_WAKEUP_MODE, 0);
    }

    public void setVoiceAssisitantState(int state) {
        try {
            Settings.System.putInt(mContext.getContentResolver(), KEY_WAKEUP_MODE, state);
        } catch (SecurityException e) {
            Log.w(TAG, "setVoiceAssisitantState: no permission to write settings", e);
        }
    }
}
