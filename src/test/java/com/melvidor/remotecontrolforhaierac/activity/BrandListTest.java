/*
 * Walks from the device type screen into one brand list, exercises its search, no-data view and
 * clear cross, and returns the intent that the brand click starts. pick does all of this in one
 * pass. A nonsense query must hide the list, the real query must leave only rows that contain it
 * in any case, and clearing must restore the full count. The rows seen after clearing are kept in
 * shown, so a test can compare the whole list. Each test then checks the five extras that the
 * click passes on to Let's start.
 */
package com.melvidor.remotecontrolforhaierac.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melvidor.remotecontrolforhaierac.Flow;
import com.melvidor.remotecontrolforhaierac.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each kind of brand screen (the AV code, shared by TV and projector; DVD; camera; STB;
 * AC): search, no data, the clear cross, and the click that opens Let's start with the brand's
 * remote file, numbered by its place in the unsorted list.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandListTest {
    /**
     * Rows shown after the search is cleared, in display order; pick fills it.
     */
    List<String> shown = new ArrayList<>();

    /** Opens the brand screen of a type, searches it for query, clicks brand, clears the search. */
    Intent pick(int type, String query, String brand) throws Exception {
        Activity types = Flow.start(new Intent(RuntimeEnvironment.getApplication(), BISTMOCHETBTSTMCHT_SelecActivity.class));
        types.findViewById(type).performClick();
        Activity a = Flow.next(types);
        EditText search = a.findViewById(R.id.ed_search);
        View cross = a.findViewById(R.id.id_cross), nodata = a.findViewById(R.id.nodata);
        // The AC brand screen uses its own list id, while the other kinds share listviewTVBrand.
        ListView list = a.findViewById(R.id.listviewTVBrand) != null ? a.findViewById(R.id.listviewTVBrand)
                : a.findViewById(R.id.listviewACBrand);
        ListAdapter rows = list.getAdapter();
        int all = rows.getCount();

        // A query that no brand contains must show the no-data view and hide the list.
        search.setText("zqxj");
        assertEquals(View.VISIBLE, nodata.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        search.setText(query);
        assertEquals(View.GONE, nodata.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.VISIBLE, cross.getVisibility());
        int at = -1;
        for (int i = 0; i < rows.getCount(); i++) {
            String row = (String) rows.getItem(i);
            assertTrue(row, row.toLowerCase().contains(query.toLowerCase()));
            // Keeps the filtered position of the exact brand; if several rows equal it, the last
            // one wins.
            at = row.equals(brand) ? i : at;
        }
        assertTrue(brand + " found by " + query, at >= 0);
        // Clicks with the row's real view at its filtered position; the started intent is taken
        // before the cross resets the filter.
        list.performItemClick(rows.getView(at, null, list), at, 0);
        Intent started = shadowOf(a).getNextStartedActivity();

        cross.performClick();
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, cross.getVisibility());
        // Clearing restores the unfiltered count seen before searching.
        assertEquals(all, rows.getCount());
        for (int i = 0; i < all; i++) {
            shown.add((String) rows.getItem(i));
        }
        assertEquals(BISTMOCHETBTSTMCHT_RemoteLetsStartActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    static void assertExtras(Intent i, String... nameFolderTypeDataRemote) {
        // Compares the extras in the fixed order remote_name, folder, type, data, remote.
        assertEquals(Arrays.asList(nameFolderTypeDataRemote), Arrays.asList(i.getStringExtra("remote_name"),
                i.getStringExtra("folder"), i.getStringExtra("type"), i.getStringExtra("data"), i.getStringExtra("remote")));
    }

    @Test
    public void tvBrands() throws Exception {
        assertExtras(pick(R.id.layouttv, "hAI", "Haier"), "Haier", "ob/", "TV", "data", "objects3.txt");
        List<String> tv = new ArrayList<>(Arrays.asList(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.tv_list)));
        // The shown rows must equal the tv_list resource sorted in natural String order.
        tv.sort(null);
        assertEquals(tv, shown);
    }

    @Test
    public void projectorBrands() throws Exception {
        // The query may match in the middle of a word: AIE is inside Haier.
        assertExtras(pick(R.id.layoutprojector, "AIE", "Haier"), "Haier", "proj/", "Projector", "data", "proj4.txt");
    }

    @Test
    public void dvdBrands() throws Exception {
        assertExtras(pick(R.id.layoutdvdplayer, "lg", "LG Blue-Ray"), "LG Blue-Ray", "cust/", "DVD", "data", "customs34.txt");
    }

    @Test
    public void cameraBrands() throws Exception {
        assertExtras(pick(R.id.layoutcamera, "NIK", "Nikon"), "Nikon", "controls/", "Camera", "data", "controls4.txt");
    }

    /** The list shows "Kt Olleh", the unsorted list spells it "Kt olleh": it is still found. */
    @Test
    public void setTopBoxBrands() throws Exception {
        assertExtras(pick(R.id.layoutsettopbox, "OLLEH", "Kt Olleh"), "Kt Olleh", "sngmp/", "STB", "data", "sounds61.txt");
    }

    /** Without a downloaded pack the built-in brands come from the bundled assets. */
    @Test
    public void acBrands() throws Exception {
        // Here data is "fromassets", where the other kinds pass "data".
        assertExtras(pick(R.id.layoutac, "LOY", "Lloyd"), "Lloyd", "font/", "AC", "fromassets", "fonts37.txt");
    }
}
