/*
 * Bundles three positions (subject, node and question) into one mutable event object; each is set
 * by the constructor and read or replaced through its own getter and setter.
 */
package com.dralatro.practicemode.eventbus;

/*
    更新左边 UI
 */
public class UpDateLeftUiEvent {

    int subjectPosition;
    int nodePosition;
    int qstPosition;

    /**
     * Arguments go in the order subject, node, question.
     */
    public UpDateLeftUiEvent(int subjectPosition, int nodePosition, int qstPosition) {
        this.subjectPosition = subjectPosition;
        this.nodePosition = nodePosition;
        this.qstPosition = qstPosition;
    }

    public int getSubjectPosition() {
        return subjectPosition;
    }

    public void setSubjectPosition(int subjectPosition) {
        this.subjectPosition = subjectPosition;
    }

    public int getNodePosition() {
        return nodePosition;
    }

    public void setNodePosition(int nodePosition) {
        this.nodePosition = nodePosition;
    }

    public int getQstPosition() {
        return qstPosition;
    }

    public void setQstPosition(int qstPosition) {
        this.qstPosition = qstPosition;
    }
}
