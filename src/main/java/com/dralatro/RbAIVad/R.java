package com.dralatro.RbAIVad;

public final class R {

    private R(){

    }
}
