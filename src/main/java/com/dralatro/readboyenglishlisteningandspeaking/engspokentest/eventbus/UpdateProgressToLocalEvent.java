/*
 * Carries one test paper together with question, part and node counts, so that a single EventBus
 * post delivers all four values to a subscriber.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.eventbus;

import com.dralatro.general.DataCell.TestPaperDetail;

public class UpdateProgressToLocalEvent {
    public TestPaperDetail testPaperDetail;
    public int questionCount;
    public int partCount;
    public int nodeCount;

    public UpdateProgressToLocalEvent(TestPaperDetail testPaperDetail, int questionCount, int partCount, int nodeCount) {
        this.testPaperDetail = testPaperDetail;
        this.questionCount = questionCount;
        this.partCount = partCount;
        this.nodeCount = nodeCount;
    }
}
