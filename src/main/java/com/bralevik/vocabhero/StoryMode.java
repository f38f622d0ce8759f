/*
 * Reads the word list id from the intent and posts it to fetch_story.php on the admin base URL;
 * the reply fills the single text view. Only the first object of the returned array is used, and
 * an empty array shows a fixed notice in place of a story. The Lottie view covers the wait and is
 * hidden on both the reply path and the error path.
 */
package com.bralevik.vocabhero;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the story written with the words of one word list (extra "wordlist_id").
 */
public class StoryMode extends AppCompatActivity {

    TextView textStory;
    LottieAnimationView lottieAnimationView;
    String wordListId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_story_mode);

        textStory = findViewById(R.id.textStory);
        lottieAnimationView = findViewById(R.id.animationView);

        // Passed on unchanged; fetchStory puts it in the request body under the same key.
        wordListId = getIntent().getStringExtra("wordlist_id");

        fetchStory(wordListId);
    }

    public void fetchStory(String wordlist_id) {
        showAnimation();
        String url = HomeFragment.URL_ADMIN + "fetch_story.php";

        // The body is a one-element array holding an object with wordlist_id, the shape
        // JsonArrayRequest sends.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("wordlist_id", wordlist_id);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        jsonArray.put(jsonObject);

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, url, jsonArray, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                hideAnimation();
                if (response.length() == 0) {
                    textStory.setText("এই ওয়ার্ডলিস্টের কোনো গল্প পাওয়া যায়নি।");
                    return;
                }
                try {
                    // Only index 0 is read; any further objects in the reply are ignored.
                    JSONObject jsonObject = response.getJSONObject(0);
                    // getString throws when the story key is missing, and the catch rethrows that
                    // as an unchecked exception.
                    textStory.setText(jsonObject.getString("story"));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideAnimation();
                // On an error the text view keeps whatever the layout gave it, with only the toast
                // shown.
                HomeScreen.showToast(StoryMode.this, "ইন্টারনেট সংযোগ চেক করুন", R.color.red);
            }
        });

        RequestQueue requestQueue = HomeFragment.requestQueue(this);
        requestQueue.add(jsonArrayRequest);
    }

    private void showAnimation() {
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.playAnimation();
    }

    private void hideAnimation() {
        lottieAnimationView.cancelAnimation();
        lottieAnimationView.setVisibility(View.GONE);
    }
}
