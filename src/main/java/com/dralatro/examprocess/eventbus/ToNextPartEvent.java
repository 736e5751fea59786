/*
 * Wraps a single QstDetailLevel1 reference in a public field set by the constructor.
 */
package com.dralatro.examprocess.eventbus;

import com.dralatro.general.DataPaperCell.QstDetailLevel1;

public class ToNextPartEvent {
    public QstDetailLevel1 qstDetailLevel1;

    public ToNextPartEvent(QstDetailLevel1 qstDetailLevel1){
        this.qstDetailLevel1 = qstDetailLevel1;
    }
}
