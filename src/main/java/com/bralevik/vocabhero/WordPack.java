/*
 * Shows the word packs of one word list and decides, from a server premium check, whether tapping
 * a pack opens its evaluation or a buy-package dialog. Start-up runs a chain of Volley requests:
 * checkPackage posts the date and phone, stores the trimmed reply in message, then calls
 * fetchWordPack, whose success handler in turn triggers fetchUnlockList. Both lists are owned here
 * but handed by reference to WordPackAdapter, so each fetch clears and refills them in place and
 * then notifies the adapter. The loading animation is shown by the pack fetch and the premium
 * check and hidden when their responses or errors arrive.
 */
package com.bralevik.vocabhero;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordPack extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * Rows for the adapter, each a map with keys name, id and wordlist_id; the adapter holds this
     * same list object, so it is cleared and refilled rather than replaced.
     */
    List<HashMap<String, String>> wordPackList = new ArrayList<>();
    /**
     * Scratch map field shared by both response parsers; each parsed row gets a fresh instance
     * before it is added.
     */
    HashMap<String, String> hashMap;
    WordPackAdapter wordPackAdapter;
    /**
     * Word list whose packs are shown, read from the launching intent's id extra and reused by
     * onResume.
     */
    String wordListId;
    String name;
    TextView tvTitle;
    LottieAnimationView lottieAnimationView;
    /**
     * Trimmed reply of the premium check; stays null until checkPackage succeeds, and the click
     * handler compares it with two exact server strings.
     */
    String message;
    CurrentDate currentDate;
    /**
     * Pairs of wordlist_id and wordpack_id the user has unlocked, shared with the adapter to
     * decide which rows are open.
     */
    List<HashMap<String, String>> unlockWordPackList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_word_pack);
        recyclerView = findViewById(R.id.recyclerView);
        lottieAnimationView = findViewById(R.id.animationView);
        tvTitle = findViewById(R.id.title);
        currentDate = new CurrentDate();

        Intent intent = getIntent();
        wordListId = intent.getStringExtra("id");
        name = intent.getStringExtra("name");

        tvTitle.setText(name);

        // The adapter receives these two list objects themselves, so the later clear-and-fill in
        // the fetch callbacks appears after notifyDataSetChanged.
        wordPackAdapter = new WordPackAdapter(this, wordPackList, unlockWordPackList);
        recyclerView.setAdapter(wordPackAdapter);
        RecyclerView.LayoutManager mManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mManager);

        // Only reached for rows after the first; the adapter opens the first pack directly.
        wordPackAdapter.setOnItemClick(new WordPackAdapter.OnItemClick() {
            @Override
            public void onItemClick(String wordpack_id, String wordlist_id, String name) {
                // A null message means the premium check has not answered yet or failed, so the
                // user is asked to tap again instead of being sent anywhere.
                if (message == null) {
                    Toast.makeText(WordPack.this, "আবার ক্লিক করুন...", Toast.LENGTH_SHORT).show();
                } else {
                    // A reply other than the two known strings falls through both branches, and
                    // the tap does nothing.
                    if (message.equals("Premium access is valid.")) {
                        Intent intent = new Intent(WordPack.this, EvaluationScreen.class);
                        intent.putExtra("name", name);
                        intent.putExtra("wordpack_id", wordpack_id);
                        intent.putExtra("wordlist_id", wordlist_id);
                        startActivity(intent);
                    } else if (message.equals("No valid premium access found.")) {
                        showBuyPackageDialog();
                    }
                }
            }
        });

        // Starts the request chain; the pack list itself is loaded from this check's success
        // handler.
        checkPackage(currentDate.getCurrentDate(), LoginScreen.loadData(this));

    }

    /**
     * Posts a JSON array holding one object with wordlist_id and rebuilds wordPackList from the
     * returned array of objects with id and name.
     */
    public void fetchWordPack(String wordListId) {
        showAnimation();
        String url = HomeFragment.URL_ADMIN + "fetch_word_pack.php";

        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("wordlist_id", wordListId);
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, url, jsonArray, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                wordPackList.clear();
                // The unlock list is re-requested on every pack response so lock state is
                // refreshed with the packs; the phone falls back to an empty string when none is
                // stored.
                fetchUnlockList(loadPhone(WordPack.this));

                hideAnimation();
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject1 = response.getJSONObject(i);
                        String id = jsonObject1.getString("id");
                        String name = jsonObject1.getString("name");

                        hashMap = new HashMap<>();
                        hashMap.put("name", name);
                        hashMap.put("id", id);
                        // wordlist_id comes from the method argument, not the response, so every
                        // row carries the list it was requested for.
                        hashMap.put("wordlist_id", wordListId);
                        wordPackList.add(hashMap);
                    } catch (JSONException e) {
                        // A row without id or name makes getString throw, and the rethrow leaves
                        // the callback with an unchecked exception.
                        throw new RuntimeException(e);
                    }
                }
                wordPackAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideAnimation();
                HomeScreen.showToast(WordPack.this, "ইন্টারনেট সংযোগ চেক করুন", R.color.red);

            }
        });

        RequestQueue requestQueue = HomeFragment.requestQueue(this);
        requestQueue.add(jsonArrayRequest);

    }

    /**
     * Posts an array holding one object with the phone and replaces unlockWordPackList with the
     * returned pairs; it leaves the animation alone on success because the pack response already
     * hid it.
     */
    public void fetchUnlockList(String phone) {
        String url = HomeFragment.URL + "unlock_wordpack/fetch_unlock_list.php";

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsonObject);

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, url, jsonArray, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                unlockWordPackList.clear();
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject1 = response.getJSONObject(i);
                        String wordlist_id = jsonObject1.getString("wordlist_id");
                        String wordpack_id = jsonObject1.getString("wordpack_id");

                        hashMap = new HashMap<>();
                        hashMap.put("wordlist_id", wordlist_id);
                        hashMap.put("wordpack_id", wordpack_id);
                        unlockWordPackList.add(hashMap);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                wordPackAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideAnimation();
                HomeScreen.showToast(WordPack.this, "ইন্টারনেট সংযোগ চেক করুন", R.color.red);
            }
        });
        RequestQueue requestQueue = HomeFragment.requestQueue(this);
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Sends date and phone as form parameters and keeps the trimmed text reply in message for the
     * click handler.
     */
    public void checkPackage(String currentDate, String phone) {
        String URL = HomeFragment.URL + "package/package_check.php";

        showAnimation();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Trimming keeps the exact equals checks working when the reply carries
                // surrounding whitespace or a trailing newline.
                message = response.trim();
                // Packs are loaded whatever the reply says; only a failed request skips loading
                // them here.
                fetchWordPack(wordListId);
                // A no-access reply also reports the phone to the expire endpoint, whose reply is
                // ignored.
                if (message.equals("No valid premium access found.")) {

                    expireUser(phone);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideAnimation();
                HomeScreen.showToast(WordPack.this, "ইন্টার্নেট সংযোগ চেক করুন", R.color.red);
            }
        }) {
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("date", currentDate);
                params.put("phone", phone);
                return params;
            }
        };
        RequestQueue requestQueue = HomeFragment.requestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Posts the phone as a form parameter; success does nothing, and only a network error is
     * surfaced, as a toast.
     */
    public void expireUser(String phone) {
        String url = HomeFragment.URL + "package/expire_user.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideAnimation();
                HomeScreen.showToast(WordPack.this, "ইন্টারনেট সংযোগ চেক করুন", R.color.red);
            }
        }) {
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("phone", phone);
                return params;
            }
        };
        RequestQueue requestQueue = HomeFragment.requestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Reuses the payment-success layout with a cross image and buy-package text; its button goes
     * to HomeScreen with id extra package and finishes this activity, and outside touches do not
     * dismiss it.
     */
    private void showBuyPackageDialog() {
        Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.payment_success_layout, null, false);

        Button closeBtn = view.findViewById(R.id.closeBtn);
        TextView tvMessage = view.findViewById(R.id.tvMessage);
        ImageView imageView = view.findViewById(R.id.imageView);

        tvMessage.setText("আপনার কোনো প্যাকেজ কেনা নাই। নতুন প্যাকেজ কিনতে নিচের বাটনে ক্লিক করুন।");
        imageView.setImageResource(R.drawable.cross);
        closeBtn.setText("প্যাকেজ কিনুন");
        closeBtn.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(this, HomeScreen.class);
            intent.putExtra("id", "package");
            startActivity(intent);
            finish();
        });

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        WordMeaningTest.setDialogWidth(dialog);
        dialog.show();
    }

    private void showAnimation() {
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.playAnimation();
    }

    private void hideAnimation() {
        lottieAnimationView.cancelAnimation();
        lottieAnimationView.setVisibility(View.GONE);
    }

    /**
     * Reads the phone saved under key phone in the login preferences, returning an empty string
     * when none is stored.
     */
    public String loadPhone(Context context) {
        SharedPreferences mPref = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        return mPref.getString("phone", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads packs, and through the pack response the unlock list, whenever the screen
        // returns to the foreground so newly unlocked packs show; on first start this runs
        // alongside the fetch triggered by checkPackage.
        fetchWordPack(wordListId);
    }
}
