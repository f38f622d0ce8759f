package com.bralevik.vocabhero;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
 * Resets an account password from the phone number, a secret code and the new password; nothing is
 * sent until all three pass the local checks.
 */
public class ForgetPassword extends AppCompatActivity {

    // UI components declaration
    AppCompatButton updateBtn;
    TextInputEditText edPhone, edSCode, edPassword;
    LinearLayout contact;
    LottieAnimationView lottieAnimationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_forget_password); // Set the layout for the activity

        // Initialize UI components
        updateBtn = findViewById(R.id.updateBtn);
        edPhone = findViewById(R.id.edPhone);
        edSCode = findViewById(R.id.edSCode);
        edPassword = findViewById(R.id.edPassword);
        lottieAnimationView = findViewById(R.id.animationView); // Lottie animation for loading indication
        contact = findViewById(R.id.contract); // Layout for contacting support

        hideAnimation(); // Hide the loading animation at the start

        // Set up update button click listener
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation starts before validation, so every rejecting branch below hides it
                // again; empty fields are caught first, so the format checks never see an empty
                // string.
                showAnimation(); // Show the loading animation

                // Retrieve input data from the form
                String phone = edPhone.getText().toString();
                // The secret code is lowercased before sending, so the letter case typed does not
                // matter; the phone and password are sent as typed.
                String SCode = edSCode.getText().toString().toLowerCase(); // Convert secret code to lowercase
                String password = edPassword.getText().toString(); // Get new password

                // Check if any field is empty
                if (phone.isEmpty() || SCode.isEmpty() || password.isEmpty()) {
                    hideAnimation(); // Hide the loading animation
                    Toast.makeText(ForgetPassword.this, "সকল ফিল্ড পূরণ করতে হবে!", Toast.LENGTH_SHORT).show(); // Show error
                } else if (LoginScreen.invalidPhone(phone)) {
                    // Reached only when LoginScreen.invalidPhone returns true; the field gets the
                    // error and no request is made.
                    hideAnimation(); // Hide the loading animation
                    edPhone.setError("ভুল মোবাইল নম্বর"); // Phone number validation failed
                } else if (LoginScreen.invalidPassword(password)) {
                    hideAnimation(); // Hide the loading animation
                    Toast.makeText(ForgetPassword.this, "পাসওয়ার্ড কমপক্ষে ৬ ডিজিটের হতে হবে", Toast.LENGTH_SHORT).show(); // Password validation failed
                } else {
                    forgotPassword(phone, SCode, password); // Attempt to update the password
                }
            }
        });

        // Set up contact support click listener
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = "8801700000000"; // WhatsApp number for support
                OpenWhatsApp(number); // Open WhatsApp with the support number
            }
        });
    }

    public void forgotPassword(String phone, String SCode, String password) {
        // The script path is appended to the shared base address in HomeFragment.
        String url = HomeFragment.URL + "manage_account/forgot_password.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The server answers with a code: "1" updated, "2" no account, "0"
                        // failure; any other body only hides the animation, with no message.
                        hideAnimation(); // Hide the loading animation

                        // Handle the response from the server
                        if (response.toString().equals("1")) {
                            Toast.makeText(ForgetPassword.this, "সফলভাবে পাসওয়ার্ড আপডেট হয়েছে!", Toast.LENGTH_SHORT).show();
                        } else if (response.toString().equals("2")) {
                            Toast.makeText(ForgetPassword.this, "কোনো অ্যাকাউন্ট পাওয়া যায়নি!", Toast.LENGTH_SHORT).show();
                        } else if (response.toString().equals("0")) {
                            Toast.makeText(ForgetPassword.this, "কোনো সমস্যা হয়েছে!", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideAnimation(); // Hide the loading animation
                        HomeScreen.showToast(ForgetPassword.this, "ইন্টারনেট সংযোগ চেক করুন", R.color.red);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Prepare parameters to send to the server
                Map<String, String> data = new HashMap<>();
                // Volley sends these as a form-encoded POST body when the request is dispatched.
                data.put("phone", phone);
                data.put("scode", SCode);
                data.put("password", password);
                return data;
            }
        };
        RequestQueue queue = HomeFragment.requestQueue(this);
        queue.add(stringRequest); // Add the request to the queue
    }

    // Method to open WhatsApp with a predefined number
    private void OpenWhatsApp(String number) {
        try {
            // The number goes into the phone query parameter of the WhatsApp link, which is opened
            // with ACTION_VIEW.
            String url = "https://api.whatsapp.com/send?phone=" + number;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            // The broad catch also covers a device with no app to handle the link, showing a
            // message instead of crashing.
            Toast.makeText(this, "WhatsApp খুলতে সমস্যা হচ্ছে", Toast.LENGTH_SHORT).show();
        }
    }

    // Method to show the loading animation
    private void showAnimation() {
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.playAnimation();
    }

    // Method to hide the loading animation
    private void hideAnimation() {
        lottieAnimationView.cancelAnimation();
        lottieAnimationView.setVisibility(View.GONE);
    }
}
