package com.dralatro.general.widget;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The media engine of the app's video views: the player library's system MediaPlayer engine.
 * Jzvd creates it by reflection through this constructor.
 */
public class MyJZMediaSystem extends JZMediaSystem {

    public MyJZMediaSystem(Jzvd jzvd) {
        super(jzvd);
    }
}
