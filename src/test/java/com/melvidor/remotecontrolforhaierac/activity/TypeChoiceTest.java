/*
 * Tests the device type screen, which each test reaches from home's New remote. It checks that
 * each of the seven type tiles opens its own brand screen, which stays open. The tata tile skips
 * the brand list and opens the STB remote with fixed extras. On opening, the screen asks for both
 * storage permissions with request code 200, and it asks no more once they are granted.
 */
package com.melvidor.remotecontrolforhaierac.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.melvidor.remotecontrolforhaierac.Flow;
import com.melvidor.remotecontrolforhaierac.R;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

/** The device type screen, reached from home's New remote. */
@RunWith(RobolectricTestRunner.class)
public class TypeChoiceTest {
    /**
     * Compared as sets below, so the order in which the screen asks does not matter.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    Activity types;

    /**
     * Runs before each test, so every test starts on a fresh type screen.
     */
    @Before
    public void open() throws Exception {
        Activity home = Flow.launch();
        home.findViewById(R.id.bu1).performClick();
        types = Flow.next(home);
    }

    @Test
    public void eachTypeOpensItsBrandScreen() throws Exception {
        int[] ids = {R.id.layouttv, R.id.layoutsettopbox, R.id.layoutdvdplayer, R.id.layoutac,
                R.id.layoutavreciver, R.id.layoutprojector, R.id.layoutcamera};
        Class<?>[] screens = {BISTMOCHETBTSTMCHT_SelectTVActivity.class, BISTMOCHETBTSTMCHT_SelectNETBOXActivity.class,
                BISTMOCHETBTSTMCHT_SelectDVDActivity.class, BISTMOCHETBTSTMCHT_SelectACActivity.class,
                BISTMOCHETBTSTMCHT_SelectAVActivity.class, BISTMOCHETBTSTMCHT_SelectPROJActivity.class,
                BISTMOCHETBTSTMCHT_SelectDSLRActivity.class};
        // Uses the same type screen for every tile; Flow.next takes the start made by the latest
        // click.
        for (int i = 0; i < ids.length; i++) {
            types.findViewById(ids[i]).performClick();
            Activity brands = Flow.next(types);
            assertEquals(screens[i], brands.getClass());
            assertFalse(brands.isFinishing());
        }
    }

    @Test
    public void tataOpensHaierStbRemote() throws Exception {
        types.findViewById(R.id.tata).performClick();
        // Peeks so the intent stays queued for Flow.next below.
        Intent i = shadowOf(types).peekNextStartedActivity();
        assertEquals(Arrays.asList("Haier", "sngmp/", "STB", "fonts7.txt"), Arrays.asList(i.getStringExtra("remote_name"),
                i.getStringExtra("folder"), i.getStringExtra("type"), i.getStringExtra("file")));
        Activity stb = Flow.next(types);
        assertTrue(stb instanceof BISTMOCHETBTSTMCHT_Ttata_STBREMOTEActivity);
        assertFalse(stb.isFinishing());
    }

    @Test
    public void asksStoragePermissionsUntilGranted() throws Exception {
        PermissionsRequest asked = shadowOf(types).getLastRequestedPermission();
        assertEquals(200, asked.requestCode);
        assertEquals(new HashSet<>(Arrays.asList(STORAGE)), new HashSet<>(Arrays.asList(asked.requestedPermissions)));
        shadowOf(types.getApplication()).grantPermissions(STORAGE);
        // A new type screen started from the same intent, after the grant, requests nothing, so
        // the result is null.
        assertNull(shadowOf(Flow.start(types.getIntent())).getLastRequestedPermission());
    }
}
