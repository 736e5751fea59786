package com.dralatro.spokentreasure.util;

/**
 * Holder type the evaluate pages keep a field of; it carries no state of its own.
 */
public class RCaster {
}
