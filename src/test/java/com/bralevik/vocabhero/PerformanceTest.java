/*
 * Robolectric tests of the Performance tab inside HomeScreen and of the PerformanceView screen it
 * leads to. openTab logs in, taps the performance tab and waits until frameLayout holds the
 * Performance fragment with two word lists. A row tap depends on a package check that answers
 * later, so tapUntil repeats the tap inside waitFor until the expected outcome appears. An unpaid
 * user gets the buy dialog, and a user marked paid before openTab gets a started PerformanceView.
 * PerformanceView is then checked on its own for the two screens it opens with its list id.
 */
package com.bralevik.vocabhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class PerformanceTest extends AppTest {
    private HomeScreen openTab() {
        logIn();
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.findViewById(R.id.performanceLay).performClick();
        // list is null until the Performance fragment occupies frameLayout, so the null check
        // keeps rows from running too early.
        waitFor(() -> list(home) != null && rows(list(home)).size() == 2);
        assertEquals(List.of("Daily Words|6\nশব্দ", "Academic Words|6\nশব্দ"), rows(list(home)));
        return home;
    }

    /** Taps the row until the package check has answered (before it, the tab asks to tap again). */
    private static void tapUntil(HomeScreen home, int row, BooleanSupplier done) {
        // Each poll taps again and only then asks done, so the loop stops on the first tap that
        // got an answer.
        waitFor(() -> {
            list(home).getChildAt(row).performClick();
            return done.getAsBoolean();
        });
    }

    private static RecyclerView list(HomeScreen home) {
        Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // Any other fragment, or none, in frameLayout yields null.
        return tab instanceof Performance ? tab.getView().findViewById(R.id.recyclerView) : null;
    }

    private static List<String> rows(RecyclerView rv) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            l.add(((TextView) rv.getChildAt(i).findViewById(R.id.tvName)).getText() + "|"
                    + ((TextView) rv.getChildAt(i).findViewById(R.id.tvWordCount)).getText());
        }
        return l;
    }

    @Test
    public void unpaidUserGetsTheBuyDialogWhoseButtonOpensPackages() {
        HomeScreen home = openTab();
        tapUntil(home, 0, () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("আপনার কোনো প্যাকেজ কেনা নাই। নতুন প্যাকেজ কিনতে নিচের বাটনে ক্লিক করুন।",
                ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        // The unpaid tap starts no activity; only the dialog appears.
        assertNull(shadowOf(home).getNextStartedActivity());
        // closeBtn acts as the dialog's buy button: it switches frameLayout to the Package
        // fragment and dismisses the dialog.
        dialog.findViewById(R.id.closeBtn).performClick();
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof Package);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void paidUserOpensPerformanceViewOfTheTappedList() {
        markPaid();
        HomeScreen home = openTab();
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        tapUntil(home, 1, () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PerformanceView.class.getName(), next.getComponent().getClassName());
        // The second row is list id 2, passed with its name.
        assertEquals("2", next.getStringExtra("id"));
        assertEquals("Academic Words", next.getStringExtra("name"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void performanceViewOpensRevisionAndStoryOfItsList() {
        // Started directly, without logIn. Each of the two layouts passes the list id on under the
        // key wordlist_id.
        Intent start = new Intent(context(), PerformanceView.class).putExtra("id", "3").putExtra("name", "BCS Words");
        PerformanceView view = Robolectric.buildActivity(PerformanceView.class, start).setup().get();
        view.findViewById(R.id.revisionLay).performClick();
        Intent revision = shadowOf(view).getNextStartedActivity();
        assertEquals(RevisionWordList.class.getName(), revision.getComponent().getClassName());
        assertEquals("3", revision.getStringExtra("wordlist_id"));
        view.findViewById(R.id.storyLay).performClick();
        Intent story = shadowOf(view).getNextStartedActivity();
        assertEquals(StoryMode.class.getName(), story.getComponent().getClassName());
        assertEquals("3", story.getStringExtra("wordlist_id"));
    }
}
