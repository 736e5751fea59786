/*
 * Carries no data; a receiver can tell it apart only by its type.
 */
package com.dralatro.examprocess.eventbus;

public class AfterResumeContinueEvent {
}
