package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans;

import java.util.ArrayList;

public class RASoundList {
    public int soundId = 0;
    public ArrayList<RASoundCell> sourdList = new ArrayList<RASoundCell>();


    public RASoundList() {
    }

    public RASoundList(int id, ArrayList<RASoundCell> list) {
        this.soundId = id;
        this.sourdList = list;
    }

    /**
     * The copy shares the same sourdList instance, so list changes show in both objects.
     */
    @Override
    public RASoundList clone() {
        return new RASoundList(soundId, sourdList);
    }

    public static class RASoundCell {
        public int delay; //文件结束后需要延时的毫秒数
        public int status; // -1 或者其他表示无效为-1 0是初始化 1以上是正常
        public String lable;// 文件属性用于匹配 触屏气泡  callMe URL

        public String respath;// 资源文件链接 :  不为空 自动找名字  /data/readboyenglishlisteningandspeaking/sounds

        public String callMe;// 是 存放服务器的 文件名 默认 /data/readboyenglishlisteningandspeaking/sounds
    }
}
