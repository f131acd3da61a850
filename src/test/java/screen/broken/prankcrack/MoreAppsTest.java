/*
 * Robolectric tests for the more-apps grid on ActiStart. Each test serves canned responses from a
 * JDK HttpServer on a free loopback port and puts that address into the grid fragment's moreUrl by
 * reflection between create and start. It then drives the activity through its lifecycle and polls
 * the main looper until the fetch and the Glide loads show up. The tests check which entries
 * appear and in what order, that a row tap opens its play link, that a failed fetch only logs, and
 * the column count at two screen widths.
 */
package screen.broken.prankcrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import screen.broken.prankcrack.actvt.ActiStart;

/** The more-apps grid, with its list served on loopback in place of the app's placeholder address. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, read back on the next lines; a backlog of 0
        // means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 PNG made in memory, so Glide has a real image to decode; every row's image
        // points at it.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        respond("/img.png", 200, png.toByteArray());
    }

    @After
    public void stop() {
        server.stop(0);
        // Clears Glide's singleton so the next test's application starts with a fresh one.
        Glide.tearDown();
    }

    private void respond(String path, int status, byte[] body) {
        // Each context answers every request on its path with the same status and body.
        // createContext throws if the path is already registered, so each test registers /apps
        // only once.
        server.createContext(path, exchange -> {
            // For an empty body the length 0 makes the server use chunked encoding, which close()
            // ends with no data.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    /** Starts ActiStart as the system does, with M_fragmen's moreUrl pointed at the given address. */
    static ActiStart launch(String moreUrl) {
        // Stops after create, so the fragment from the layout exists. moreUrl is replaced before
        // start and postCreate, where ActiStart marks the grid visible.
        ActivityController<ActiStart> controller = Robolectric.buildActivity(ActiStart.class).create();
        ReflectionHelpers.setField(controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.more_fragment), "moreUrl", moreUrl);
        // postCreate is called explicitly because this manual chain does not run it on its own,
        // and ActiStart's onPostCreate is what shows the grid.
        return controller.start().postCreate(null).resume().visible().get();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 seconds. Each round sleeps so network and Glide
        // threads can run, then idles the main looper to deliver their callbacks.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition is still false after the last round.
        assertTrue(done.getAsBoolean());
    }

    private GridView showList() throws InterruptedException {
        String image = base + "/img.png";
        // Three entries, where the middle one has no play link; the tests expect only the other
        // two in the grid, in their served order.
        respond("/apps", 200, ("[{\"name\": \"One\", \"url\": {\"image\": \"" + image + "\", \"play\": \"https://play.example/one\"}},"
                + "{\"name\": \"No play\", \"url\": {\"image\": \"" + image + "\"}},"
                + "{\"name\": \"Two\", \"url\": {\"image\": \"" + image + "\", \"play\": \"https://play.example/two\"}}]").getBytes());
        GridView grid = launch(base + "/apps").findViewById(R.id.promo_list);
        // Waits for both rows and their images, so later name reads and clicks see fully bound
        // rows.
        waitFor(() -> grid.getChildCount() == 2
                && ((ImageView) grid.getChildAt(0).findViewById(R.id.ivProgramImgMAHAds)).getDrawable() != null
                && ((ImageView) grid.getChildAt(1).findViewById(R.id.ivProgramImgMAHAds)).getDrawable() != null);
        return grid;
    }

    private static String name(GridView grid, int row) {
        return ((TextView) grid.getChildAt(row).findViewById(R.id.tvProgramNameMAHAds)).getText().toString();
    }

    @Test
    public void startShowsTheGoodEntriesInOrderWithTheirImages() throws Exception {
        GridView grid = showList();
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("One", name(grid, 0));
        assertEquals("Two", name(grid, 1));
    }

    @Test
    public void tappingARowOpensItsPlayLink() throws Exception {
        GridView grid = showList();
        // Row 1 is "Two", since "No play" is not shown, so its play link is the one expected.
        grid.getChildAt(1).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.example/two", opened.getDataString());
    }

    @Test
    public void failedFetchOnlyLogsAndLeavesTheGridEmpty() throws Exception {
        // A server error with an empty body, so the fetch fails quickly.
        respond("/apps", 500, new byte[0]);
        ActiStart activity = launch(base + "/apps");
        // The failure is seen only through a log line under the ActiStart tag that starts with
        // "Error".
        waitFor(() -> ShadowLog.getLogsForTag("ActiStart").stream().anyMatch(log -> log.msg.startsWith("Error")));
        assertEquals(0, ((GridView) activity.findViewById(R.id.promo_list)).getAdapter().getCount());
        // The activity stays open after the failed fetch.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void gridHasThreeColumnsFromSixAndAHalfInches() throws Exception {
        // A 404 answers the fetch; only the grid's column count matters here.
        respond("/apps", 404, new byte[0]);
        // Qualifiers are set before each launch so the new activity's resources use them: 600dp
        // wide gives two columns, and 640dp gives three.
        RuntimeEnvironment.setQualifiers("w600dp-h800dp");
        assertEquals(2, ((GridView) launch(base + "/apps").findViewById(R.id.promo_list)).getNumColumns());
        RuntimeEnvironment.setQualifiers("w640dp-h840dp");
        assertEquals(3, ((GridView) launch(base + "/apps").findViewById(R.id.promo_list)).getNumColumns());
    }
}
