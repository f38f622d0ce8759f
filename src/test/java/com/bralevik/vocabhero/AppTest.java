package com.bralevik.vocabhero;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import backend.BackendStub;

import com.android.volley.NetworkDispatcher;
import com.android.volley.RequestQueue;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the backend stand-in for each test and points the app at it, as the host would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String PHONE = "01711111111";
    BackendStub backend;

    @Before
    public void startBackend() {
        backend = BackendStub.start(0);
        HomeFragment.URL = "http://127.0.0.1:" + backend.port() + "/Vocabulary/";
        HomeFragment.URL_ADMIN = HomeFragment.URL + "admin/";
    }

    /** Every screen sends through the app's one request queue, so no more than its four network threads ever run. */
    @After
    public void stopBackend() {
        backend.stop();
        assertTrue("more than one request queue runs", Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count() <= 4);
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The user as LoginScreen leaves them after a log-in. */
    static void logIn() {
        context().getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("phone", PHONE).commit();
    }

    /** Billing stays unpaid in the stand-in; only a test marks the user as paid. */
    void markPaid() {
        backend.premiumUsers.add(Map.of("phone", PHONE, "package_id", "1", "expire_date", "2099-12-31", "status", "active"));
    }

    /** Runs the main looper, where Volley delivers, until the condition holds or 10 s pass. */
    static void waitFor(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the app's queue has finished a request to an address holding the text: answered, or dropped. */
    static void waitUntilFinished(String address) {
        AtomicBoolean finished = new AtomicBoolean();
        RequestQueue.RequestFinishedListener<Object> listener = r -> {
            if (r.getUrl().contains(address)) finished.set(true);
        };
        HomeFragment.requestQueue(context()).addRequestFinishedListener(listener);
        waitFor(finished::get);
        HomeFragment.requestQueue(context()).removeRequestFinishedListener(listener);
    }
}
