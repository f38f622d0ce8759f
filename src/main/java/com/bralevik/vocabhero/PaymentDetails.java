/*
 * Shows a purchasable package whose id, price, duration and title arrive as Intent extras, lets
 * the user pick a mobile payment method, optionally checks a coupon with the server, and submits a
 * purchase request with a transaction id. onCreate reads the extras and wires the listeners. The
 * apply button leads to applyCoupon, which rewrites the shown total when the server answers
 * "found". The buy button leads to addPackage, which opens the success dialog on "inserted". Every
 * request is bracketed by showAnimation and hideAnimation, and the fields price, days, packageId
 * and payment_type are shared between the listeners and the request builders.
 */
package com.bralevik.vocabhero;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

public class PaymentDetails extends AppCompatActivity {

    /**
     * Order here is the spinner order, and these exact labels must match the equals checks in
     * onItemSelected, because the chosen label is also sent as payment_type.
     */
    String[] payment_method = {"Bkash", "Nagad", "Rocket", "Cellfin"};
    Spinner spinner;
    ArrayAdapter<String> adapter;
    ImageView logo, copyView;
    EditText edCoupon;
    AppCompatButton applyBtn, buyPackage;
    TextInputEditText edNumber;
    TextView tvNumber, tvTitle, tvDuration, tvTotal, tvDesc;
    /**
     * Set only by the spinner listener; addPackage sends whatever label it last held.
     */
    String payment_type;
    /**
     * Parsed once from the Intent; price is the base that a coupon discount is subtracted from,
     * and days feeds the expiry date calculation.
     */
    int price, days;
    /**
     * Filled just before a purchase, either with the typed coupon text or with the "no code"
     * marker.
     */
    String packageId, title, couponCode;
    LottieAnimationView lottieAnimationView;
    CurrentDate currentDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_payment_details);

        spinner = findViewById(R.id.spinner);
        logo = findViewById(R.id.logo);
        tvDesc = findViewById(R.id.tvDes);
        edCoupon = findViewById(R.id.edCoupon);
        applyBtn = findViewById(R.id.applyBtn);
        copyView = findViewById(R.id.copyView);
        buyPackage = findViewById(R.id.buyPackage);
        edNumber = findViewById(R.id.edNumber);
        tvNumber = findViewById(R.id.tvNumber);
        tvTitle = findViewById(R.id.tvTitle);
        tvDuration = findViewById(R.id.tvDuration);
        tvTotal = findViewById(R.id.tvTotal);
        lottieAnimationView = findViewById(R.id.animationView);

        currentDate = new CurrentDate();
        // Hidden at start so the loader is visible only while a request is pending.
        hideAnimation();

        Intent intent = getIntent();
        packageId = intent.getStringExtra("id");
        // Integer.parseInt throws NumberFormatException if the "price" or "day" extra is missing
        // or not numeric, so the caller must pass both as digit strings.
        price = Integer.parseInt(intent.getStringExtra("price"));
        days = Integer.parseInt(intent.getStringExtra("day"));
        title = intent.getStringExtra("title");

        tvTitle.setText(title);
        // Escaped literals wrap the number of days; the same pattern is used for the price texts
        // below.
        tvDuration.setText("\u09ae\u09c7\u09df\u09be\u09a6\u0983 " + days + " \u09a6\u09bf\u09a8");
        tvTotal.setText(price + " \u099f\u09be\u0995\u09be");
        tvDesc.setText("\u0985\u09ac\u09b6\u09cd\u09af\u0987 " + price + " \u099f\u09be\u0995\u09be \u09b8\u09c7\u09a8\u09cd\u09a1\u09ae\u09be\u09a8\u09bf \u0995\u09b0\u09ac\u09c7\u09a8\u0964 \u0995\u09ae \u099f\u09be\u0995\u09be \u09aa\u09be\u09a0\u09be\u09b2\u09c7 \u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c \u099a\u09be\u09b2\u09c1 \u0995\u09b0\u09be \u09b9\u09ac\u09c7 \u09a8\u09be\u0964 \u099f\u09be\u0995\u09be \u09aa\u09be\u09a0\u09be\u09a8\u09cb\u09b0 \u09aa\u09b0\u09c7 \u099f\u09cd\u09b0\u09be\u09a8\u099c\u09c7\u0995\u09b8\u09a8 \u0986\u0987\u09a1\u09bf \u09a8\u09bf\u099a\u09c7 \u09a6\u09bf\u09a4\u09c7 \u09b9\u09ac\u09c7\u0964");

        // Anonymous subclass restyles both the collapsed spinner view and each dropdown row; text1
        // is the TextView inside the built-in simple_spinner layouts.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, payment_method) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(android.R.id.text1);
                textView.setTextColor(getResources().getColor(R.color.dark_blue));
                textView.setTypeface(null, Typeface.BOLD);
                // The plain float overload of setTextSize is in sp.
                textView.setTextSize(22);
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                view.setBackgroundColor(getResources().getColor(R.color.white));
                TextView textView = view.findViewById(android.R.id.text1);
                textView.setTextColor(getResources().getColor(R.color.black));
                return view;
            }
        };

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Kept as the string label rather than the position, so the value sent to the
                // server is the visible name.
                payment_type = parent.getItemAtPosition(position).toString();

                // A label matching none of these branches leaves the previous logo in place.
                if (payment_type.equals("Bkash")) {
                    logo.setImageResource(R.drawable.bkash);
                } else if (payment_type.equals("Nagad")) {
                    logo.setImageResource(R.drawable.nagad);
                } else if (payment_type.equals("Cellfin")) {
                    logo.setImageResource(R.drawable.cellfin);
                } else if (payment_type.equals("Rocket")) {
                    logo.setImageResource(R.drawable.rocket);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown before the request; both the response and error callbacks of applyCoupon
                // hide it again.
                showAnimation();
                // Sends the raw field text, even when empty; the server's answer decides validity.
                applyCoupon(edCoupon.getText().toString(), packageId);
            }
        });

        buyPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAnimation();

                // The transaction id is the only required input, and it is checked locally before
                // any network call.
                if (edNumber.getText().toString().isEmpty()) {
                    hideAnimation();
                    Toast.makeText(PaymentDetails.this, "Add Transaction Id", Toast.LENGTH_SHORT).show();
                } else {
                    if (edCoupon.getText().toString().isEmpty()) {
                        // The server receives this marker instead of an empty string when no
                        // coupon was typed.
                        couponCode = "no code";
                    } else {
                        couponCode = edCoupon.getText().toString();
                    }

                    // Phone comes from the saved login preferences ("" if none was saved), and the
                    // expiry date is computed from the package's day count.
                    addPackage(
                            loadPhone(PaymentDetails.this),
                            currentDate.getExpireDate(days), packageId, edNumber.getText().toString(), couponCode, payment_type
                    );
                }
            }
        });

        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever payment number the layout currently shows, not a value held in
                // code.
                String number = tvNumber.getText().toString();

                ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("copied_number", number);
                clipboard.setPrimaryClip(clip);

                Toast.makeText(v.getContext(), "Number copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts the coupon and package id as form fields. The body is compared exactly with "found"
     * and "not found"; any other body only hides the animation.
     */
    public void applyCoupon(String coupon, String id) {
        String url = HomeFragment.URL + "package/apply_coupon.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideAnimation();

                if (response.toString().equals("found")) {
                    // the last three characters of the coupon are the discount amount
                    int discount = Integer.parseInt(coupon.substring(coupon.length() - 3, coupon.length()));
                    // With price 500 and discount 50, total = 450. The result is only displayed
                    // and is not clamped or stored in price.
                    int total = price - discount;

                    tvTotal.setText(total + " \u099f\u09be\u0995\u09be");
                    tvDesc.setText("\u0985\u09ac\u09b6\u09cd\u09af\u0987 " + total + " \u099f\u09be\u0995\u09be \u09b8\u09c7\u09a8\u09cd\u09a1\u09ae\u09be\u09a8\u09bf \u0995\u09b0\u09ac\u09c7\u09a8\u0964 \u0995\u09ae \u099f\u09be\u0995\u09be \u09aa\u09be\u09a0\u09be\u09b2\u09c7 \u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c \u099a\u09be\u09b2\u09c1 \u0995\u09b0\u09be \u09b9\u09ac\u09c7 \u09a8\u09be\u0964 \u099f\u09be\u0995\u09be \u09aa\u09be\u09a0\u09be\u09a8\u09cb\u09b0 \u09aa\u09b0\u09c7 \u099f\u09cd\u09b0\u09be\u09a8\u099c\u09c7\u0995\u09b8\u09a8 \u0986\u0987\u09a1\u09bf \u09a8\u09bf\u099a\u09c7 \u09a6\u09bf\u09a4\u09c7 \u09b9\u09ac\u09c7\u0964");

                    // Locks the coupon text after a successful check, so the code later sent by
                    // addPackage is the one that was verified.
                    edCoupon.setEnabled(false);
                    Toast.makeText(PaymentDetails.this, "\u0995\u09c1\u09aa\u09a8 \u0995\u09cb\u09a1 \u0985\u09cd\u09af\u09be\u09aa\u09cd\u09b2\u09be\u0987 \u0995\u09b0\u09be \u09b9\u09b2\u09cb", Toast.LENGTH_SHORT).show();

                } else if (response.toString().equals("not found")) {
                    Toast.makeText(PaymentDetails.this, "\u09ad\u09c2\u09b2 \u0995\u09c1\u09aa\u09a8 \u0995\u09cb\u09a1", Toast.LENGTH_SHORT).show();

                }
            }
        }, new Response.ErrorListener() {
            // Runs on network failures or non-success HTTP replies, not on unexpected body text.
            @Override
            public void onErrorResponse(VolleyError error) {
                hideAnimation();
                HomeScreen.showToast(
                        PaymentDetails.this,
                        "\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09b8\u0982\u09af\u09cb\u0997 \u099a\u09c7\u0995 \u0995\u09b0\u09c1\u09a8",
                        R.color.red
                );
            }
        }) {
            // Volley uses this map as the form-encoded POST body; the keys must match what the
            // server script reads.
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("coupon", coupon);
                map.put("id", id);
                return map;
            }
        };

        // Uses the queue provided by HomeFragment rather than creating one per request.
        RequestQueue requestQueue = HomeFragment.requestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Posts the purchase as six form fields. The server's answer selects the feedback: "inserted"
     * shows the dialog, "exists_active" and "updated" show toasts, and anything else only stops
     * the loader.
     */
    public void addPackage(String phone, String expire_date, String package_id, String transaction_id, String coupon, String payment_type) {

        String url = HomeFragment.URL + "package/add_premium_user.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideAnimation();

                // Only this outcome counts as a new purchase and opens the success dialog.
                if (response.toString().equals("inserted")) {
                    showDialog();
                } else if (response.toString().equals("exists_active")) {
                    Toast.makeText(PaymentDetails.this, "\u098f\u0995\u099f\u09bf \u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c \u0995\u09c7\u09a8\u09be \u0986\u099b\u09c7\u0964" +
                            " \u09ae\u09c7\u09df\u09be\u09a6 \u09b6\u09c7\u09b7 \u09b9\u09b2\u09c7 \u0986\u09ac\u09be\u09b0 \u0995\u09bf\u09a8\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8\u0964", Toast.LENGTH_SHORT).show();
                } else if (response.toString().equals("updated")) {
                    Toast.makeText(PaymentDetails.this, "\u09b0\u09bf\u0995\u09c1\u09df\u09c7\u09b8\u09cd\u099f \u098f\u0995\u09ac\u09be\u09b0 \u09aa\u09be\u09a0\u09be\u09a8\u09cb \u09b9\u09df\u09c7\u099b\u09c7!", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any request failure hides the loader first so the screen stays usable, then
                // shows a red toast.
                hideAnimation();
                HomeScreen.showToast(
                        PaymentDetails.this,
                        "\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09b8\u0982\u09af\u09cb\u0997 \u099a\u09c7\u0995 \u0995\u09b0\u09c1\u09a8",
                        R.color.red
                );
            }
        }) {
            // All six values are captured from addPackage's arguments when it is called, so later
            // edits to the fields do not change a request already queued.
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("phone", phone);
                map.put("expire_date", expire_date);
                map.put("package_id", package_id);
                map.put("transaction_id", transaction_id);
                map.put("coupon_code", coupon);
                map.put("payment_type", payment_type);
                return map;
            }
        };

        RequestQueue requestQueue = HomeFragment.requestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Reads the "phone" entry from the "login" preferences and returns "" when it was never
     * stored.
     */
    public String loadPhone(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        return sharedPreferences.getString("phone", "");
    }

    /**
     * Makes the loader visible before starting playback so the animation is seen from its start.
     */
    private void showAnimation() {
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.playAnimation();
    }

    /**
     * Stops playback before hiding, so a GONE view is not left animating.
     */
    private void hideAnimation() {
        lottieAnimationView.cancelAnimation();
        lottieAnimationView.setVisibility(View.GONE);
    }

    /**
     * Builds a new Dialog on each call; the close button only dismisses it and leaves the activity
     * open.
     */
    public void showDialog() {
        Dialog dialog = new Dialog(this);

        // Inflated with a null parent, so the root's layout params from XML are not applied; the
        // width is set separately below.
        View view = LayoutInflater.from(this).inflate(R.layout.payment_success_layout, null, false);
        Button closeBtn = view.findViewById(R.id.closeBtn);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        // Called after setContentView and before show, so the width applies to the window that is
        // about to appear.
        WordMeaningTest.setDialogWidth(dialog);
        dialog.show();
    }
}
