package com.dralatro.richtextview.table

/**
 * The table container of HtmlTextView: a grid of rich text cells.
 */
typealias RichTableLayout = MyGridLayout
