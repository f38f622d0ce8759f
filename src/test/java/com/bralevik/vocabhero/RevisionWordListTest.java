/*
 * Robolectric tests of RevisionWordList, the screen listing one user's per-word statuses for one
 * word list. The @Before method seeds backend.performance with five rows, logs in, opens the
 * screen for list 1 and waits for three rows. The list-2 row and the row under another phone are
 * left out. meaning taps a row's meaning button and waits for a dialog newer than the one shown
 * before. Further tests cover meanings looked up in backend.words, a late first load that answers
 * after a search, and searching on the status text.
 */
package com.bralevik.vocabhero;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

public class RevisionWordListTest extends AppTest {
    /**
     * Both fields are set by start. rows reads rv, so a second start, as in the late-load test,
     * makes rows follow the newer screen.
     */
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
        screen = start();
        // Three rows are expected: abate, brisk and eager, the list-1 rows of PHONE.
        waitFor(() -> rows().size() == 3);
    }

    private RevisionWordList start() {
        Intent start = new Intent(context(), RevisionWordList.class).putExtra("wordlist_id", "1");
        RevisionWordList s = Robolectric.buildActivity(RevisionWordList.class, start).setup().get();
        rv = s.findViewById(R.id.recyclerView);
        return s;
    }

    /**
     * Builds one performance record. Map.of makes it immutable and rejects null values.
     */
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

    private Dialog meaning(int row) {
        // The dialog is compared by identity with the one shown before the tap, so the wait ends
        // only when a newer dialog appears.
        Dialog before = ShadowDialog.getLatestDialog();
        rv.getChildAt(row).findViewById(R.id.meaningBtn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsTheUsersWordsAndAMeaningThatCanBeSpoken() {
        assertEquals(List.of("abate|Doing Well", "brisk|Need more practice", "eager|Need more practice"), rows());
        Dialog d = meaning(1);
        assertEquals("brisk", text(d, R.id.tvWord));
        // Meanings come from backend.words, since the performance rows carry no meaning fields.
        assertEquals("দ্রুত", text(d, R.id.tvMeaning));
        assertEquals("(adjective) quick and active", text(d, R.id.tvEnglishMeaning));
        d.findViewById(R.id.soundView).performClick();
        // The sound button speaks the word itself through TextToSpeech.
        assertEquals("brisk", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void theDialogShowsEveryMeaningOfTheWordAndNoneWhenThereIsNone() {
        backend.words.add(Map.of("wordlist_id", "1", "wordpack_id", "2", "word", "brisk", "pos", "verb",
                "bangla_meaning", "চাঙ্গা করা", "english_meaning", "to make lively"));
        Dialog d = meaning(1);
        // Both entries for brisk are joined by a newline, and each English meaning is prefixed by
        // its part of speech in brackets. The added entry is under pack 2 while the row is pack 1,
        // so the lookup is not limited to the row's pack.
        assertEquals("দ্রুত\nচাঙ্গা করা", text(d, R.id.tvMeaning));
        assertEquals("(adjective) quick and active\n(verb) to make lively", text(d, R.id.tvEnglishMeaning));
        backend.words.removeIf(w -> w.get("word").equals("eager"));
        d = meaning(2);
        assertEquals("eager", text(d, R.id.tvWord));
        // With no entry for eager, both meaning fields are empty.
        assertEquals("", text(d, R.id.tvMeaning) + text(d, R.id.tvEnglishMeaning));
    }

    /** A first load answered only after a search is dropped, not added to the search's rows. */
    @Test
    public void aLateFirstLoadDoesNotJoinTheSearchResults() throws IOException {
        // The latch holds every request to this local server until release.countDown, so the first
        // load is still pending when the search runs.
        CountDownLatch release = new CountDownLatch(1);
        // Port 0 lets the system choose a free port, which getAddress reports back.
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", ex -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            // A single abate row, which would make three rows if it were added to the search's
            // two.
            byte[] b = "[{\"wordlist_id\":\"1\",\"wordpack_id\":\"1\",\"word\":\"abate\",\"status\":\"Doing Well\"}]"
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        slow.start();
        // URL is swapped only around start, so the first load goes to the held server. It is
        // restored before the search, so the search goes to the usual backend.
        String direct = HomeFragment.URL, held = "http://127.0.0.1:" + slow.getAddress().getPort() + "/Vocabulary/";
        HomeFragment.URL = held;
        RevisionWordList s = start();
        HomeFragment.URL = direct;
        ((SearchView) s.findViewById(R.id.searchView)).setQuery("practice", false);
        waitFor(() -> rows().size() == 2);
        release.countDown();
        // Waits for the held request to finish, so a late answer would already have changed the
        // rows before the assertion.
        waitUntilFinished(held);
        // stop(0) closes the server with no grace delay.
        slow.stop(0);
        assertEquals(List.of("brisk|Need more practice", "eager|Need more practice"), rows());
    }

    @Test
    public void searchReplacesTheRows() {
        SearchView search = screen.findViewById(R.id.searchView);
        // "practice" occurs only in the status text, so it keeps brisk and eager.
        search.setQuery("practice", false);
        waitFor(() -> rows().size() == 2);
        assertEquals(List.of("brisk|Need more practice", "eager|Need more practice"), rows());
        search.setQuery("nothing like this", false);
        // A query matching nothing empties the list instead of keeping the previous rows.
        waitFor(() -> rows().isEmpty());
    }
}
