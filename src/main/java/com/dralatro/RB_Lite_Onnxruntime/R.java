package com.dralatro.RB_Lite_Onnxruntime;

public final class R {

    private R(){

    }
}
