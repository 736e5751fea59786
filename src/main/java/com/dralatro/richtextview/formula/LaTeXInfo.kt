/*
 * Mutable holder pairing a TeXFormula with start, end and group values.
 */
package com.dralatro.richtextview.formula

import org.scilab.forge.jlatexmath.core.TeXFormula

class LaTeXInfo(
    var teXFormula: TeXFormula,
    var start: Int,
    var end: Int,
    var group: String
)
