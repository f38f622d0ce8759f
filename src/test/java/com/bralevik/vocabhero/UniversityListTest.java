/*
 * Robolectric tests of UniversityList. Each course row opens ExamActivity with its course, type,
 * year and unit, and a failed connection shows a toast. The expected values come from ExamTest.BCS
 * and ExamTest.DU, whose first element is also the row's shown name.
 */
package com.bralevik.vocabhero;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class UniversityListTest extends AppTest {
    @Test
    public void coursesOpenTheQuestionBankWithTheirYearsAndUnits() {
        UniversityList a = Robolectric.buildActivity(UniversityList.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 2);
        String[][] expected = {ExamTest.BCS, ExamTest.DU};
        for (int i = 0; i < 2; i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tvName);
            assertEquals(expected[i][0], name.getText().toString());
            list.getChildAt(i).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(ExamActivity.class.getName(), next.getComponent().getClassName());
            // The four extras joined with | must equal the joined expected array, so each array
            // holds exactly those four values in this order.
            assertEquals(String.join("|", expected[i]), next.getStringExtra("course") + "|" + next.getStringExtra("type")
                    + "|" + next.getStringExtra("year") + "|" + next.getStringExtra("unit"));
        }
    }

    @Test
    public void noConnectionShowsAToast() {
        // Points the app at localhost port 1, so the list request fails to connect.
        HomeFragment.URL = "http://127.0.0.1:1/Vocabulary/";
        Robolectric.buildActivity(UniversityList.class).setup();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast uses a custom view, so its text is read from tvToast within that view.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast);
        assertEquals("ইন্টারনেট সংযোগ চেক করুন", text.getText().toString());
    }
}
