package com.bralevik.vocabhero;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class EvaluationScreenTest extends AppTest {
    static String text(EvaluationScreen a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Stores both marks of a pack in the stand-in, then opens its evaluation as WordPack does, and waits until the
     * four fetches (onCreate's and onResume's) are answered, as all screens share the marks the unlock check reads.
     */
    EvaluationScreen open(String list, String pack, String word, String sentence, String total) {
        // The count is taken before opening, so the wait below counts only this screen's four
        // fetches when a test opens several.
        int served = backend.served.get();
        logIn();
        backend.wordResults.add(Map.of("wordlist_id", list, "wordpack_id", pack, "phone", PHONE, "mark", word, "total_mark", total));
        backend.sentenceResults.add(Map.of("wordlist_id", list, "wordpack_id", pack, "phone", PHONE, "mark", sentence, "total_mark", total));
        Intent i = new Intent(context(), EvaluationScreen.class)
                .putExtra("name", "Pack " + pack).putExtra("wordlist_id", list).putExtra("wordpack_id", pack);
        EvaluationScreen a = Robolectric.buildActivity(EvaluationScreen.class, i).setup().get();
        // Waiting on both percentages as well ensures the marks, not only the request count, have
        // reached the views.
        waitFor(() -> backend.served.get() >= served + 4 && !text(a, R.id.tvWordPer).equals("0%")
                && !text(a, R.id.tvSentencePer).equals("0%"));
        return a;
    }

    @Test
    public void showsBothMarksUnlocksAndOpensTheStudyScreens() {
        // Three of three words and two of three sentences: 2 / 3 is 66.7 percent, shown rounded as
        // 67%, and both are above 60 percent, so the pack unlocks.
        EvaluationScreen a = open("1", "1", "3.0", "2.0", "3");
        assertEquals("Pack 1", text(a, R.id.title));
        assertEquals("3 / 3", text(a, R.id.wordMark));
        assertEquals("100%", text(a, R.id.tvWordPer));
        assertEquals("2 / 3", text(a, R.id.sentenceMark));
        assertEquals("67%", text(a, R.id.tvSentencePer));
        // The unlock toast uses a custom view, so its text is read from tvToast.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(List.of(Map.of("wordlist_id", "1", "wordpack_id", "1", "phone", PHONE)), backend.unlocks);
        assertEquals("নতুন ওয়ার্ডপ্যাক খুলেছে!",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast)).getText().toString());

        // Each layout must start its screen with both ids passed through from the evaluation's
        // extras.
        Map<Integer, Class<?>> screens = Map.of(R.id.flashLayout, FlashCard.class, R.id.wordLay, WordMeaningTest.class,
                R.id.sentenceLay, SentenceQuiz.class);
        for (Map.Entry<Integer, Class<?>> s : screens.entrySet()) {
            a.findViewById(s.getKey()).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(s.getValue().getName(), next.getComponent().getClassName());
            assertEquals("1", next.getStringExtra("wordlist_id"));
            assertEquals("1", next.getStringExtra("wordpack_id"));
        }
    }

    @Test
    public void unlocksOnlyWhenBothMarksAreAbove60Percent() {
        open("1", "2", "3.0", "1.0", "3");    // sentence 33 %
        open("2", "3", "1.0", "3.0", "3");    // word 33 %
        open("2", "4", "3.0", "4.0", "5");    // word exactly 60 %
        open("3", "5", "2.0", "2.0", "3");    // both 67 %: unlocks, after the others were sent
        waitFor(() -> !backend.unlocks.isEmpty());
        // Only pack 5 unlocks; 3 of 5 is exactly 60 percent and does not, so the rule is strictly
        // greater than 60 percent.
        assertEquals(List.of(Map.of("wordlist_id", "3", "wordpack_id", "5", "phone", PHONE)), backend.unlocks);
    }

    /** Leaves the evaluation for the study screen its layout opens, picks the options in turn and closes the score dialog. */
    static void takeTest(ActivityController<EvaluationScreen> c, int layout, Class<? extends Activity> screen, int... options) {
        c.get().findViewById(layout).performClick();
        // Pausing and stopping mirror leaving the screen, so a later restart().resume() runs
        // onResume and its fetches again.
        c.pause().stop();
        Activity t = Robolectric.buildActivity(screen, shadowOf(c.get()).getNextStartedActivity()).setup().get();
        // The count reads "1 / 3" once the three questions have loaded.
        waitFor(() -> ((TextView) t.findViewById(R.id.tvCount)).getText().toString().equals("1 / 3"));
        // Each option is picked and then nextBtn pressed; after the last one the score dialog
        // appears.
        for (int option : options) {
            t.findViewById(option).performClick();
            t.findViewById(R.id.nextBtn).performClick();
        }
        // Closing the score dialog finishes the test screen, which the wait then confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.okayBtn).performClick();
        waitFor(t::isFinishing);
    }

    /** Back from the sentence test, both passes unlock the next pack although the sentence answer comes first. */
    @Test
    public void passingBothTestsUnlocksWhicheverAnswerComesFirst() throws IOException {
        WordMeaningTestTest.tickSoundPlays();
        logIn();
        Intent i = new Intent(context(), EvaluationScreen.class)
                .putExtra("name", "Pack 1").putExtra("wordlist_id", "1").putExtra("wordpack_id", "1");
        ActivityController<EvaluationScreen> c = Robolectric.buildActivity(EvaluationScreen.class, i).setup();
        EvaluationScreen a = c.get();
        waitFor(() -> backend.served.get() == 4);
        // Options A, B and D in turn score 3 of 3 on the word test, as wordMark shows after the
        // return.
        takeTest(c, R.id.wordLay, WordMeaningTest.class, R.id.tvOptionA, R.id.tvOptionB, R.id.tvOptionD);
        // The stored word result shows the test screen sent its mark before the evaluation
        // resumes.
        waitFor(() -> backend.wordResults.size() == 1);
        c.restart().resume();
        waitFor(() -> text(a, R.id.wordMark).equals("3 / 3"));
        // Radios A, C and B score 3 of 3 on the sentence test, checked later on sentenceMark.
        takeTest(c, R.id.sentenceLay, SentenceQuiz.class, R.id.radioA, R.id.radioC, R.id.radioB);

        // The word result is held back by a server in front of the stand-in until the sentence result shows
        CountDownLatch release = new CountDownLatch(1);
        String direct = HomeFragment.URL;
        HttpServer held = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        held.createContext("/", ex -> {
            try {
                // Only the word-result fetch waits for the latch; every other path is forwarded at
                // once.
                if (ex.getRequestURI().getPath().endsWith("fetch_word_result.php")) release.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            // substring(12) drops the leading "/Vocabulary/", which is 12 characters, because
            // direct already ends with it, so "/Vocabulary/x.php" is sent to direct + "x.php".
            HttpURLConnection to = (HttpURLConnection) URI.create(direct + ex.getRequestURI().getPath().substring(12)).toURL().openConnection();
            to.setDoOutput(true);
            to.getOutputStream().write(ex.getRequestBody().readAllBytes());
            byte[] b = to.getInputStream().readAllBytes();
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        // A cached pool lets other requests pass while the word-result handler blocks.
        held.setExecutor(Executors.newCachedThreadPool());
        held.start();
        // Pointed at the holding server only around resume, so the fetches onResume starts go
        // through it while later requests go direct.
        HomeFragment.URL = "http://127.0.0.1:" + held.getAddress().getPort() + "/Vocabulary/";
        c.restart().resume();
        HomeFragment.URL = direct;
        waitFor(() -> text(a, R.id.sentenceMark).equals("3 / 3"));
        // Releasing only after the sentence mark is shown forces the word answer to arrive second.
        release.countDown();
        waitFor(() -> !backend.unlocks.isEmpty());
        held.stop(0);
        assertEquals(List.of(Map.of("wordlist_id", "1", "wordpack_id", "1", "phone", PHONE)), backend.unlocks);
        // The late word answer still fills wordMark.
        assertEquals("3 / 3", text(a, R.id.wordMark));
    }
}
