package com.dralatro.general.room.bookspeak;

import com.dralatro.general.bean.other.VodPlatformWeight;

/**
 * Weight of one video platform for a unit video (platform, weight), stored with
 * LocalUnitVideoInfo.
 */
public class VideoPlatformWeight extends VodPlatformWeight {
}
