/*
 * Skips the form when the "login" preferences already hold a phone; otherwise it checks the typed
 * phone and password locally, posts them to manage_account/login.php and, on a "1" reply, stores
 * the phone before opening HomeScreen. The Lottie view plays for the whole of a log-in attempt,
 * from the button tap to the server's reply or error. Every branch that ends an attempt, whether a
 * failed check, a reply or an error, calls hideAnimation, so showAnimation and hideAnimation must
 * stay paired. loadData, invalidPhone and invalidPassword are static and keep no state of their
 * own.
 */
package com.bralevik.vocabhero;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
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

/**
 * Launcher: logs in with phone and password. The phone of a successful log-in is saved in the
 * "login" preferences, so the next start goes straight to HomeScreen.
 */
public class LoginScreen extends AppCompatActivity {

    // UI components declaration
    TextInputEditText edPhone, edPassword;
    AppCompatButton loginBtn;
    TextView forgetPassword;
    LottieAnimationView lottieAnimationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Already logged in: open the home screen at once
        if (!loadData(this).isEmpty()) {
            startActivity(new Intent(LoginScreen.this, HomeScreen.class));
            finish();
            // The return skips setContentView and the findViewById calls, so on this path every
            // view field stays null and nothing below may run.
            return;
        }

        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_login_screen);

        // Initialize UI components
        edPhone = findViewById(R.id.edPhone);
        edPassword = findViewById(R.id.edPassword);
        loginBtn = findViewById(R.id.loginBtn);
        forgetPassword = findViewById(R.id.forgetPassword);
        lottieAnimationView = findViewById(R.id.animationView);

        // Hidden at start so the animation only shows while a log-in attempt is in progress.
        hideAnimation();

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started before validation, so each rejecting branch below has to hide it again;
                // a new branch without hideAnimation would leave it playing.
                showAnimation();

                String phone = edPhone.getText().toString();
                String password = edPassword.getText().toString();

                // Same checks and messages as ForgetPassword: empty fields first, then the formats
                if (phone.isEmpty() || password.isEmpty()) {
                    hideAnimation();
                    Toast.makeText(LoginScreen.this, "সকল ফিল্ড পূরণ করতে হবে!", Toast.LENGTH_SHORT).show();
                } else if (invalidPhone(phone)) {
                    hideAnimation();
                    // A bad format is marked on the field itself rather than with a toast, e.g. a
                    // 10-digit number or one starting with 02.
                    edPhone.setError("ভুল মোবাইল নম্বর");
                } else if (invalidPassword(password)) {
                    hideAnimation();
                    Toast.makeText(LoginScreen.this, "পাসওয়ার্ড কমপক্ষে ৬ ডিজিটের হতে হবে", Toast.LENGTH_SHORT).show();
                } else {
                    // Only input that passes all three checks reaches the server; the animation
                    // keeps playing until login's reply or error arrives.
                    login(phone, password);
                }
            }
        });

        forgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginScreen.this, ForgetPassword.class));
            }
        });
    }

    public void login(String phone, String password) {
        String url = HomeFragment.URL + "manage_account/login.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // "1": phone and password match an account, "0": they do not
                        hideAnimation();
                        // trim drops whitespace or newlines around the script's output, so " 1\n"
                        // still counts as a successful log-in.
                        String result = response.trim();
                        if (result.equals("1")) {
                            // Stored before leaving, so the next launch finds this phone through
                            // loadData and goes straight to HomeScreen.
                            saveData(phone);
                            startActivity(new Intent(LoginScreen.this, HomeScreen.class));
                            // finish takes the log-in screen off the back stack, so Back from
                            // HomeScreen does not return here.
                            finish();
                        } else if (result.equals("0")) {
                            Toast.makeText(LoginScreen.this, "ভুল মোবাইল নম্বর অথবা পাসওয়ার্ড!", Toast.LENGTH_SHORT).show();
                        } else {
                            // Any reply other than "1" or "0", such as a server error page, gets
                            // this general message.
                            Toast.makeText(LoginScreen.this, "কোনো সমস্যা হয়েছে!", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideAnimation();
                        HomeScreen.showToast(LoginScreen.this, "ইন্টারনেট সংযোগ চেক করুন", R.color.red);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> data = new HashMap<>();
                data.put("phone", phone);
                data.put("password", password);
                return data;
            }
        };
        RequestQueue queue = HomeFragment.requestQueue(this);
        queue.add(stringRequest);
    }

    // Saves the logged-in phone; AccountFragment clears the same file on log-out
    public void saveData(String phone) {
        SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("phone", phone);
        // commit writes synchronously, so the phone is stored before the activity finishes.
        editor.commit();
    }

    // The saved phone, or "" when nobody is logged in
    public static String loadData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        return sharedPreferences.getString("phone", "");
    }

    // Returns true when the phone is NOT valid; valid is a Bangladeshi mobile number, 11 digits starting with 01
    public static boolean invalidPhone(String phone) {
        // matches needs the whole string to fit the pattern: "01712345678" (11 digits) passes,
        // while "+8801712345678" or a 12-digit number fails.
        return phone == null || !phone.matches("01[0-9]{9}");
    }

    // Returns true when the password is NOT valid; valid is at least 6 characters
    public static boolean invalidPassword(String password) {
        // Length counts characters, so "abc123" passes and "12345" fails; there is no upper limit
        // and no rule on which characters are used.
        return password == null || password.length() < 6;
    }

    private void showAnimation() {
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.playAnimation();
    }

    /**
     * cancelAnimation stops playback before hiding, so the animation does not keep running while
     * invisible.
     */
    private void hideAnimation() {
        lottieAnimationView.cancelAnimation();
        lottieAnimationView.setVisibility(View.GONE);
    }
}
