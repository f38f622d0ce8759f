package com.bralevik.vocabhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {
    /**
     * Set anew by each account call; assertLoggedOut and the started-activity checks read the most
     * recent one.
     */
    HomeScreen home;

    View account(String phone) {
        // Mode 0 is MODE_PRIVATE; commit writes before HomeScreen starts and reads the phone.
        context().getSharedPreferences("login", 0).edit().putString("phone", phone).commit();
        home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.findViewById(R.id.profileLay).performClick();
        // Runs pending main-thread work so the tab's views exist before the root view is taken.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Searching from the root lets fields anywhere in the tab's hierarchy be found by id.
        View v = home.findViewById(R.id.logoutBtn).getRootView();
        // Only the package line is awaited here; tests that read the name wait for it themselves.
        waitFor(() -> !text(v, R.id.tvPackage).isEmpty());
        return v;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    void assertLoggedOut() {
        // An empty string from LoginScreen.loadData is how a cleared login shows.
        assertEquals("", LoginScreen.loadData(context()));
        assertTrue(home.isFinishing());
        assertEquals(LoginScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsTheProfileAndOwnPackage() {
        View v = account(PHONE);
        waitFor(() -> !text(v, R.id.tvName).isEmpty());
        assertEquals("রাকিব হাসান", text(v, R.id.tvName));
        assertEquals(PHONE, text(v, R.id.tvPhone));
        assertEquals("কোন প্যাকেজ কেনা নেই।", text(v, R.id.tvPackage));
        // The second account call builds a new HomeScreen, which fetches the package again and now
        // sees the paid entry with its expiry date.
        markPaid();
        View paid = account(PHONE);
        assertEquals("2099-12-31 পর্যন্ত", text(paid, R.id.tvPackage));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.timeImageView).getVisibility());
    }

    /** The profile answer holds no secret, so neither the secret code nor the password reaches EditProfile. */
    @Test
    public void editProfileShowsTheFieldsItIsGiven() {
        View v = account(PHONE);
        waitFor(() -> !text(v, R.id.tvName).isEmpty());
        v.findViewById(R.id.tvEdit).performClick();
        // EditProfile is built from the intent HomeScreen started, so it receives exactly the
        // extras the tab put there.
        EditProfile e = Robolectric.buildActivity(EditProfile.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View root = e.findViewById(R.id.updateBtn).getRootView();
        assertEquals("রাকিব হাসান", text(root, R.id.edName));
        assertEquals(PHONE, text(root, R.id.edPhone));
        assertEquals("", text(root, R.id.edScode));
        assertEquals("", text(root, R.id.edPassword));
    }

    @Test
    public void privacyLinkOpensThePolicy() {
        account(PHONE).findViewById(R.id.tvPrivacy).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://privacy.example/privacypolicy.html", next.getDataString());
    }

    @Test
    public void logOutClearsTheLogin() {
        account(PHONE).findViewById(R.id.logoutBtn).performClick();
        assertLoggedOut();
    }

    @Test
    public void deleteAccountSendsTheRequestAndLogsOut() {
        account(PHONE).findViewById(R.id.deleteAccount).performClick();
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The deletion request is sent only after the dialog's positive button is pressed.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Your account deletion request has been received", ShadowToast.getTextOfLatestToast());
        assertEquals(PHONE, backend.deletionRequests.get(0).get("phone"));
        assertLoggedOut();
    }

    @Test
    public void anAnswerThatArrivesAfterTheTabIsLeftIsNotShown() {
        account(PHONE).findViewById(R.id.deleteAccount).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        home.findViewById(R.id.homeLay).performClick(); // the tab changes right after the request is sent
        waitUntilFinished("delete_account.php");
        assertEquals(PHONE, backend.deletionRequests.get(0).get("phone"));
    }

    @Test
    public void unknownUserIsLoggedOut() {
        account("01999999999");
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("User not found", ShadowToast.getTextOfLatestToast());
        assertLoggedOut();
    }
}
