/*
 * Drives the WordPack screen under Robolectric and checks which packs it lists, which are locked,
 * which dialog a locked or unpaid pack shows, and which screen a pack's button opens. start builds
 * the activity from a list id and name and counts adapter change notifications into the shared
 * changes array. open then waits until those notifications, the screen's message and the second
 * row have all arrived. The tests read rows through item and follow clicks through clickStart and
 * assertOpens, so start or open must run before any of them.
 */
package com.bralevik.vocabhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * logIn, waitFor, backend, PHONE, markPaid and context are not declared here; they come from
 * AppTest.
 */
public class WordPackTest extends AppTest {
    /** How often the adapter of the screen started last was told its lists changed. */
    int[] changes;

    /**
     * The observer is registered after create, when the adapter exists, but before start and
     * resume, so none of the notifications from the loads those steps trigger are missed. It
     * counts into its own captured array, so a later start that replaces changes keeps the
     * counters of earlier screens separate.
     */
    WordPack start(String listId, String name) {
        logIn();
        Intent i = new Intent(context(), WordPack.class).putExtra("id", listId).putExtra("name", name);
        ActivityController<WordPack> c = Robolectric.buildActivity(WordPack.class, i).create();
        int[] count = changes = new int[1];
        c.get().wordPackAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                count[0]++;
            }
        });
        return c.start().resume().visible().get();
    }

    WordPack open(String listId, String name) {
        WordPack a = start(listId, name);
        // onResume and the premium check each fetch the packs, then the unlock list; each arrival notifies the adapter
        waitFor(() -> changes[0] == 4 && a.message != null && item(a, 1) != null);
        return a;
    }

    /**
     * Gives null while the row at pos has no bound view holder, which is why the waits check it
     * before any row is read.
     */
    static View item(WordPack a, int pos) {
        RecyclerView.ViewHolder h = ((RecyclerView) a.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    /**
     * The row must be bound, or item gives null and this throws; the result is null when the click
     * started no activity.
     */
    static Intent clickStart(WordPack a, int pos) {
        item(a, pos).findViewById(R.id.button).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * extras alternate key and value: "name", "Pack 1" checks that the extra "name" equals "Pack
     * 1".
     */
    static void assertOpens(Intent next, Class<?> screen, String... extras) {
        assertEquals(screen.getName(), next.getComponent().getClassName());
        for (int k = 0; k < extras.length; k += 2) assertEquals(extras[k + 1], next.getStringExtra(extras[k]));
    }

    @Test
    public void firstPackOpensItsEvaluation() {
        WordPack a = open("2", "Academic Words");
        assertEquals("Academic Words", ((TextView) a.findViewById(R.id.title)).getText().toString());
        assertEquals("Pack 2", ((TextView) item(a, 1).findViewById(R.id.tvName)).getText().toString());
        assertOpens(clickStart(a, 0), EvaluationScreen.class, "name", "Pack 1", "wordpack_id", "3", "wordlist_id", "2");
    }

    @Test
    public void aPackOpensWhenItOrThePackBeforeIsUnlocked() {
        // unlocked pair (list, pack) -> is Pack 2 of list 1 open?
        Map<String, Boolean> cases = Map.of("", false, "1,1", true, "1,2", true, "2,1", false);
        for (Map.Entry<String, Boolean> c : cases.entrySet()) {
            // Cleared on each pass because Map.of gives no fixed order, and one case's unlock must
            // not carry into the next.
            backend.unlocks.clear();
            String[] u = c.getKey().split(",");
            if (u.length == 2) backend.unlocks.add(Map.of("wordlist_id", u[0], "wordpack_id", u[1], "phone", PHONE));
            WordPack a = open("1", "Daily Words");
            assertEquals(View.VISIBLE, item(a, 0).findViewById(R.id.button).getVisibility());
            // The key is the assertion message, so a failure names its case.
            assertEquals(c.getKey(), c.getValue(), item(a, 1).findViewById(R.id.button).getVisibility() == View.VISIBLE);
            assertEquals(c.getKey(), !c.getValue(), item(a, 1).findViewById(R.id.lockLay).getVisibility() == View.VISIBLE);
            if (c.getValue()) continue;
            item(a, 1).findViewById(R.id.lockLay).performClick();
            Dialog guide = ShadowDialog.getLatestDialog();
            assertTrue(guide.isShowing());
            assertEquals("আগের ওয়ার্ডপ্যাকটির দুটি পরীক্ষাতেই ৬০% এর উপরে নম্বর পেলে এই ওয়ার্ডপ্যাকটি খুলবে",
                    ((TextView) guide.findViewById(R.id.tvMessage)).getText().toString());
        }
    }

    @Test
    public void packsShowWhenTheUnlockListFails() {
        HomeFragment.URL += "gone/"; // the premium check and the unlock list fail; the packs come from URL_ADMIN
        WordPack a = start("1", "Daily Words");
        // Only the pack list arrives here, so just one notification is awaited, along with the two
        // toasts.
        waitFor(() -> changes[0] == 1 && ShadowToast.shownToastCount() == 2 && item(a, 1) != null);
        assertEquals("Pack 2", ((TextView) item(a, 1).findViewById(R.id.tvName)).getText().toString());
        // Without the unlock list, Pack 2 is still listed but stays locked.
        assertEquals(View.VISIBLE, item(a, 1).findViewById(R.id.lockLay).getVisibility());
    }

    @Test
    public void laterPacksNeedPremium() {
        // Unlocking Pack 1 opens Pack 2 by the rule tested above, so the buy dialog below comes
        // only from the missing premium.
        backend.unlocks.add(Map.of("wordlist_id", "1", "wordpack_id", "1", "phone", PHONE));
        WordPack a = open("1", "Daily Words");
        item(a, 1).findViewById(R.id.button).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        assertEquals("আপনার কোনো প্যাকেজ কেনা নাই। নতুন প্যাকেজ কিনতে নিচের বাটনে ক্লিক করুন।",
                ((TextView) buy.findViewById(R.id.tvMessage)).getText().toString());
        // Closing the buy dialog starts HomeScreen with id "package" and finishes this screen.
        buy.findViewById(R.id.closeBtn).performClick();
        assertOpens(shadowOf(a).getNextStartedActivity(), HomeScreen.class, "id", "package");
        assertTrue(a.isFinishing());

        markPaid();
        // A new screen is opened after markPaid so that the premium check runs again.
        WordPack paid = open("1", "Daily Words");
        assertOpens(clickStart(paid, 1), EvaluationScreen.class, "name", "Pack 2", "wordpack_id", "2", "wordlist_id", "1");
    }
}
