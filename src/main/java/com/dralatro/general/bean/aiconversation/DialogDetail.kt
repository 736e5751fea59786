/*
 * Pairs a mutable list of Dialogs with a lastDid integer, starting empty and zero.
 */
package com.dralatro.general.bean.aiconversation

class DialogDetail {
    var lastDid = 0
    var dialogs = arrayListOf<Dialogs>()
}
