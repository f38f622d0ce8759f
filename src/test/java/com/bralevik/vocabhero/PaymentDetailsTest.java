/*
 * Robolectric tests of the PaymentDetails screen, opened with the id, price, day and title extras
 * that the package list passes on. open logs in, builds the activity and idles the main looper so
 * the views are read only after posted work has run. buy types a transaction id and taps the buy
 * button. It waits until backend.premiumUsers holds a request and a dialog has shown, then returns
 * the first stored request. The tests check the shown texts, the payment type spinner and copy
 * button, a coupon lowering the price, and the two cases where no new request is stored.
 */
package com.bralevik.vocabhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PaymentDetailsTest extends AppTest {
    private PaymentDetails open(String id, String price, String day, String title) {
        logIn();
        Intent start = new Intent(context(), PaymentDetails.class)
                .putExtra("id", id).putExtra("price", price).putExtra("day", day).putExtra("title", title);
        PaymentDetails screen = Robolectric.buildActivity(PaymentDetails.class, start).setup().get();
        // Runs the tasks posted during setup so the texts and spinner state read next are final.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static String text(PaymentDetails screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private Map<String, String> buy(PaymentDetails screen, String transactionId) {
        ((TextView) screen.findViewById(R.id.edNumber)).setText(transactionId);
        screen.findViewById(R.id.buyPackage).performClick();
        // Both conditions are needed because callers read the result dialog right after. Only
        // entry 0 is returned, so each test's request must be the first one stored.
        waitFor(() -> !backend.premiumUsers.isEmpty() && ShadowDialog.getLatestDialog() != null);
        return backend.premiumUsers.get(0);
    }

    @Test
    public void sendsTheTransactionAsAPendingRequest() {
        PaymentDetails screen = open("2", "499", "365", "বার্ষিক প্যাকেজ");
        assertEquals("বার্ষিক প্যাকেজ", text(screen, R.id.tvTitle));
        assertEquals("মে\u09dfাদঃ 365 দিন", text(screen, R.id.tvDuration));  // the screen writes য় as one code point
        assertEquals("499 টাকা", text(screen, R.id.tvTotal));
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView logo = screen.findViewById(R.id.logo);
        assertEquals(R.drawable.nagad, shadowOf(logo.getDrawable()).getCreatedFromResId());

        // The copy button puts the shown account number on the clipboard and confirms it with a
        // toast.
        screen.findViewById(R.id.copyView).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(screen, R.id.tvNumber), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Number copied to clipboard", ShadowToast.getTextOfLatestToast());

        Map<String, String> request = buy(screen, "TX9A7B");
        // expire_date is the run date plus the day extra, here 365 days. coupon_code holds the
        // text "no code" when no coupon was applied, and every new request has status pending.
        assertEquals(Map.of("phone", PHONE, "package_id", "2", "transaction_id", "TX9A7B", "payment_type", "Nagad",
                "coupon_code", "no code", "expire_date", LocalDate.now().plusDays(365).toString(), "status", "pending"), request);
        assertEquals("Payment request submitted. Your package will be activated after verification.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString());
    }

    @Test
    public void aCouponForThePackageTakesItsLastThreeDigitsOffThePrice() {
        // SAVE050 is first tried on package 1, where it is refused with an error toast and the
        // total stays at 99.
        PaymentDetails monthly = open("1", "99", "30", "মাসিক প্যাকেজ");
        ((TextView) monthly.findViewById(R.id.edCoupon)).setText("SAVE050");
        monthly.findViewById(R.id.applyBtn).performClick();
        waitFor(() -> "ভূল কুপন কোড".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("99 টাকা", text(monthly, R.id.tvTotal));

        PaymentDetails yearly = open("2", "499", "365", "বার্ষিক প্যাকেজ");
        ((TextView) yearly.findViewById(R.id.edCoupon)).setText("SAVE050");
        yearly.findViewById(R.id.applyBtn).performClick();
        waitFor(() -> "কুপন কোড অ্যাপ্লাই করা হলো".equals(ShadowToast.getTextOfLatestToast()));
        // On package 2 the code is accepted and its last three digits, 050, come off the price:
        // 499 − 50 = 449. The new total also appears in the description, and the coupon field is
        // disabled.
        assertEquals("449 টাকা", text(yearly, R.id.tvTotal));
        assertTrue(text(yearly, R.id.tvDes).startsWith("অবশ্যই 449 টাকা"));
        assertFalse(yearly.findViewById(R.id.edCoupon).isEnabled());
        // Once a code is applied it is sent as coupon_code in place of "no code".
        assertEquals("SAVE050", buy(yearly, "TX5C3D").get("coupon_code"));
    }

    @Test
    public void noRequestWithoutATransactionIdOrWhileAPackageIsActive() {
        PaymentDetails screen = open("1", "99", "30", "মাসিক প্যাকেজ");
        // With no transaction id typed, the tap only shows a toast and stores nothing.
        screen.findViewById(R.id.buyPackage).performClick();
        assertEquals("Add Transaction Id", ShadowToast.getTextOfLatestToast());

        // After markPaid the list ends with one entry whose status is active. The toast together
        // with a size of 1 shows that the new request was refused.
        markPaid();
        ((TextView) screen.findViewById(R.id.edNumber)).setText("TX1E2F");
        screen.findViewById(R.id.buyPackage).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("একটি প্যাকেজ কেনা আছে।"));
        assertEquals(1, backend.premiumUsers.size());
        assertEquals("active", backend.premiumUsers.get(0).get("status"));
    }
}
