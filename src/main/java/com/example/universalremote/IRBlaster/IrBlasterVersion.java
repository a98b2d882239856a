package com.example.universalremote.IRBlaster;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Finds the installed UEI control package: the one whose service answers the control action.
 */
class IrBlasterVersion {
    /**
     * Returns null when no installed service answers "com.uei.control.IControl".
     */
    static String getPackageName(Context context) {
        List<ResolveInfo> services = context.getPackageManager()
                .queryIntentServices(new Intent("com.uei.control.IControl"), 0);
        // When several services answer the action, the first one the package manager lists is
        // taken.
        return services.isEmpty() ? null : services.get(0).serviceInfo.packageName;
    }
}
