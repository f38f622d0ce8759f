/*
 * Robolectric tests of the timed word-meaning quiz WordMeaningTest. Before each test, tickSound
 * registers media info for the tick sound and a create listener that collects each MediaPlayer
 * shadow in ticks. ticks.get(0) is the first question's player and ticks.get(1) the second's. open
 * logs in, starts the quiz for a list and pack and waits until tvCount no longer reads "0 / 0".
 * The tests advance the main looper clock to check the countdown and time-out, then answer
 * questions to check the score dialog, the result in backend.wordResults and the per-word statuses
 * in backend.performance.
 */
package com.bralevik.vocabhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class WordMeaningTestTest extends AppTest {
    WordMeaningTest a;
    final List<ShadowMediaPlayer> ticks = new ArrayList<>();

    /** The host's media info for the tick sound, without which MediaPlayer.create gives null. */
    static void tickSoundPlays() {
        // MediaInfo(10_000, 0) declares a 10000 ms sound with no preparation delay, keyed by the
        // raw resource's android.resource URI.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context().getPackageName() + "/" + R.raw.tik_tik),
                new ShadowMediaPlayer.MediaInfo(10_000, 0));
    }

    @Before
    public void tickSound() {
        tickSoundPlays();
        // The listener appends in creation order. ticks is an instance field and JUnit builds a
        // new instance per test, so each test starts with an empty list.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> ticks.add(shadow));
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    ActivityController<WordMeaningTest> open(String list, String pack) {
        logIn();
        Intent i = new Intent(context(), WordMeaningTest.class).putExtra("wordlist_id", list).putExtra("wordpack_id", pack);
        ActivityController<WordMeaningTest> c = Robolectric.buildActivity(WordMeaningTest.class, i).setup();
        a = c.get();
        waitFor(() -> !text(R.id.tvCount).equals("0 / 0"));
        return c;
    }

    @Test
    public void questionsAreTimedWithTheTickSound() {
        open("1", "1");
        assertEquals("1. 'abate' অর্থ কি?", text(R.id.tvQuestion));
        assertEquals("1 / 3", text(R.id.tvCount));
        assertEquals("বৃদ্ধি পাওয়া", text(R.id.tvOptionD));
        assertEquals(State.STARTED, ticks.get(0).getState());
        String time = text(R.id.tvTime);
        // Five seconds of looper time change the shown time but do not end the question.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotEquals(time, text(R.id.tvTime));
        assertEquals(View.GONE, a.findViewById(R.id.tvAnswer).getVisibility());

        // By seven seconds in all the question has timed out: the tick is stopped, the correct
        // answer is shown and the options are disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(State.STOPPED, ticks.get(0).getState());
        assertEquals("সঠিক উত্তরঃ হ্রাস পাওয়া", text(R.id.tvAnswer));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvAnswer).getVisibility());
        assertFalse(a.findViewById(R.id.tvOptionA).isEnabled());

        a.findViewById(R.id.nextBtn).performClick();
        assertEquals("2. 'brisk' অর্থ কি?", text(R.id.tvQuestion));
        assertEquals("2 / 3", text(R.id.tvCount));
        assertEquals(View.GONE, a.findViewById(R.id.tvAnswer).getVisibility());
        // The next question creates a new player, which starts its own tick.
        assertEquals(State.STARTED, ticks.get(1).getState());
    }

    @Test
    public void aTapWithNoQuestionIsIgnoredAndLeavingStopsTheTimer() {
        logIn();
        String admin = HomeFragment.URL_ADMIN;
        HomeFragment.URL_ADMIN += "gone/"; // the questions fail to load
        Intent i = new Intent(context(), WordMeaningTest.class).putExtra("wordlist_id", "1").putExtra("wordpack_id", "1");
        a = Robolectric.buildActivity(WordMeaningTest.class, i).setup().get();
        // The single toast is the sign that the failed load has finished.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        // With no question loaded, tapping an option shows no answer.
        a.findViewById(R.id.tvOptionA).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.tvAnswer).getVisibility());

        HomeFragment.URL_ADMIN = admin;
        // open reassigns a to a working quiz that is then paused, stopped and destroyed. Seven
        // seconds later its answer is still hidden, which shows that leaving cancelled the
        // countdown.
        open("1", "1").pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(View.GONE, a.findViewById(R.id.tvAnswer).getVisibility());
    }

    /** Picks the given option for each question in turn; returns the score dialog's text. */
    String answer(int... options) {
        // Each option tap is followed by next; after the last question, next shows the score
        // dialog instead of another question.
        for (int option : options) {
            a.findViewById(option).performClick();
            a.findViewById(R.id.nextBtn).performClick();
        }
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView)).getText().toString();
    }

    Map<String, String> statuses() {
        Map<String, String> m = new HashMap<>();
        // A later row for the same word overwrites an earlier one in the map.
        for (Map<String, String> r : backend.performance) m.put(r.get("word"), r.get("status"));
        return m;
    }

    @Test
    public void scoresAndRecordsEachAnswer() {
        open("1", "1");
        a.findViewById(R.id.tvOptionA).performClick();          // abate: right
        // After seven idle seconds the feedback is still the right-answer text, not the time-out
        // text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7)); // an answer stops the timer
        assertEquals("সঠিক হয়েছে!", text(R.id.tvAnswer));
        a.findViewById(R.id.nextBtn).performClick();
        a.findViewById(R.id.tvOptionA).performClick();          // brisk: wrong
        assertEquals("ভুল হয়েছে!\nসঠিক উত্তরঃ দ্রুত", text(R.id.tvAnswer));
        a.findViewById(R.id.nextBtn).performClick();
        // Two right answers out of three give 2.0 with the better of the two score messages.
        assertEquals("আপনার স্কোরঃ 2.0\nভালো পারফর্ম করেছেন :) ", answer(R.id.tvOptionD)); // candid: right
        ShadowDialog.getLatestDialog().findViewById(R.id.okayBtn).performClick();
        // okay sends one result and one status per question, so pack 1 adds three performance
        // rows.
        waitFor(() -> backend.wordResults.size() == 1 && backend.performance.size() == 3);
        assertEquals(Map.of("wordlist_id", "1", "wordpack_id", "1", "phone", PHONE, "mark", "2.0", "total_mark", "3"),
                backend.wordResults.get(0));
        // A right answer is recorded as Doing Well and a wrong one as Need more practice.
        assertEquals(Map.of("abate", "Doing Well", "brisk", "Need more practice", "candid", "Doing Well"), statuses());

        open("1", "2");
        // Pack 2 with one right answer of three scores 1.0 and gets the other message. Its three
        // statuses raise the performance rows from 3 to 6.
        assertEquals("আপনার স্কোরঃ 1.0\nআরো উন্নতি করতে হবে :( ", answer(R.id.tvOptionA, R.id.tvOptionA, R.id.tvOptionC));
        waitFor(() -> backend.performance.size() == 6);
        // frugal was answered wrongly, so it is marked Need more practice.
        assertEquals("Need more practice", statuses().get("frugal"));
    }
}
