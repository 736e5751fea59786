package com.dralatro.readboyenglishlisteningandspeaking;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;

/**
 * Test support: Robolectric's MediaPlayer plays only sources it has a media info for. This one
 * gives every http(s) source the length that its MP4 file states (the movie header, mvhd), read
 * from the server, so a video prepares, plays and completes by its own length; a source that
 * can't be read or isn't an MP4 gets none, and MediaPlayer refuses it.
 */
public final class VodMedia {

    private VodMedia() {
    }

    /**
     * Call before each test that plays videos (Robolectric resets the provider between tests). It
     * also puts the device on Wi-Fi, as a pad is: on Robolectric's default mobile network the
     * player waits for the user's consent before it streams.
     */
    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(VodMedia::mediaInfo);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        String address = ReflectionHelpers.getField(source, "dataSource");
        if (address == null || !address.startsWith("http")) {
            return null;
        }
        try (InputStream in = new URL(address).openStream()) {
            ByteBuffer mp4 = ByteBuffer.wrap(in.readAllBytes());
            for (int i = 0; i + 24 <= mp4.limit(); i++) {
                if (mp4.get(i) == 'm' && mp4.get(i + 1) == 'v' && mp4.get(i + 2) == 'h' && mp4.get(i + 3) == 'd') {
                    long timescale = mp4.getInt(i + 16);
                    long duration = mp4.getInt(i + 20) & 0xffffffffL;
                    return new ShadowMediaPlayer.MediaInfo((int) (duration * 1000 / timescale), 0);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
