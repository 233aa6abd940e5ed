/*
 * Tests that reach the network call startApi and then freshPreferencesHelper in setUp, and poll
 * with waitFor for results that Volley or Glide hand to the main thread. layout gives a view a
 * fixed size so its children exist without a window. Robolectric keeps the main looper paused, so
 * asynchronous callbacks fire only while waitFor idles it.
 */
package com.lanlatix.cakevpn.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: the API stand-in, a fresh PreferencesHelper, the main looper and layout.
 */
public class TestSupport {

    /**
     * Starts stubs/ApiServer.java as the README says, unless something answers at ApiUrl already.
     */
    public static void startApi() throws Exception {
        if (apiAnswers()) {
            return;
        }
        // Runs the server file as a single-file source program with the same Java that runs the
        // tests, from the working directory. Its output and errors go to one log file under
        // target.
        Process api = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ApiServer.java")
                .redirectErrorStream(true).redirectOutput(new File("target/api-stub.log")).start();
        // The hook ends the server when the test JVM exits, so one server serves every later test
        // in the run.
        Runtime.getRuntime().addShutdownHook(new Thread(api::destroy));
        // Polls every 100 ms, up to 300 times (about 30 s). If the server never answers, this
        // still returns and the waiting tests fail instead.
        for (int i = 0; i < 300 && !apiAnswers(); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean apiAnswers() {
        URI base = URI.create(ApiUrl.BASE_URL);
        // A plain TCP connect is the check, so any listener on that port counts, HTTP or not.
        try (Socket socket = new Socket(base.getHost(), base.getPort())) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * PreferencesHelper keeps the first SharedPreferences it is given; each test has new ones.
     */
    public static void freshPreferencesHelper() {
        // The field can be set from here because it is not private and this class shares its
        // package.
        PreferencesHelper.mSharedPreferences = null;
    }

    /**
     * Runs the main looper, where Volley and Glide deliver, until done holds (10 s at most).
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            // Runs the callbacks posted so far. Without this step, delivered responses and image
            // loads would never run.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails if done still does not hold at the deadline.
        assertTrue(done.getAsBoolean());
    }

    public static void layout(View view) {
        // Measures at exactly 480 by 800 and then lays out to match, so list and grid views create
        // their visible children.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }
}
