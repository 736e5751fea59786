package com.dralatro.general.DataPaperCell;

import java.io.Serializable;

/**
 * Declared as a field type of {@link QstDetail} only; no code reads its members.
 */
public class QstTTS implements Serializable {
}
