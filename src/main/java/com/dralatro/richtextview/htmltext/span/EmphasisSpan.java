/*
 * An empty marker type with no fields or methods.
 */
package com.dralatro.richtextview.htmltext.span;

public class EmphasisSpan {
}
