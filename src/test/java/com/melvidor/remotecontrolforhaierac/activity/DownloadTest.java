/*
 * Tests the AC brand screen's pack download against a local HTTP server and against addresses that
 * cannot succeed. The success test serves a zip built in memory and waits for the downloaded
 * brands to join ac_List. It then checks the saved zip, the unzipped files and the intents that
 * brand clicks start, including the case where one unzipped file was deleted. The failure test
 * runs DownloadData twice through assertFailure, which waits for the alert and checks that no zip
 * is left behind. Downloads finish on other threads, so each check waits through Flow.await for up
 * to 10 seconds.
 */
package com.melvidor.remotecontrolforhaierac.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.example.universalremote.SharedPrefs;
import com.melvidor.remotecontrolforhaierac.Flow;
import com.melvidor.remotecontrolforhaierac.R;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.wlf.filedownloader.FileDownloader;

/** The AC pack: download from 127.0.0.1, unzip, and the brands it adds. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void downloadedPackOpensItsRemotes() throws Exception {
        // The pack's brand list, in file order: Carrier is fonts1.txt, Acson fonts2.txt, ...
        SharedPrefs.save(app, "SelectACActivity_data", "Carrier,Acson,Blue Star");
        // Three entries with the same two-candidate content, one for each brand in the saved list.
        byte[] zip = zip("font/fonts1.txt", "font/fonts2.txt", "font/fonts3.txt");
        // Port 0 lets the system choose a free port, which is read back through getAddress to
        // build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ac.zip", exchange -> {
            // The Content-Length is the zip size, which the saved file's length is checked against
            // below.
            exchange.sendResponseHeaders(200, zip.length);
            exchange.getResponseBody().write(zip);
            exchange.close();
        });
        server.start();
        File remotes = new File(app.getExternalFilesDir(null), "Remotes");
        File unzipped = new File(remotes, "Unzip/font/fonts3.txt");
        try {
            BISTMOCHETBTSTMCHT_SelectACActivity screen = (BISTMOCHETBTSTMCHT_SelectACActivity)
                    Flow.start(new Intent(app, BISTMOCHETBTSTMCHT_SelectACActivity.class));
            screen.DownloadData("http://127.0.0.1:" + server.getAddress().getPort() + "/ac.zip");
            // Waits until the pack's brands have joined the list; after that, the zip and the
            // unzipped fonts3.txt must be on disk.
            Flow.await(10000, () -> screen.ac_List.contains("Acson"));
            assertEquals(zip.length, new File(remotes, "ac.zip").length());
            assertTrue(unzipped.exists());

            click(screen, "Acson");
            Intent intent = shadowOf(screen).getNextStartedActivity();
            // A downloaded brand passes no "data" extra, so Let's start reads the remote from
            // storage.
            assertFalse(intent.hasExtra("data"));
            assertEquals("fonts2.txt", intent.getStringExtra("remote"));
            BISTMOCHETBTSTMCHT_RemoteLetsStartActivity start =
                    (BISTMOCHETBTSTMCHT_RemoteLetsStartActivity) Flow.start(intent);
            // Each zip entry holds a JSON array of two candidates, so 2 remotes are counted.
            assertEquals("We found 2 remotes for your Acson AC",
                    ((TextView) start.findViewById(R.id.txt0)).getText().toString());
            // Both the zip and the unzipped file exist, so Let's start does not restart the app.
            assertNull(shadowOf(start).getNextStartedActivity());

            // A remote whose unzipped file is gone is unzipped again before it opens.
            assertTrue(unzipped.delete());
            click(screen, "Blue Star");
            // The unzip runs in the background, so the test waits for the file and for the started
            // activity together.
            Flow.await(10000, () -> unzipped.exists() && shadowOf(screen).peekNextStartedActivity() != null);
            assertEquals("fonts3.txt", shadowOf(screen).getNextStartedActivity().getStringExtra("remote"));
        } finally {
            // Stops at once, even when an assertion failed.
            server.stop(0);
        }
    }

    @Test
    public void failedDownloadShowsItsReason() throws Exception {
        int closedPort;
        // Binding to port 0 and then closing the socket gives a port with nothing listening, so
        // the connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        BISTMOCHETBTSTMCHT_SelectACActivity screen = (BISTMOCHETBTSTMCHT_SelectACActivity)
                Flow.start(new Intent(app, BISTMOCHETBTSTMCHT_SelectACActivity.class));
        try {
            assertFailure(screen, "http://127.0.0.1:" + closedPort + "/ac.zip", "No Internet Connection.");
            // An unknown scheme fails differently from a refused connection and gets the other
            // message.
            assertFailure(screen, "htp://127.0.0.1/ac.zip", "Somthing went to wrong.");
        } finally {
            // Released even when an assertion fails.
            FileDownloader.release();
        }
    }

    private static void assertFailure(BISTMOCHETBTSTMCHT_SelectACActivity screen, String url, String message)
            throws Exception {
        // Clears the last alert, so the wait below sees only the dialog from this download.
        ShadowAlertDialog.reset();
        screen.DownloadData(url);
        Flow.await(10000, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Download Failed!", shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        // After a failure the progress dialog is closed and no ac.zip is left in Remotes.
        assertFalse(screen.pDialog.isShowing());
        assertFalse(new File(screen.getExternalFilesDir(null), "Remotes/ac.zip").exists());
    }

    private static void click(BISTMOCHETBTSTMCHT_SelectACActivity screen, String brand) {
        // The position comes from ac_List, where a brand that is missing gives -1; the click
        // passes no row view, only the position.
        int position = screen.ac_List.indexOf(brand);
        screen.listView_ac.performItemClick(null, position, 0);
    }

    private static byte[] zip(String... names) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                // Every entry gets the same two candidates, each with one Power Off code in
                // frequency,cycles form.
                out.write("[{\"0\": {\"Power Off\": \"38000,342,171\"}}, {\"1\": {\"Power Off\": \"38000,171,342\"}}]"
                        .getBytes("UTF-8"));
            }
        }
        return bytes.toByteArray();
    }
}
