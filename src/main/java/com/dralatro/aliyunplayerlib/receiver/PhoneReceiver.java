/*
 * Receives outgoing-call and phone-state broadcasts and passes them to one listener. The call
 * state arrives as a string extra and is mapped to the matching TelephonyManager.CALL_STATE_* int.
 * With no listener set, broadcasts are dropped.
 */
package com.dralatro.aliyunplayerlib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Turns phone broadcasts into calls: an outgoing call, or a new TelephonyManager.CALL_STATE_*.
 */
public class PhoneReceiver extends BroadcastReceiver {

    public interface OnPhoneListener {
        void onPhoneOutCall();

        void onPhoneStateChange(int newState);
    }

    private OnPhoneListener mListener;

    public void setOnListener(OnPhoneListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checked first, so broadcasts that come before setOnListener are lost, not queued.
        if (mListener == null) {
            return;
        }
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            mListener.onPhoneOutCall();
        } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            // A state extra that is missing or is none of the three known values matches no branch
            // and is ignored.
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                mListener.onPhoneStateChange(TelephonyManager.CALL_STATE_RINGING);
            } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                mListener.onPhoneStateChange(TelephonyManager.CALL_STATE_OFFHOOK);
            } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                mListener.onPhoneStateChange(TelephonyManager.CALL_STATE_IDLE);
            }
        }
    }
}
