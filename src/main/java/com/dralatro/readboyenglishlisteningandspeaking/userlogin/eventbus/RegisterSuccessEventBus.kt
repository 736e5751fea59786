/*
 * Holds a newly registered account and password as an event payload.
 */
package com.dralatro.readboyenglishlisteningandspeaking.userlogin.eventbus

class RegisterSuccessEventBus(var account:String,var password:String)
