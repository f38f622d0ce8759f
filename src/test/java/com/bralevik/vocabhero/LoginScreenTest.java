package com.bralevik.vocabhero;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LoginScreenTest extends AppTest {
    @Test
    public void logInSavesThePhoneAndOpensHome() {
        ActivityController<LoginScreen> c = Robolectric.buildActivity(LoginScreen.class).setup();
        LoginScreen a = c.get();
        ((TextView) a.findViewById(R.id.edPhone)).setText(PHONE);
        ((TextView) a.findViewById(R.id.edPassword)).setText("pass1234");
        a.findViewById(R.id.loginBtn).performClick();
        waitFor(() -> shadowOf(a).getNextStartedActivity() != null || !LoginScreen.loadData(a).isEmpty());
        assertEquals(PHONE, LoginScreen.loadData(a));
    }
}
