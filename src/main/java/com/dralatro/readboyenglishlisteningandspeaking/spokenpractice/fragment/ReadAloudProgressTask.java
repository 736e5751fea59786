/*
 * Timer task that estimates elapsed recording time by adding 34 ms per run. Once that total
 * reaches finalDuration, or the fragment is detached, it stops the engine's recording, resets the
 * record button on its UI thread and cancels itself.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment;

import com.dralatro.general.utils.SingEngineUtils;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentEntiretyReadAloudBinding;

import java.util.TimerTask;

class ReadAloudProgressTask extends TimerTask {

    final EntiretyReadAloudResultListener listener;
    final long finalDuration;

    /**
     * Counts runs rather than reading a clock. With finalDuration of 5000, run 147 gives 4998 and
     * run 148 gives 5032, which triggers the stop.
     */
    long currentTime = 0;
    ReadAloudProgressTask(EntiretyReadAloudResultListener listener, long finalDuration) {
        this.listener = listener;
        this.finalDuration = finalDuration;
    }

    @Override
    public void run() {
        currentTime += 34;
        if (currentTime >= finalDuration
                || ((listener.readAloudFragment).isDetached())) {
            if (listener.readAloudFragment.binding == null) {
                return;
            }

            // Stopping the engine here is what ends an attempt when time runs out; the listener's
            // onRecordStop and onResult callbacks handle the rest of the UI.
            SingEngineUtils.getInstance().stopRecord();

            listener.readAloudFragment.binding.progressRecord.post(() -> {
                listener.readAloudFragment.binding.progressRecord.setBackground(listener.readAloudFragment.getResources().getDrawable(R.mipmap.icon_sound));
                listener.readAloudFragment.binding.progressRecord.clear();
                listener.readAloudFragment.binding.soundTips.setText("重新跟读");
            });
            // Cancels only this task. The Timer object held by the fragment stays in its field
            // until a listener callback clears it.
            cancel();
        }
    }
}
