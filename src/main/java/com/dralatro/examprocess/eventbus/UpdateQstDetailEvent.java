/*
 * Holds a QstDetailLevel2 and four int positions in package-private fields, read and replaced
 * through getters and setters that do nothing beyond plain access.
 */
package com.dralatro.examprocess.eventbus;

import com.dralatro.general.DataPaperCell.QstDetailLevel2;

public class UpdateQstDetailEvent {
    QstDetailLevel2 qstDetailLevel2;
    int trivia;
    int part;
    int node;
    int subject;

    /**
     * Arguments arrive as part, node, subject, trivia, which differs from the field order: trivia
     * is the last argument, so a call like (d, 1, 2, 3, 4) sets trivia to 4 and subject to 3.
     */
    public UpdateQstDetailEvent(QstDetailLevel2 qstDetailLevel2, int part, int node, int subject, int trivia) {
        this.qstDetailLevel2 = qstDetailLevel2;
        this.trivia = trivia;
        this.part = part;
        this.node = node;
        this.subject = subject;
    }

    public QstDetailLevel2 getQstDetailLevel2() {
        return qstDetailLevel2;
    }

    public void setQstDetailLevel2(QstDetailLevel2 qstDetailLevel2) {
        this.qstDetailLevel2 = qstDetailLevel2;
    }

    public int getTrivia() {
        return trivia;
    }

    public void setTrivia(int trivia) {
        this.trivia = trivia;
    }

    public int getPart() {
        return part;
    }

    public void setPart(int part) {
        this.part = part;
    }

    public int getNode() {
        return node;
    }

    public void setNode(int node) {
        this.node = node;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }
}
