package com.bralevik.vocabhero;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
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
        int served = backend.served.get();
        logIn();
        backend.wordResults.add(Map.of("wordlist_id", list, "wordpack_id", pack, "phone", PHONE, "mark", word, "total_mark", total));
        backend.sentenceResults.add(Map.of("wordlist_id", list, "wordpack_id", pack, "phone", PHONE, "mark", sentence, "total_mark", total));
        Intent i = new Intent(context(), EvaluationScreen.class)
                .putExtra("name", "Pack " + pack).putExtra("wordlist_id", list).putExtra("wordpack_id", pack);
        EvaluationScreen a = Robolectric.buildActivity(EvaluationScreen.class, i).setup().get();
        waitFor(() -> backend.served.get() >= served + 4 && !text(a, R.id.tvWordPer).equals("0%")
                && !text(a, R.id.tvSentencePer).equals("0%"));
        return a;
    }

    @Test
    public void showsBothMarksUnlocksAndOpensTheStudyScreens() {
        EvaluationScreen a = open("1", "1", "3.0", "2.0", "3");
        assertEquals("Pack 1", text(a, R.id.title));
        assertEquals("3 / 3", text(a, R.id.wordMark));
        assertEquals("100%", text(a, R.id.tvWordPer));
        assertEquals("2 / 3", text(a, R.id.sentenceMark));
        assertEquals("67%", text(a, R.id.tvSentencePer));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(List.of(Map.of("wordlist_id", "1", "wordpack_id", "1", "phone", PHONE)), backend.unlocks);
        assertEquals("নতুন ওয়ার্ডপ্যাক খুলেছে!",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast)).getText().toString());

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
        assertEquals(List.of(Map.of("wordlist_id", "3", "wordpack_id", "5", "phone", PHONE)), backend.unlocks);
    }
}
