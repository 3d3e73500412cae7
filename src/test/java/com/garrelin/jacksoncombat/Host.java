package com.garrelin.jacksoncombat;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.garrelin.jacksoncombat.sound.LocalService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Does the part of a phone that Robolectric leaves out, and no more.
 */
final class Host {

    private Host() {
    }

    /**
     * Robolectric connects a null binder unless told which service to bind, and decodes no media:
     * a real LocalService is bound, and every sound file counts as one second long.
     */
    static LocalService bindLocalService() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        LocalService service = Robolectric.setupService(LocalService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), LocalService.class),
                service.onBind(null));
        return service;
    }
}
