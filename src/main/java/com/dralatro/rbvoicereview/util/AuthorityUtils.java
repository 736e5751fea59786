/*
 * Checks Android runtime permissions and probes microphone access. permissionChecksRequest
 * requests only the denied permissions and returns at once. The user's answer arrives later in the
 * activity's onRequestPermissionsResult with the given request code, so a false return means a
 * request is pending, not a refusal. permissionChecks only reads the current state, and
 * isHasPermission tests the microphone by actually starting a recording.
 */
package com.dralatro.rbvoicereview.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class AuthorityUtils {

    /**
     *  check the app permissions, if no aldy have, then to request, request result return to onRequestPermissionsResult
     *
     * @param activityForResult the request result should be delive to
     * @param permission need to check the permissions
     * @param requestCode modifier for onRequestPermissionsResult
     * @return all the permissions has been granted
     */
    public static boolean permissionChecksRequest(final Activity activityForResult, String[] permission, int requestCode) {
        List<String> permissionList = new ArrayList<>();
        // Below Android 6.0 permissions are granted at install, so no check is made and the answer
        // is true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perString : permission) {
            if (ActivityCompat.checkSelfPermission(activityForResult, perString)
                    == PackageManager.PERMISSION_DENIED) {
                permissionList.add(perString);
            }
        }
        // An empty permission array, or one whose entries are all granted, ends at true without
        // any request.
        if (permissionList.size() > 0) {
            ActivityCompat.requestPermissions(activityForResult, permissionList.toArray(new String[permissionList.size()]), requestCode);
            return false;
        }

        return true;
    }

    public static boolean permissionChecks(Context context, String permission) {
        if (ActivityCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_DENIED) {
            return false;
        }
        return true;
    }

    /**
     * 判断是否有录音权限
     */
    private static boolean isHasPermission() {
        int sampleRate     = 16000;
        int channelConfiguration = AudioFormat.CHANNEL_IN_MONO;
        int audioEncoding  = AudioFormat.ENCODING_PCM_16BIT;
        int bufferSize     = AudioRecord.getMinBufferSize(sampleRate, channelConfiguration, audioEncoding);
        // Opens the microphone at 16 kHz mono 16-bit PCM, using the minimum buffer size the device
        // reports for that format.
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                sampleRate, channelConfiguration, audioEncoding, bufferSize);

        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // A startRecording error is only printed; the recording state decides the answer, and the
        // recorder is released on both paths so the microphone is not held.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.release();
            return false;
        }

        audioRecord.stop();
        audioRecord.release();
        return true;
    }

}
