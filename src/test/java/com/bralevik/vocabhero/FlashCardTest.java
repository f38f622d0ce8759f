/*
 * Tests FlashCard, which steps through one word pack's cards and flips each between the word with
 * its sentences and its meaning. open builds the screen from the wordlist_id and wordpack_id
 * extras and keeps it in field a for the text and shown helpers. It waits until the counter no
 * longer reads 0 / 0, the sign that the words have arrived. After that, clicks are checked right
 * away, and the second test checks that Back and Next stop at the ends.
 */
package com.bralevik.vocabhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

public class FlashCardTest extends AppTest {
    FlashCard a;

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    int shown(int id) {
        return a.findViewById(id).getVisibility();
    }

    ActivityController<FlashCard> open(String list, String pack) {
        Intent i = new Intent(context(), FlashCard.class).putExtra("wordlist_id", list).putExtra("wordpack_id", pack);
        ActivityController<FlashCard> c = Robolectric.buildActivity(FlashCard.class, i).setup();
        a = c.get();
        // The counter starts at 0 / 0 and changes only once a pack is shown.
        waitFor(() -> !text(R.id.cardNumber).equals("0 / 0"));
        return c;
    }

    @Test
    public void showsFlipsHidesAndSpeaksTheWords() {
        ActivityController<FlashCard> c = open("1", "1");
        assertEquals("abate", text(R.id.frontText));
        assertEquals("1 / 3", text(R.id.cardNumber));
        assertEquals("1.The storm abated at night.", text(R.id.tvSentenceOne));

        a.findViewById(R.id.nextBtn).performClick();
        assertEquals("brisk", text(R.id.frontText));
        assertEquals("2 / 3", text(R.id.cardNumber));
        assertEquals("2.Business was brisk today.", text(R.id.tvSentenceTwo));

        // Tapping the front hides it and shows the back with meaning, part of speech and English
        // meaning; tapping the back returns.
        a.findViewById(R.id.frontLay).performClick();
        assertEquals(View.GONE, shown(R.id.frontLay));
        assertEquals(View.VISIBLE, shown(R.id.backLay));
        assertEquals("দ্রুত (adjective)", text(R.id.backText));
        assertEquals("quick and active", text(R.id.englishMeaning));
        a.findViewById(R.id.backLay).performClick();
        assertEquals(View.VISIBLE, shown(R.id.frontLay));
        assertEquals(View.GONE, shown(R.id.backLay));

        // tvHide hides or shows both sentences and swaps its own label.
        a.findViewById(R.id.tvHide).performClick();
        assertEquals(View.GONE, shown(R.id.tvSentenceOne));
        assertEquals(View.GONE, shown(R.id.tvSentenceTwo));
        assertEquals("Show ↓", text(R.id.tvHide));
        a.findViewById(R.id.tvHide).performClick();
        assertEquals(View.VISIBLE, shown(R.id.tvSentenceOne));
        assertEquals("Hide ↑", text(R.id.tvHide));

        // Back returns to card 1, so the spoken word is abate.
        a.findViewById(R.id.backBtn).performClick();
        a.findViewById(R.id.frontMic).performClick();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("abate", tts.getLastSpokenText());
        // QUEUE_FLUSH makes a new word replace anything still being spoken.
        assertEquals(TextToSpeech.QUEUE_FLUSH, tts.getQueueMode());
        // The speech engine must be shut down by the time the activity is destroyed.
        c.pause().stop().destroy();
        assertTrue(tts.isShutdown());
    }

    @Test
    public void backStopsAtTheFirstCardAndNextAtTheLast() {
        open("2", "4");
        // Back on the first card leaves it in place.
        a.findViewById(R.id.backBtn).performClick();
        assertEquals("concise", text(R.id.frontText));
        assertEquals("1 / 3", text(R.id.cardNumber));
        // Three Next clicks from card 1 would pass the end of a 3-card pack; the counter stops at
        // 3 / 3.
        for (int k = 0; k < 3; k++) a.findViewById(R.id.nextBtn).performClick();
        assertEquals("validate", text(R.id.frontText));
        assertEquals("3 / 3", text(R.id.cardNumber));
        assertEquals("যাচাই করা (verb)", text(R.id.backText));
    }
}
