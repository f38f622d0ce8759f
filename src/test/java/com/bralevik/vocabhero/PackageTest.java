/*
 * Robolectric test of the package list that HomeScreen shows when started with the extra id set to
 * "package". It logs in and waits until the RecyclerView has two rows, then checks each row's
 * title, price and duration text. It then taps the second row and reads the PaymentDetails intent
 * that the tap launches. rows is polled inside waitFor because the list fills only after its data
 * has arrived.
 */
package com.bralevik.vocabhero;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PackageTest extends AppTest {
    /**
     * Measures the RecyclerView and lays it out at 1000 by 3000 so it creates and binds its child
     * rows without a real window, then flattens each row to title|price|duration.
     */
    private static List<String> rows(RecyclerView rv) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            l.add(((TextView) rv.getChildAt(i).findViewById(R.id.tvTitle)).getText() + "|"
                    + ((TextView) rv.getChildAt(i).findViewById(R.id.tvprice)).getText() + "|"
                    + ((TextView) rv.getChildAt(i).findViewById(R.id.tvDuration)).getText());
        }
        return l;
    }

    @Test
    public void listsThePackagesAndOneOpensItsPayment() {
        logIn();
        Intent start = new Intent(context(), HomeScreen.class).putExtra("id", "package");
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, start).setup().get();
        RecyclerView rv = home.findViewById(R.id.recyclerView);
        waitFor(() -> rows(rv).size() == 2);
        assertEquals(List.of("মাসিক প্যাকেজ|99 টাকা|মেয়াদঃ 30 দিন", "বার্ষিক প্যাকেজ|499 টাকা|মেয়াদঃ 365 দিন"), rows(rv));
        // The second row is package id 2, so the extras carry "2", "499" and "365" as strings
        // along with its title.
        rv.getChildAt(1).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PaymentDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));
        assertEquals("499", next.getStringExtra("price"));
        assertEquals("365", next.getStringExtra("day"));
        assertEquals("বার্ষিক প্যাকেজ", next.getStringExtra("title"));
    }
}
