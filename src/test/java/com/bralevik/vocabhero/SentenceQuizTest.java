/*
 * Robolectric test that runs SentenceQuiz for list 1, pack 2 through its three questions, then
 * checks the result it sends and how EvaluationScreen shows it. pick taps an option, checks the
 * feedback in tvAnswer and moves on with the next button, so the options must be given in question
 * order. After the last question a score dialog appears. Its okay button stores the result in
 * backend.sentenceResults and finishes the activity.
 */
package com.bralevik.vocabhero;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SentenceQuizTest extends AppTest {
    SentenceQuiz a;

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    void pick(int option, String shown) {
        a.findViewById(option).performClick();
        assertEquals(shown, text(R.id.tvAnswer));
        a.findViewById(R.id.nextBtn).performClick();
    }

    @Test
    public void scoresTheSentencesAndSendsTheResultThatEvaluationShows() {
        logIn();
        Intent i = new Intent(context(), SentenceQuiz.class).putExtra("wordlist_id", "1").putExtra("wordpack_id", "2");
        a = Robolectric.buildActivity(SentenceQuiz.class, i).setup().get();
        // tvCount reads "1 / 3" only once the questions have loaded.
        waitFor(() -> text(R.id.tvCount).equals("1 / 3"));
        assertEquals("1. A ____ worker never gives up.", text(R.id.tvQuestion));
        assertEquals("lazy", text(R.id.radioD));
        pick(R.id.radioA, "সঠিক হয়েছে!");
        assertEquals("2. They were ____ to start the trip.", text(R.id.tvQuestion));
        // A wrong pick shows the correct answer after a newline.
        pick(R.id.radioA, "ভুল হয়েছে!\nসঠিক উত্তরঃ eager");
        assertEquals("3 / 3", text(R.id.tvCount));
        pick(R.id.radioB, "সঠিক হয়েছে!");

        TextView score = ShadowDialog.getLatestDialog().findViewById(R.id.textView);
        // Two right answers out of three give a mark of 2.0, sent as the string "2.0" with
        // total_mark "3".
        assertEquals("আপনার স্কোরঃ 2.0\nভালো পারফর্ম করেছেন :) ", score.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.okayBtn).performClick();
        waitFor(() -> a.isFinishing());
        assertEquals(Map.of("wordlist_id", "1", "wordpack_id", "2", "phone", PHONE, "mark", "2.0", "total_mark", "3"),
                backend.sentenceResults.get(0));

        Intent e = new Intent(context(), EvaluationScreen.class).putExtra("wordlist_id", "1").putExtra("wordpack_id", "2");
        EvaluationScreen eval = Robolectric.buildActivity(EvaluationScreen.class, e).setup().get();
        TextView mark = eval.findViewById(R.id.sentenceMark);
        // EvaluationScreen shows the mark as a whole number over the total, and 2 of 3 rounds to
        // 67%.
        waitFor(() -> mark.getText().toString().equals("2 / 3"));
        assertEquals("67%", ((TextView) eval.findViewById(R.id.tvSentencePer)).getText().toString());
    }
}
