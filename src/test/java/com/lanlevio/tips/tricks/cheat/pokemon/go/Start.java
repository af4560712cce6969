package com.lanlevio.tips.tricks.cheat.pokemon.go;

import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import example.videos.VideoServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

// The start: runs the app as its host does, against the replacement video server on stubs/videos.
// mvn -B test -Dtest=Start
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // The path is relative, so this must run from the project root.
        HttpServer server = VideoServer.start(new File("stubs/videos"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        System.out.println("Video: " + waitForVideo(activity));
        // The cast expects the latest dialog to be the loading dialog. Any other dialog throws
        // ClassCastException.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage()
                + (dialog.isShowing() ? " (showing)" : ""));
        prepared(activity);
        System.out.println("Playing: " + activity.vidView.isPlaying());
        controller.pause().stop().destroy();
        server.stop(0);
    }

    // Runs the main looper until the Title task has handed the VideoView its video
    static String waitForVideo(MainActivity activity) throws InterruptedException {
        // Waits at most 500 × 20 ms, about 10 s, and then returns null. The sleep gives other
        // threads time to post work, which idle() then runs.
        for (int i = 0; i < 500 && shadowOf(activity.vidView).getVideoURIString() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(activity.vidView).getVideoURIString();
    }

    // What a device's VideoView does once its player has the video: attaches the controller, then reports prepared
    static void prepared(MainActivity activity) {
        // The controller is attached before onPrepared, which shows it.
        activity.mediacontroller.setMediaPlayer(activity.vidView);
        shadowOf(activity.vidView).getOnPreparedListener().onPrepared(null);
    }
}
