/*
 * Holds the shared ExamActivity fixtures and helpers, and tests the custom exam, its timer, its
 * result dialog and the answer marks on rows. open builds the activity from a course's extras and
 * keeps its controller in a static field so a test can recreate the screen. sheet, pick, row and
 * question drive dialogs and the RecyclerView, idling the main looper so clicks and scrolls take
 * effect before a view is read. BCS and DU give the four extras in order: course, type,
 * comma-separated years and comma-separated units. Row indexes passed to pick follow the order of
 * those strings, and marks are read back as drawable resource ids.
 */
package com.bralevik.vocabhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ExamTest extends AppTest {
    static final String[] BCS = {"BCS Preliminary", "bcs", "46,45,44,43,42,41,40", ""};
    /**
     * Years run newest first, so pick index 0 is 2024 and index 6 is 2018.
     */
    static final String[] DU = {"Dhaka University", "varsity", "2024,2023,2022,2021,2020,2019,2018", "A Unit,B Unit"};
    /**
     * Static so tests can reach the controller of the last open call; each open overwrites it.
     */
    static ActivityController<ExamActivity> controller;

    /** ExamActivity as UniversityList starts it for a course, for the logged-in user, once the premium check and the first questions are in. */
    static ExamActivity open(String[] course) {
        logIn();
        Intent i = new Intent(context(), ExamActivity.class).putExtra("course", course[0])
                .putExtra("type", course[1]).putExtra("year", course[2]).putExtra("unit", course[3]);
        controller = Robolectric.buildActivity(ExamActivity.class, i);
        ExamActivity a = controller.setup().get();
        // The screen counts as ready only once message is set and row 0 shows text; question gives
        // an empty string while row 0 is unbound.
        waitFor(() -> a.message != null && !question(a, 0).isEmpty());
        return a;
    }

    /**
     * Scrolls first because RecyclerView binds holders only near the visible area, and idles so
     * the layout pass runs; the result is null for a position that does not exist.
     */
    static ExamActivityAdapter.ViewHolder row(ExamActivity a, int i) {
        a.recyclerView.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idle();
        return (ExamActivityAdapter.ViewHolder) a.recyclerView.findViewHolderForAdapterPosition(i);
    }

    /**
     * An empty string rather than null lets waitFor conditions call equals or startsWith before
     * the list is bound.
     */
    static String question(ExamActivity a, int i) {
        ExamActivityAdapter.ViewHolder h = row(a, i);
        return h == null ? "" : h.tvQuestion.getText().toString();
    }

    /** Clicks a sheet's button, ticks the given rows of the list dialog it opens and presses OK. */
    static void pick(Dialog sheet, int button, int... rows) {
        sheet.findViewById(button).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Rows are clicked once each, in the given order; in a multi-choice list a repeated index
        // would untick the row again.
        for (int r : rows) d.getListView().performItemClick(null, r, r);
        // The choices take effect only when OK is pressed, and the idle afterwards runs any work
        // the OK handler posted.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns whatever dialog is latest after the click, so the opener must show its dialog during
     * the click itself.
     */
    static Dialog sheet(View opener) {
        opener.performClick();
        return ShadowDialog.getLatestDialog();
    }

    static String shown(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * A hidden icon counts as 0, so a drawable left set on an invisible icon is not reported as a
     * mark.
     */
    static int res(ImageView v) {
        return v.getVisibility() == View.VISIBLE ? shadowOf(v.getDrawable()).getCreatedFromResId() : 0;
    }

    @Test
    public void customExamCountsAnswersAndResultMarksEachPick() {
        ExamActivity a = open(DU);
        Dialog s = sheet(a.customExamBtn);
        pick(s, R.id.bcsNoBtn, 0, 1, 2, 3, 4);  // 2024 to 2020
        pick(s, R.id.selectSubjectBtn, 0, 1); // A Unit, B Unit
        s.findViewById(R.id.examBtn).performClick();
        // Five years and both units give six questions here; the wait ends once row 5 shows the
        // 2020 antonym question.
        waitFor(() -> question(a, 5).equals("6. Antonym of 'expand'? [ 2020 ]"));
        assertEquals(View.VISIBLE, a.timeLay.getVisibility());
        // In exam mode explanations stay hidden until the result.
        assertEquals(View.GONE, row(a, 0).tvDescription.getVisibility());
        row(a, 0).rdOptionC.performClick(); // 30, right
        row(a, 1).rdOptionB.performClick(); // timid, wrong: courageous (A)
        row(a, 2).rdOptionA.performClick(); // salt, wrong
        a.submitBtn.performClick();         // three skipped
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        // The result shows counts as decimals: one right (row 0), two wrong (rows 1 and 2) and
        // three skipped out of six.
        assertEquals("1.0 2.0 3.0", shown(d, R.id.tvCorrect) + " " + shown(d, R.id.tvWrong) + " " + shown(d, R.id.tvSkipped));

        // See result turns the list into review mode, where letter backgrounds and icons mark the
        // answers.
        d.findViewById(R.id.seeResultBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ExamActivityAdapter.ViewHolder r = row(a, 1);
        assertEquals(R.drawable.correct_answer_bg, shadowOf(r.tvA.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.wrong_answer_bg, shadowOf(r.tvB.getBackground()).getCreatedFromResId());
        // Row 1 marks its answer A as correct and the wrong pick B as wrong; row 0, answered
        // right, shows only the correct icon on C.
        assertEquals(icons(R.drawable.correct, R.drawable.wrong, 0, 0), icons(r));
        assertEquals(icons(0, 0, R.drawable.correct, 0), icons(row(a, 0)));
        r = row(a, 3);
        // Skipped row 3 still marks its answer, and its explanation is visible again.
        assertEquals(icons(0, 0, R.drawable.correct, 0), icons(r));
        assertEquals("ব্যাখ্যাঃ\nGo, went, gone.", r.tvDescription.getText().toString());
        row(a, 0).videoBtn.performClick(); // the result's video buttons open the video dialog too
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.youtubePlayerView).isShown());
    }

    /**
     * Arrays.toString makes expected and actual icon lists comparable as strings, such as [x, y,
     * 0, 0].
     */
    static String icons(int... res) {
        return Arrays.toString(res);
    }

    /** The icons a row shows beside options A to D, 0 where none. */
    static String icons(ExamActivityAdapter.ViewHolder r) {
        return icons(res(r.icon1), res(r.icon2), res(r.icon3), res(r.icon4));
    }

    @Test
    public void timeOutEndsTheExamWithTheResult() {
        ExamActivity a = open(BCS);
        Dialog s = sheet(a.customExamBtn);
        pick(s, R.id.bcsNoBtn, 0, 1);
        pick(s, R.id.durationBtn, 0); // 1 minute
        s.findViewById(R.id.examBtn).performClick();
        waitFor(() -> question(a, 1).startsWith("2. Antonym of 'ancient'?"));
        row(a, 0).rdOptionB.performClick(); // scarce, wrong
        // idleFor advances the looper clock, running the timer's posted ticks; 30 of the 60
        // seconds leaves 00:00:30 or just under.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(a.tvTimer.getText().toString().matches("00:00:(29|30)")); // less the few ms the host's frames took
        // Another 31 seconds passes the minute, so the timer hits zero and the result opens with
        // no submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("00:00:00", a.tvTimer.getText().toString());
        Dialog d = ShadowDialog.getLatestDialog();
        // Out of the two questions, one was picked wrong and one skipped.
        assertEquals("0.0 1.0 1.0", shown(d, R.id.tvCorrect) + " " + shown(d, R.id.tvWrong) + " " + shown(d, R.id.tvSkipped));
        d.findViewById(R.id.cancelBtn).performClick();
        // Cancel on the result ends the activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void aResultOpenWhenTheScreenIsRecreatedCloses() {
        ExamActivity a = open(BCS);
        // Submitting with nothing answered opens the result, which the test expects as a fragment
        // tagged result.
        a.submitBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity; controller.get then returns the new
        // instance.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("result"));
    }

    @Test
    public void rowsOfALongYearMarkOnlyTheirOwnAnswerAndATimeOutHidesTheLoading() {
        for (int i = 1; i <= 8; i++) { // more than the screen holds, answers D, D, D, A, A, A, B, C
            // Each added question copies the first fixture question and renames its options with
            // letter and number, such as a3 to d3 for i = 3.
            Map<String, String> q = new HashMap<>(backend.questions.get(0));
            for (String o : new String[]{"a", "b", "c", "d"}) q.put("option_" + o, o + i);
            // The answer is the option text: for i = 4 the letter is 'a', giving a4, which
            // assertMarks reads as index 0.
            q.put("answer", "dddaaabc".charAt(i - 1) + "" + i);
            q.put("year", "39");
            backend.questions.add(q);
        }
        ExamActivity a = open(new String[]{"BCS Preliminary", "bcs", "39", ""});
        // Reading mode marks each answer with option_circle_correct and no wrong pick; eight rows
        // force scrolling, so holders bound again must not keep an earlier row's marks.
        for (int i = 0; i < 8; i++) assertMarks(a, i, R.drawable.option_circle_correct, -1);
        Dialog s = sheet(a.customExamBtn);
        pick(s, R.id.durationBtn, 0); // 1 minute
        s.findViewById(R.id.examBtn).performClick();
        waitFor(() -> question(a, 7).startsWith("8. "));
        row(a, 0).rdOptionA.performClick(); // wrong: d1
        // 61 seconds passes the one-minute limit and ends the exam.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.GONE, a.lottieAnimationView.getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.seeResultBtn).performClick();
        // Only row 0 has a wrong pick, at index 0, while its answer d1 sits at index 3.
        for (int i = 0; i < 8; i++) assertMarks(a, i, R.drawable.correct_answer_bg, i == 0 ? 0 : -1);
    }

    /** Row i marks its answer, and the given wrong pick (-1 for none), and nothing else. */
    static void assertMarks(ExamActivity a, int i, int answerBg, int wrong) {
        ExamActivityAdapter.ViewHolder r = row(a, i);
        // The answer's first character gives the option index, for example 'c' - 'a' = 2.
        int answer = a.bcsQuestionList.get(i).getAnswer().charAt(0) - 'a';
        TextView[] letters = {r.tvA, r.tvB, r.tvC, r.tvD};
        int[] icons = new int[4];
        for (int j = 0; j < 4; j++) {
            // The answer's letter takes answerBg, the wrong pick wrong_answer_bg and the rest the
            // plain circle; a wrong equal to the answer is ignored because the answer branch comes
            // first.
            int bg = j == answer ? answerBg : j == wrong ? R.drawable.wrong_answer_bg : R.drawable.option_circle;
            assertEquals(bg, shadowOf(letters[j].getBackground()).getCreatedFromResId());
            // Marked letters use white text and plain ones text_color.
            int color = bg == R.drawable.option_circle ? R.color.text_color : R.color.white;
            assertEquals(context().getColor(color), letters[j].getCurrentTextColor());
            icons[j] = j == answer ? R.drawable.correct : j == wrong ? R.drawable.wrong : 0;
        }
        // The message names the row, so a failure shows which position kept stale marks.
        assertEquals("row " + i, icons(icons), icons(r));
    }
}
