/*
 * Tests HomeScreen's bottom bar, which shows one fragment in frameLayout per tab, its package
 * extra, the home tab's links and the static showToast helper. open logs in first and builds the
 * screen from the given intent. tab idles the main looper so pending fragment transactions finish
 * before the current fragment is read.
 */
package com.bralevik.vocabhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeScreenTest extends AppTest {
    static HomeScreen open(Intent intent) {
        logIn();
        return Robolectric.buildActivity(HomeScreen.class, intent).setup().get();
    }

    static Fragment tab(HomeScreen a) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    @Test
    public void bottomBarSwitchesTabs() {
        HomeScreen a = open(new Intent(context(), HomeScreen.class));
        assertTrue(tab(a) instanceof HomeFragment);
        // bar and tabs are parallel arrays: each click must show the class at the same index, and
        // home comes last to check the way back.
        int[] bar = {R.id.performanceLay, R.id.course_packageLay, R.id.profileLay, R.id.homeLay};
        Class<?>[] tabs = {Performance.class, Package.class, AccountFragment.class, HomeFragment.class};
        for (int i = 0; i < bar.length; i++) {
            a.findViewById(bar[i]).performClick();
            Fragment f = tab(a);
            assertEquals(tabs[i], f.getClass());
            // The fragment's view must be the frame's first child, proving the tab is attached and
            // not only added.
            assertEquals(f.getView(), ((android.view.ViewGroup) a.findViewById(R.id.frameLayout)).getChildAt(0));
            if (f instanceof Performance) waitFor(() -> ((Performance) f).message != null); // its answer needs the tab attached
        }
    }

    @Test
    public void packageExtraOpensThePackageTab() {
        // An id extra of package starts on the Package tab.
        HomeScreen a = open(new Intent(context(), HomeScreen.class).putExtra("id", "package"));
        assertTrue(tab(a) instanceof Package);
    }

    @Test
    public void homeTabOpensVocabularyAndQuestionBank() {
        HomeScreen a = open(new Intent(context(), HomeScreen.class));
        a.findViewById(R.id.wordLay).performClick();
        // getNextStartedActivity removes the intent it returns, so the second check reads the
        // question bank's intent.
        assertEquals(VocabularyList.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.qbLay).performClick();
        assertEquals(UniversityList.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showToastShowsTheColouredCustomToast() {
        HomeScreen a = open(new Intent(context(), HomeScreen.class));
        String[] texts = {"নতুন ওয়ার্ডপ্যাক খুলেছে!", "ইন্টারনেট সংযোগ চেক করুন"};
        int[] colors = {R.color.confirmation, R.color.red};
        for (int i = 0; i < texts.length; i++) {
            HomeScreen.showToast(a, texts[i], colors[i]);
            View v = ShadowToast.getLatestToast().getView();
            assertEquals(texts[i], ((TextView) v.findViewById(R.id.tvToast)).getText().toString());
            // The toast background is a ColorDrawable of the given color resource.
            assertEquals(a.getColor(colors[i]), ((ColorDrawable) v.getBackground()).getColor());
        }
        // A null context shows no toast, so the count stays at 2, and the call must not throw.
        HomeScreen.showToast(null, "x", R.color.red);
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
