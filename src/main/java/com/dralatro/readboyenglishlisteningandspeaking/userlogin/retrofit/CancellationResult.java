/*
 * Plain reply holder with a success flag and an error message.
 */
package com.dralatro.readboyenglishlisteningandspeaking.userlogin.retrofit;

import androidx.annotation.Keep;

@Keep
public class CancellationResult {

    public boolean success;
    public String errmsg;
}
