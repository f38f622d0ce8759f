/*
 * Drives ExamActivity in reading mode, where every row already shows its ticked answer and
 * explanation, and checks the filter sheet, the premium limit on years, the report dialog and the
 * video dialog. Each test opens the Dhaka University course through ExamTest.open. It works the
 * sheets through ExamTest.sheet and pick, which click an opener and tick rows of the list dialog
 * it shows, and reads rows back through row and question. Lists rebuilt after Apply or after
 * starting an exam are checked inside waitFor conditions rather than read at once. The backend
 * fixture supplies the questions and collects the reports.
 */
package com.bralevik.vocabhero;

import static com.bralevik.vocabhero.ExamTest.BCS;
import static com.bralevik.vocabhero.ExamTest.DU;
import static com.bralevik.vocabhero.ExamTest.open;
import static com.bralevik.vocabhero.ExamTest.pick;
import static com.bralevik.vocabhero.ExamTest.question;
import static com.bralevik.vocabhero.ExamTest.row;
import static com.bralevik.vocabhero.ExamTest.sheet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.lifecycle.LifecycleRegistry;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ExamReadingTest extends AppTest {
    @Test
    public void readingShowsAnswersAndTheFilterPicksYearsAndUnit() {
        ExamActivity a = open(DU);
        assertEquals("Dhaka University", a.tvTitle.getText().toString());
        // Row 0 is the 2024 arithmetic question; its answer radio is already checked and its
        // explanation is a fixed heading line, a newline, then the text.
        ExamActivityAdapter.ViewHolder r = row(a, 0);
        assertEquals("1. What is 5 x 6? [ 2024 ]", r.tvQuestion.getText().toString());
        assertTrue(r.rdOptionC.isChecked());
        assertEquals("ব্যাখ্যাঃ\n5 times 6 is 30.", r.tvDescription.getText().toString());

        // The sheet's list rows follow the order of the DU year and unit strings, so the indexes
        // passed to pick map straight onto those values.
        Dialog s = sheet(a.filterBtn);
        pick(s, R.id.selectSubjectBtn, 1); // B Unit
        pick(s, R.id.bcsNoBtn, 0, 2);      // 2024, 2022
        s.findViewById(R.id.applyBtn).performClick();
        // Waiting on row 1 proves the filtered list holds both picked years, newest first, with
        // numbering restarted at 1.
        waitFor(() -> question(a, 1).equals("2. Past tense of 'go'? [ 2022 ]"));
        assertEquals("1. Synonym of 'brave'? [ 2024 ]", question(a, 0));
        assertEquals(View.GONE, row(a, 0).videoBtn.getVisibility()); // no_video
        r = row(a, 1);
        // In reading mode the answer stays checked but disabled, so it cannot be changed by
        // tapping.
        assertTrue(r.rdOptionC.isChecked() && !r.rdOptionC.isEnabled());
        assertEquals(View.VISIBLE, r.videoBtn.getVisibility());
    }

    @Test
    public void onlyTheFirstFiveYearsWithoutPremium() {
        ExamActivity a = open(DU);
        Dialog s = sheet(a.filterBtn);
        pick(s, R.id.bcsNoBtn, 5); // 2019, the sixth year
        s.findViewById(R.id.applyBtn).performClick();
        // Without premium, Apply on a year past index 4 shows this toast instead of filtering.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("প্রিমিয়াম"));
        // Clearing recorded toasts keeps the next assertion from matching the first toast.
        ShadowToast.reset();
        s = sheet(a.customExamBtn);
        // An allowed year (index 0) mixed with a blocked one (index 5) still refuses the whole
        // exam: the timer stays hidden and row 0 is unchanged.
        pick(s, R.id.bcsNoBtn, 0, 5);
        s.findViewById(R.id.examBtn).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("প্রিমিয়াম"));
        assertEquals(View.GONE, a.timeLay.getVisibility());
        assertEquals("1. What is 5 x 6? [ 2024 ]", question(a, 0));

        // A fresh activity is opened after markPaid because open's condition waits on the premium
        // check, which the first activity has already made.
        markPaid();
        ExamActivity paid = open(DU);
        s = sheet(paid.filterBtn);
        pick(s, R.id.bcsNoBtn, 5);
        s.findViewById(R.id.applyBtn).performClick();
        waitFor(() -> question(paid, 0).equals("1. Boiling point of water at sea level? [ 2019 ]"));
        s = sheet(paid.customExamBtn);
        pick(s, R.id.bcsNoBtn, 6); // 2018
        pick(s, R.id.selectSubjectBtn, 1);
        s.findViewById(R.id.examBtn).performClick();
        waitFor(() -> question(paid, 0).equals("1. 'Honest' শব্দের বাংলা কী? [ 2018 ]"));
        assertEquals(View.VISIBLE, paid.timeLay.getVisibility());
    }

    @Test
    public void reportReachesTheBackend() {
        ExamActivity a = open(DU);
        // The first report uses the options reason and the second the explanation reason; they
        // become the two type strings expected below.
        report(a, 0, R.id.rdTwo, "Option C is right");
        Dialog s = sheet(a.filterBtn);
        pick(s, R.id.bcsNoBtn, 1, 2, 3); // 2023 to 2021, A Unit: two questions
        s.findViewById(R.id.applyBtn).performClick();
        waitFor(() -> question(a, 1).startsWith("2. Square root of 81?"));
        report(a, 1, R.id.rdThree, "Explain more");
        // Waiting on the report count avoids comparing while the second report is still in flight.
        waitFor(() -> backend.reports.size() == 2);
        // The expected date is today's ISO form, so a run crossing midnight between report and
        // check would mismatch.
        String today = LocalDate.now().toString();
        // List equality is order-sensitive, so the backend must receive the reports in click
        // order; ids 8 and 12 are those of the reported rows.
        assertEquals(List.of(
                Map.of("question_id", "8", "course", "Dhaka University", "type", "problem in options", "explanation", "Option C is right", "date", today),
                Map.of("question_id", "12", "course", "Dhaka University", "type", "problem in explanation", "explanation", "Explain more", "date", today)),
                backend.reports);
        waitFor(() -> "Report submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Reports row i through its more button: ticks the reason radio, types the comment and
     * submits, then requires the dialog to have closed.
     */
    static void report(ExamActivity a, int i, int reason, String comment) {
        row(a, i).moreImageBtn.performClick();
        // The report dialog is taken as the latest dialog, so nothing else may open one between
        // the click and this line.
        Dialog d = ShadowDialog.getLatestDialog();
        ((RadioButton) d.findViewById(reason)).setChecked(true);
        ((TextView) d.findViewById(R.id.edComment)).setText(comment);
        d.findViewById(R.id.reportBtn).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void videoButtonCuesTheQuestionsVideo() {
        ExamActivity a = open(DU);
        // The observer count before opening is kept to compare after the dialog closes.
        int observers = ((LifecycleRegistry) a.getLifecycle()).getObserverCount();
        row(a, 0).videoBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        // The player loads once the network is up and its page reports ready; the host plays both parts.
        ConnectivityManager cm = context().getSystemService(ConnectivityManager.class);
        // Each registered network callback is invoked by hand with the active network.
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) cb.onAvailable(cm.getActiveNetwork());
        shadowOf(Looper.getMainLooper()).idle();
        // The player view wraps its WebView, so web searches the view tree for it.
        WebView web = web(d.findViewById(R.id.youtubePlayerView));
        ((YouTubePlayerBridge) shadowOf(web).getJavascriptInterface("YouTubePlayerBridge")).sendReady();
        shadowOf(Looper.getMainLooper()).idle();
        // Cueing prepares the video at start time 0.0 without starting playback.
        assertEquals("javascript:cueVideo('Q24duaVid08',0.0)", shadowOf(web).getLastLoadedUrl());
        d.findViewById(R.id.closeBtn).performClick();
        assertFalse(d.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(observers, ((LifecycleRegistry) a.getLifecycle()).getObserverCount()); // the closed player is not kept
    }

    /**
     * Depth-first search for the first WebView in v's subtree, in child order; null when there is
     * none, including when v itself is null.
     */
    static WebView web(View v) {
        if (v instanceof WebView) return (WebView) v;
        // The instanceof test in the loop condition ends the loop at once for leaf views, so
        // getChildCount runs only on ViewGroups.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = web(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }
}
