package com.example.universalremote.qremote.settings.provider;

import android.net.Uri;

/**
 * Where the QRemote app's settings provider lists its devices.
 */
public final class QRemoteSettingsContract {
    public interface DevicesColumns {
        /** The device rows without their rooms. */
        Uri CONTENT_URI_NO_ROOM = Uri.parse("content://com.lge.qremote.settings/devices_no_room");
    }
}
