package com.bralevik.vocabhero;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

public class RevisionWordListTest extends AppTest {
    private RevisionWordList screen;
    private RecyclerView rv;

    @Before
    public void open() {
        backend.performance.add(row("1", "1", "abate", "Doing Well", PHONE));
        backend.performance.add(row("1", "1", "brisk", "Need more practice", PHONE));
        backend.performance.add(row("1", "2", "eager", "Need more practice", PHONE));
        backend.performance.add(row("2", "3", "derive", "Need more practice", PHONE));
        backend.performance.add(row("1", "1", "candid", "Doing Well", "01999999999"));
        logIn();
        Intent start = new Intent(context(), RevisionWordList.class).putExtra("wordlist_id", "1");
        screen = Robolectric.buildActivity(RevisionWordList.class, start).setup().get();
        rv = screen.findViewById(R.id.recyclerView);
        waitFor(() -> rows().size() == 3);
    }

    private static Map<String, String> row(String list, String pack, String word, String status, String phone) {
        return Map.of("wordlist_id", list, "wordpack_id", pack, "word", word, "status", status, "phone", phone);
    }

    private List<String> rows() {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            l.add(((TextView) rv.getChildAt(i).findViewById(R.id.tvWord)).getText() + "|"
                    + ((TextView) rv.getChildAt(i).findViewById(R.id.tvStatus)).getText());
        }
        return l;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUsersWordsAndAMeaningThatCanBeSpoken() {
        assertEquals(List.of("abate|Doing Well", "brisk|Need more practice", "eager|Need more practice"), rows());
        rv.getChildAt(1).findViewById(R.id.meaningBtn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("brisk", text(d, R.id.tvWord));
        assertEquals("দ্রুত", text(d, R.id.tvMeaning));
        assertEquals("(adjective) quick and active", text(d, R.id.tvEnglishMeaning));
        d.findViewById(R.id.soundView).performClick();
        assertEquals("brisk", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void searchReplacesTheRows() {
        SearchView search = screen.findViewById(R.id.searchView);
        search.setQuery("practice", false);
        waitFor(() -> rows().size() == 2);
        assertEquals(List.of("brisk|Need more practice", "eager|Need more practice"), rows());
        search.setQuery("nothing like this", false);
        waitFor(() -> rows().isEmpty());
    }
}
