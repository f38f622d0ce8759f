/*
 * Robolectric test of VocabularyList. It waits for the word lists and changes the category
 * spinner. It then checks that the list narrows to the chosen category and that HomeFragment has
 * saved the choice's name and position. Finally it taps the remaining list to open WordPack.
 */
package com.bralevik.vocabhero;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VocabularyListTest extends AppTest {
    /**
     * Returns null while no holder is bound at pos, so waitFor can poll it before the list has
     * loaded.
     */
    static String name(RecyclerView rv, int pos) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        return h == null ? null : ((TextView) h.itemView.findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void choosingACategorySavesItAndAListOpensItsPacks() {
        VocabularyList a = Robolectric.buildActivity(VocabularyList.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> "Academic Words".equals(name(rv, 1)));
        assertEquals("Daily Words", name(rv, 0));
        assertEquals("6\nশব্দ", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvWordCount)).getText().toString());

        Spinner spinner = a.findViewById(R.id.spinner);
        // The spinner fills from its own load, so the test waits for it before selecting.
        waitFor(() -> spinner.getCount() == 2);
        spinner.setSelection(1);
        waitFor(() -> "BCS Words".equals(name(rv, 0)));
        assertEquals(1, rv.getAdapter().getItemCount());
        // getName and getPosition read back the saved choice; position 1 matches the selection
        // just made.
        assertEquals("বিসিএস ভোকাবুলারি", HomeFragment.getName(a));
        assertEquals(1, HomeFragment.getPosition(a));

        // The tap goes to the row's item view, which starts WordPack with the list's id and name.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WordPack.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("id"));
        assertEquals("BCS Words", next.getStringExtra("name"));
    }
}
