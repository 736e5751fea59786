/*
 * Subscribes to a sentence recite record request. It ignores every emitted value and any error.
 * Only on completion does it act: it steps the activity's index back by one, pops the top
 * fragment, clears the phase's scores and posts an EventBus message to SentenceSpeakActivity's
 * tag. That message carries INTO_SENTENCE_RECITE_RRE_VIEW and the phase.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice;

import com.dralatro.general.bean.speakpractice.PhaseCompat;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.recite.SentenceReciteRecord;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

class SentenceReciteSubscriber extends Subscriber<BackData<SentenceReciteRecord>> {

    final SentenceSpeakActivity activity;
    final PhaseCompat data;

    SentenceReciteSubscriber(SentenceSpeakActivity activity, PhaseCompat data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onCompleted() {
        // The index goes down together with popBackStack, so the activity's page count stays in
        // step with the fragment back stack.
        activity.mIndex--;
        activity.getSupportFragmentManager().popBackStack();
        EventMessage message = new EventMessage(SentenceSpeakActivity.TAG);
        message.code = SentenceSpeakActivity.INTO_SENTENCE_RECITE_RRE_VIEW;
        // The scores are reset before the phase is attached, so whoever receives the message gets
        // it with its scores cleared.
        data.resetScore();
        message.data = data;
        EventBus.getDefault().post(message);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(BackData<SentenceReciteRecord> sentenceReciteRecordBackData) {

    }
}
