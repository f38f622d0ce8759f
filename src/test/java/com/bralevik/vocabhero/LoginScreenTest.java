/*
 * Tests LoginScreen against the backend fixture: a good log in saves the phone and opens
 * HomeScreen, a saved log in skips the form, and bad input or a failed server keeps the user out.
 * submit builds a fresh screen each time, fills phone and password and presses log in. The static
 * invalidPhone, invalidPassword and loadData are also checked directly.
 */
package com.bralevik.vocabhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginScreenTest extends AppTest {
    static LoginScreen submit(String phone, String password) {
        LoginScreen a = Robolectric.buildActivity(LoginScreen.class).setup().get();
        ((TextView) a.findViewById(R.id.edPhone)).setText(phone);
        ((TextView) a.findViewById(R.id.edPassword)).setText(password);
        a.findViewById(R.id.loginBtn).performClick();
        return a;
    }

    @Test
    public void logInSavesThePhoneAndOpensHome() {
        backend.accounts.add(Map.of("name", "Mita", "phone", "01822222222", "password", "secret99", "scode", "77"));
        for (String[] acc : new String[][] {{PHONE, "pass1234"}, {"01822222222", "secret99"}}) {
            // Clearing the login preferences makes each pass start logged out, so loadData returns
            // the phone just saved.
            context().getSharedPreferences("login", 0).edit().clear().commit();
            LoginScreen a = submit(acc[0], acc[1]);
            // The screen finishing marks that the server reply was handled.
            waitFor(a::isFinishing);
            assertEquals(HomeScreen.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertEquals(acc[0], LoginScreen.loadData(a));
        }
    }

    @Test
    public void aLoggedInUserGoesStraightHome() {
        // After logIn the screen forwards to HomeScreen during setup, with no click.
        logIn();
        LoginScreen a = Robolectric.buildActivity(LoginScreen.class).setup().get();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void wrongPasswordOrNoServerKeepsTheUserOut() {
        // One character more than the stored password is refused.
        LoginScreen a = submit(PHONE, "pass12345");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("ভুল মোবাইল নম্বর অথবা পাসওয়ার্ড!", ShadowToast.getTextOfLatestToast());
        // Pointing the shared base URL at port 1 on localhost makes the second attempt fail to
        // reach a server.
        HomeFragment.URL = "http://127.0.0.1:1/Vocabulary/";
        a.findViewById(R.id.loginBtn).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        // This message uses HomeScreen's coloured custom toast, so the text is read from tvToast
        // in the toast's view.
        assertEquals("ইন্টারনেট সংযোগ চেক করুন",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast)).getText().toString());
        // Neither failure starts a screen or saves the phone.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("", LoginScreen.loadData(a));
    }

    @Test
    public void fieldChecksStopTheLogIn() {
        // Both accepted phones are 11 digits starting 01; ten or twelve digits, another prefix, a
        // letter, a plus sign and null are each rejected.
        assertFalse(LoginScreen.invalidPhone(PHONE));
        assertFalse(LoginScreen.invalidPhone("01999999999"));
        for (String bad : new String[] {null, "0171111111", "017111111111", "02711111111", "0171111111a", "+8801711111"})
            assertTrue(bad, LoginScreen.invalidPhone(bad));
        // Six characters pass and five fail; null counts as invalid.
        assertFalse(LoginScreen.invalidPassword("123456"));
        assertTrue(LoginScreen.invalidPassword("12345"));
        assertTrue(LoginScreen.invalidPassword(null));

        submit("", "pass1234");
        assertEquals("সকল ফিল্ড পূরণ করতে হবে!", ShadowToast.getTextOfLatestToast());
        // A ten-digit number shows its error on the phone field.
        LoginScreen a = submit("1711111111", "pass1234");
        assertEquals("ভুল মোবাইল নম্বর", ((TextView) a.findViewById(R.id.edPhone)).getError().toString());
        submit(PHONE, "pass1");
        assertEquals("পাসওয়ার্ড কমপক্ষে ৬ ডিজিটের হতে হবে", ShadowToast.getTextOfLatestToast());
    }
}
