// Test helper (not a test): makes the Robolectric phone an LG phone with the
// QRemote app and the UEI control service, answered by the stand-ins in stubs/standin.
package com.example.universalremote.IRBlaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.example.universalremote.qremote.settings.provider.QRemoteSettingsContract;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowServiceManager;

import standin.QRemoteSettingsStandIn;
import standin.UeiControlStandIn;

public final class LgPhone {
    /** Installs the packages, binds the service stand-in for both actions, registers the provider. */
    public static UeiControlStandIn install(Application app) {
        // An emitter that an earlier test registered outlives Robolectric's reset: this phone has none.
        ShadowServiceManager.setServiceAvailability(Context.CONSUMER_IR_SERVICE, false);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // QRemote is present only as package info, with no components.
        pm.installPackage(packageInfo("com.lge.qremote"));
        ComponentName service = new ComponentName("com.uei.control", "com.uei.control.Service");
        pm.installPackage(packageInfo(service.getPackageName()));
        // IfNotPresent, so calling install again in a later test adds no second entry.
        pm.addServiceIfNotPresent(service);
        // The filter lets the IControl action resolve to this service.
        pm.addIntentFilterForService(service, new IntentFilter("com.uei.control.IControl"));

        UeiControlStandIn standIn = new UeiControlStandIn();
        for (String action : new String[] {"com.uei.control.IControl", "com.uei.control.ISetup"}) {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent(action).setComponent(service), service, standIn);
        }

        // Creates the provider (onCreate) and registers it for its authority with
        // ShadowContentResolver.registerProviderInternal.
        Robolectric.setupContentProvider(QRemoteSettingsStandIn.class,
                QRemoteSettingsContract.DevicesColumns.CONTENT_URI_NO_ROOM.getAuthority());
        // Returned so tests can read what the service received.
        return standIn;
    }

    private static PackageInfo packageInfo(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // applicationInfo carries the same package name as the package itself.
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        return info;
    }
}
