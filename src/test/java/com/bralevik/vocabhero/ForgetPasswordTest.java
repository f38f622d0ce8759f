/*
 * Tests the password reset screen, reached through the login screen's forget-password link,
 * against the backend fixture's accounts. submit reaches the screen on first use in a test and
 * reuses it after, filling phone, security code and new password before pressing update. password
 * reads an account's stored password back from the backend. Server replies come later, so
 * awaitToast waits on the toast count before reading the text, while field checks are read at
 * once.
 */
package com.bralevik.vocabhero;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ForgetPasswordTest extends AppTest {
    ForgetPassword screen;

    void submit(String phone, String scode, String password) {
        if (screen == null) {
            LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
            login.findViewById(R.id.forgetPassword).performClick();
            Intent next = shadowOf(login).getNextStartedActivity();
            assertEquals(ForgetPassword.class.getName(), next.getComponent().getClassName());
            screen = Robolectric.buildActivity(ForgetPassword.class, next).setup().get();
        }
        ((TextView) screen.findViewById(R.id.edPhone)).setText(phone);
        ((TextView) screen.findViewById(R.id.edSCode)).setText(scode);
        ((TextView) screen.findViewById(R.id.edPassword)).setText(password);
        screen.findViewById(R.id.updateBtn).performClick();
    }

    String password(String phone) {
        // get throws when no account has the phone, which fails the test.
        return backend.accounts.stream().filter(a -> a.get("phone").equals(phone)).findFirst().get().get("password");
    }

    void awaitToast(int count, String text) {
        waitFor(() -> ShadowToast.shownToastCount() == count);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetsThePasswordOfTheAccount() {
        backend.accounts.add(Map.of("name", "Mita", "phone", "01822222222", "password", "secret99", "scode", "abcd"));
        // The second account's code abcd is matched by ABcd, so the code comparison is expected to
        // ignore case.
        submit(PHONE, "1234", "newpass9");
        awaitToast(1, "সফলভাবে পাসওয়ার্ড আপডেট হয়েছে!");
        submit("01822222222", "ABcd", "fresh123");
        awaitToast(2, "সফলভাবে পাসওয়ার্ড আপডেট হয়েছে!");
        assertEquals("newpass9", password(PHONE));
        assertEquals("fresh123", password("01822222222"));
    }

    @Test
    public void noAccountOrFailureIsShown() {
        // A wrong code reports no account and leaves the password at pass1234.
        submit(PHONE, "9999", "newpass9");
        awaitToast(1, "কোনো অ্যাকাউন্ট পাওয়া যায়নি!");
        // Calling forgotPassword directly with an empty code skips the field checks that would
        // stop it, to reach the failure reply.
        screen.forgotPassword(PHONE, "", "newpass9");
        awaitToast(2, "কোনো সমস্যা হয়েছে!");
        // The loading animation must be hidden after a failure.
        assertEquals(View.GONE, screen.findViewById(R.id.animationView).getVisibility());
        assertEquals("pass1234", password(PHONE));
    }

    @Test
    public void fieldChecksStopTheReset() {
        submit(PHONE, "", "newpass9");
        assertEquals("সকল ফিল্ড পূরণ করতে হবে!", ShadowToast.getTextOfLatestToast());
        // Ten digits fail the phone check, which shows a field error rather than a toast.
        submit("0171111111", "1234", "newpass9");
        assertEquals("ভুল মোবাইল নম্বর", ((TextView) screen.findViewById(R.id.edPhone)).getError().toString());
        // Five characters fall short of the six-character minimum.
        submit(PHONE, "1234", "new12");
        assertEquals("পাসওয়ার্ড কমপক্ষে ৬ ডিজিটের হতে হবে", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.animationView).getVisibility());
    }
}
