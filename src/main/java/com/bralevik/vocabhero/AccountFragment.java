/*
 * Shows the signed-in user's account screen: it loads the name, phone and bought package from the
 * server and offers log out, account deletion and a privacy page. onCreateView finds the views,
 * starts both fetches with the phone string that LoginScreen.loadData returns, and sets the click
 * handlers. Each server answer arrives in a Volley listener and writes into the shared view
 * fields. Log out, deletion and a "User not found" answer end the same way: clearData empties the
 * "login" preferences, the task is finished and LoginScreen is started, while showAnimation and
 * hideAnimation toggle one Lottie view as the loading indicator.
 */
package com.bralevik.vocabhero;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields are assigned in onCreateView, so every method below needs it to have run first;
 * strName and strPhone are filled by the profile answer and read by the edit handler.
 */
public class AccountFragment extends Fragment {
    AppCompatButton logoutBtn, deleteAccount;
    TextView tvName, tvPhone, tvEdit, tvPackage, tvPrivacy;
    /**
     * strScode and strPassword are only ever set to empty strings in this class, so EditProfile
     * receives empty values for them.
     */
    String strName, strPhone, strScode, strPassword;
    LottieAnimationView lottieAnimationView;
    ImageView timeImageView;

    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_account, container, false);

        logoutBtn = view.findViewById(R.id.logoutBtn);
        tvName = view.findViewById(R.id.tvName);
        tvPhone = view.findViewById(R.id.tvPhone);
        lottieAnimationView = view.findViewById(R.id.animationView);
        tvEdit = view.findViewById(R.id.tvEdit);
        tvPackage = view.findViewById(R.id.tvPackage);
        deleteAccount = view.findViewById(R.id.deleteAccount);
        tvPrivacy = view.findViewById(R.id.tvPrivacy);
        timeImageView = view.findViewById(R.id.timeImageView);

        // Hiding edit profile option
        tvEdit.setVisibility(View.GONE);

        // Both requests start at once and run side by side; whichever answer arrives first hides
        // the loading animation, even while the other is still pending.
        fetchProfileData(LoginScreen.loadData(getActivity()));
        fetchPersonalPackage(LoginScreen.loadData(getActivity()));

        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clearData runs first because it needs getActivity(); the task is then finished
                // and a fresh LoginScreen started, so the user lands on login with no stored
                // session.
                clearData();
                getActivity().finishAffinity();
                startActivity(new Intent(getActivity(), LoginScreen.class));
            }
        });

        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://privacy.example/privacypolicy.html";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });

        deleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion asks for confirmation first: only the positive button sends the
                // request, and the negative one just closes the dialog.
                new AlertDialog.Builder(getActivity())
                        .setTitle("অ্যাকাউন্ট ডিলেটের অনুরোধ:")
                        .setMessage("অ্যাকাউন্ট মুছে ফেলতে \"অ্যাকাউন্ট ডিলেট করুন\" বাটনে ক্লিক করুন।" +
                                " আপনার অ্যাকাউন্টটি ৩০ দিনের মধ্যে স্থায়ীভাবে মুছে ফেলা হবে।\n\n" +
                                "অনুরোধ বাতিল করতে চাইলে সাপোর্টে যোগাযোগ করুন।")
                        .setPositiveButton("অ্যাকাউন্ট ডিলেট করুন", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The animation is shown before the request so it covers the wait
                                // until deleteAccount's listener hides it.
                                showAnimation();
                                deleteAccount(LoginScreen.loadData(getActivity()));
                            }
                        })
                        .setNegativeButton("বাতিল করুন", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .show();
            }
        });

        // Users cannot reach this while tvEdit stays GONE; the extra keys must match the ones
        // EditProfile reads.
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), EditProfile.class);
                intent.putExtra("name", strName);
                intent.putExtra("phone", strPhone);
                intent.putExtra("scode", strScode);
                intent.putExtra("password", strPassword);
                startActivity(intent);
            }
        });

        // The offsets are in pixels relative to the image's own place, so it moves from where it
        // sits to 30 px above.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0, // fromXDelta
                0, // toXDelta
                0, // fromYDelta
                -30); // toYDelta
        // With REVERSE and INFINITE, the upward leg takes 500 ms and the way back another 500 ms,
        // so the image bobs once per second without end.
        translateAnimation.setDuration(500); // Animation duration
        translateAnimation.setRepeatCount(Animation.INFINITE); // Repeat forever
        translateAnimation.setRepeatMode(Animation.REVERSE); // Repeat mode: reverse to create oscillating effect

        // Start the animation
        timeImageView.startAnimation(translateAnimation);

        return view;
    }

    /**
     * Removes every key in the "login" preferences, not only the phone; commit writes
     * synchronously, so the store is already empty when the caller finishes the activity and opens
     * LoginScreen.
     */
    public void clearData() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear(); // Clears all preferences
        editor.commit(); // Applies changes
    }

    /**
     * Posts the phone as a JSON body and expects a JSON answer with status, data and message
     * fields.
     */
    public void fetchProfileData(String phone) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
        } catch (JSONException e) {
            // Rethrown unchecked, so a failure here stops the method before any request is queued.
            throw new RuntimeException(e);
        }

        String url = HomeFragment.URL + "manage_account/fetch_profileinfo.php";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The user has left this tab: there is no activity to show the answer in
                if (getActivity() == null) return;
                tvEdit.setEnabled(true);
                hideAnimation();

                try {
                    // Any status other than "success" whose message is not exactly "User not
                    // found" changes nothing; a missing status or message key throws and ends in
                    // the parsing-error toast.
                    if (response.getString("status").equals("success")) {
                        JSONObject jsonObject = response.getJSONObject("data");
                        // The data object must hold both name and phone, otherwise the
                        // JSONException path shows the parsing toast and the views keep their old
                        // text.
                        strName = jsonObject.getString("name");
                        strPhone = jsonObject.getString("phone");
                        // The secret code and password stay on the server; an answer that still
                        // holds them is not kept
                        strScode = "";
                        strPassword = "";

                        tvName.setText(strName + "");
                        tvPhone.setText(strPhone + "");
                    } else if (response.getString("message").equals("User not found")) {
                        String message = response.getString("message");
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                        // The account no longer exists on the server, so the user is sent to login
                        // and the stored session is cleared before the task closes.
                        getActivity().startActivity(new Intent(getActivity(), LoginScreen.class));

                        clearData();
                        getActivity().finishAffinity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Parsing error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server failure the name and phone views keep whatever text they
                // had.
                hideAnimation();
                HomeScreen.showToast(getContext(),"ইন্টারনেট সংযোগ চেক করুন",R.color.red);
            }
        });

        RequestQueue requestQueue = HomeFragment.requestQueue(getActivity());
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Sends the phone as a form field through getParams and reads the whole answer as plain text.
     */
    public void fetchPersonalPackage(String phone) {
        showAnimation();
        String url = HomeFragment.URL+"package/fetch_personal_package.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideAnimation();

                // Only the exact text "No record found" means no package; any other answer is
                // shown as the end of the package period with a fixed suffix, and the clock image
                // is made visible.
                if (response.toString().equals("No record found")){
                    tvPackage.setText("কোন প্যাকেজ কেনা নেই।");

                }else {
                    tvPackage.setText(response.toString()+" পর্যন্ত");
                    timeImageView.setVisibility(View.VISIBLE);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideAnimation();
                HomeScreen.showToast(getContext(),"ইন্টারনেট সংযোগ চেক করুন",R.color.red);
            }
        }){
            @NonNull
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("phone",phone);
                return map;
            }
        };
        RequestQueue requestQueue = HomeFragment.requestQueue(getContext());
        requestQueue.add(stringRequest);
    }

    /**
     * The server's reply text is shown as is, and whatever it says, the local session is then
     * cleared and the user is sent to login.
     */
    public void deleteAccount(final String phone) {
        showAnimation();
        String url = HomeFragment.URL+"manage_account/delete_account.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) return;
                hideAnimation();
                Toast.makeText(getContext(), ""+response.toString(), Toast.LENGTH_SHORT).show();

                clearData();
                getActivity().finishAffinity();
                startActivity(new Intent(getActivity(), LoginScreen.class));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure nothing is cleared, so the user stays signed in and can try again.
                hideAnimation();
                HomeScreen.showToast(getContext(),"ইন্টারনেট সংযোগ চেক করুন",R.color.red);
            }
        }){
            @NonNull
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("phone",phone);
                return map;
            }
        };
        RequestQueue requestQueue = HomeFragment.requestQueue(getContext());
        requestQueue.add(stringRequest);
    }

    /**
     * There is no count of pending requests: the animation stays visible only until the next
     * hideAnimation call, from whichever request answers first.
     */
    private void showAnimation() {
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.playAnimation();
    }

    private void hideAnimation() {
        lottieAnimationView.cancelAnimation();
        lottieAnimationView.setVisibility(View.GONE);
    }
}
