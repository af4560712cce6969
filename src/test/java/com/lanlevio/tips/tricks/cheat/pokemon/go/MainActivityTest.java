/*
 * Robolectric tests that drive MainActivity against VideoServer, which serves empty numbered mp4
 * files from a temporary folder. Before each test the folders are created and the server started;
 * after each test it is stopped. They check which video URI the VideoView receives, the loading
 * dialog, the media controller's next and prev buttons, the position restored on relaunch, and
 * each path through AppRater's prompt. The launch helper waits until the video URI is set, so
 * assertions never run ahead of the background load.
 */
package com.lanlevio.tips.tricks.cheat.pokemon.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import example.videos.VideoServer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String HOST = "http://videos.example/app/";

    @Rule
    public TemporaryFolder videos = new TemporaryFolder();
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        // pokemon holds three videos and pokemon-fr two, so the newest are 3.mp4 and 2.mp4.
        for (String video : new String[]{"pokemon/1.mp4", "pokemon/2.mp4", "pokemon/3.mp4", "pokemon-fr/1.mp4", "pokemon-fr/2.mp4"}) {
            File file = new File(videos.getRoot(), video);
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        // VideoServer.start also sets the JVM's HTTP proxy to this server, so the app's requests
        // to videos.example reach it.
        server = VideoServer.start(videos.getRoot());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * setup() runs create, start and resume; the wait then idles the main looper until the video
     * is handed over.
     */
    private static MainActivity launch(ActivityController<MainActivity> controller) throws InterruptedException {
        Start.waitForVideo(controller.setup().get());
        return controller.get();
    }

    private static String playing(MainActivity activity) {
        return shadowOf(activity.vidView).getVideoURIString();
    }

    private static View button(MainActivity activity, String name) {
        // MediaController's buttons use framework ids, so the names are resolved in the "android"
        // package through the system resources.
        return activity.mediacontroller.findViewById(Resources.getSystem().getIdentifier(name, "id", "android"));
    }

    @Test
    public void launchPlaysNewestVideoOncePrepared() throws Exception {
        MainActivity activity = launch(Robolectric.buildActivity(MainActivity.class));
        assertEquals(HOST + "pokemon/3.mp4", playing(activity));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        Start.prepared(activity);
        assertFalse(loading.isShowing());
        assertTrue(activity.vidView.isPlaying());
        assertTrue(activity.mediacontroller.isShowing());
    }

    @Test
    public void listingWithoutCountStillPlaysAndAFailedVideoClosesLoading() throws Exception {
        // The replacement answers every /app request with an empty 200 page, so the listing has no
        // count element.
        server.removeContext("/app");
        server.createContext("/app", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        MainActivity activity = launch(Robolectric.buildActivity(MainActivity.class));
        Dialog loading = ShadowDialog.getLatestDialog();
        // Fires the error listener the activity registered on the VideoView, as a device player
        // would on failure.
        shadowOf(activity.vidView).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse(loading.isShowing());
    }

    @Test
    @Config(qualifiers = "fr")
    public void listedLanguageTakesItsOwnFolder() throws Exception {
        assertEquals(HOST + "pokemon-fr/2.mp4", playing(launch(Robolectric.buildActivity(MainActivity.class))));
    }

    @Test
    public void nextGoesDownAndPrevUpWrappingAround() throws Exception {
        MainActivity activity = launch(Robolectric.buildActivity(MainActivity.class));
        View next = button(activity, "next");
        View prev = button(activity, "prev");

        next.performClick();
        assertEquals(HOST + "pokemon/2.mp4", playing(activity));
        next.performClick();
        assertEquals(HOST + "pokemon/1.mp4", playing(activity));
        shadowOf(activity.vidView).getOnCompletionListener().onCompletion(null);
        assertEquals(HOST + "pokemon/3.mp4", playing(activity));
        prev.performClick();
        assertEquals(HOST + "pokemon/1.mp4", playing(activity));
        prev.performClick();
        assertEquals(HOST + "pokemon/2.mp4", playing(activity));

        // Each press logs its event; the loaded interstitial shows, and the next press loads another
        assertEquals(5, ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .filter(log -> log.msg.startsWith("Main_Activity_Button_Pressed")).count());
        // InterstitialAd logs one line per show, so three lines means three ads were shown during
        // these steps.
        assertEquals(3, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void relaunchCarriesOnWhereTheViewerStopped() throws Exception {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class);
        button(launch(first), "next").performClick();
        first.pause().stop().destroy();

        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class);
        assertEquals(HOST + "pokemon/2.mp4", playing(launch(second)));
        shadowOf(second.get().vidView).getOnCompletionListener().onCompletion(null);
        second.pause().stop().destroy();

        assertEquals(HOST + "pokemon/1.mp4", playing(launch(Robolectric.buildActivity(MainActivity.class))));
    }

    private static AlertDialog ratePrompt() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The loading dialog is a ProgressDialog, which is also an AlertDialog, so it is excluded
        // and only a showing rate prompt is returned.
        return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog) ? dialog : null;
    }

    private static void choose(int button) {
        ratePrompt().getButton(button).performClick();
        // Idles the main looper so that work posted by the click runs before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void launches(MainActivity activity, int count) {
        for (int i = 0; i < count; i++) {
            AppRater.app_launched(activity);
        }
    }

    // The app's clock is the host's once its package is instrumented
    @Test
    @Config(instrumentedPackages = "com.lanlevio.tips.tricks.cheat.pokemon.go")
    public void rateOpensStorePageAndNeverAsksAgain() throws Exception {
        MainActivity activity = launch(Robolectric.buildActivity(MainActivity.class));
        // Three days pass before the extra launches, so only the launch count decides when the
        // prompt appears; the test expects it on the sixth direct call.
        ShadowSystemClock.advanceBy(Duration.ofDays(3));
        launches(activity, 5);
        assertNull(ratePrompt());
        launches(activity, 1);

        // Without a store app to open the link, nothing opens and it asks again
        shadowOf(activity.getApplication()).checkActivities(true);
        choose(AlertDialog.BUTTON_POSITIVE);
        shadowOf(activity.getApplication()).checkActivities(false);
        launches(activity, 1);
        choose(AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.lanlevio.tips.tricks.cheat.pokemon.go", store.getDataString());
        launches(activity, 1);
        // The successful rate set the flag, so this launch shows nothing.
        assertNull(ratePrompt());
    }

    @Test
    @Config(instrumentedPackages = "com.lanlevio.tips.tricks.cheat.pokemon.go")
    public void laterAsksAgainAndNoThanksStops() throws Exception {
        MainActivity activity = launch(Robolectric.buildActivity(MainActivity.class));
        // Enough launches are counted here, but under three days have passed, so only the clock
        // advance lets the next launch prompt.
        launches(activity, 6);
        assertNull(ratePrompt());
        ShadowSystemClock.advanceBy(Duration.ofDays(3));
        launches(activity, 1);

        // The neutral button has no listener; it only closes the dialog and leaves the stored
        // state as it was.
        choose(AlertDialog.BUTTON_NEUTRAL);
        assertNull(ratePrompt());
        launches(activity, 1);
        choose(AlertDialog.BUTTON_NEGATIVE);
        launches(activity, 1);
        assertNull(ratePrompt());
        // Neither button opened a store page.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
