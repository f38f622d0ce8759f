/*
 * Shows a deck of vocabulary flashcards for the word list and word pack whose ids arrive in the
 * launching intent. onCreate binds the views, hides the card area behind a loading animation,
 * starts text-to-speech and wires the listeners, then calls fetchWord, which posts both ids and
 * fills wordList with one map per word. The field i is the shared card index: the response
 * handler, the next button and the back button each read the map at i and write its word,
 * meanings, sentences and counter into the views. Tapping either face swaps which face is visible,
 * and the front mic speaks the current word.
 */
package com.bralevik.vocabhero;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlashCard extends AppCompatActivity {
    RelativeLayout frontLay, backLay;
    ImageView frontMic, backMic;
    TextView frontText, backText, cardNumber, tvSentenceOne, tvSentenceTwo, englishMeaning, tvHide;
    AppCompatButton nextBtn, backBtn;
    LinearLayout lay;
    LottieAnimationView lottieAnimationView;
    TextToSpeech textToSpeech;
    /**
     * Zero-based index of the card on screen; the button guards keep it within 0..size-1, and the
     * counter shows i + 1, so i = 2 in a deck of 10 reads "3 / 10".
     */
    int i = 0;
    String wordListId, wordPackId;
    /**
     * Each entry maps the keys id, word, pos, bangla_meaning, english_meaning, sentence_one and
     * sentence_two to the strings from one response item.
     */
    List<HashMap<String, String>> wordList = new ArrayList<>();
    /**
     * Holds the map for the response item being read; a new instance is made for each item before
     * it is added, so earlier entries are not overwritten.
     */
    HashMap<String, String> hashMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_flash_card);

        // Initialize UI components
        frontLay = findViewById(R.id.frontLay);
        frontMic = findViewById(R.id.frontMic);
        frontText = findViewById(R.id.frontText);
        backLay = findViewById(R.id.backLay);
        backMic = findViewById(R.id.backMic);
        backText = findViewById(R.id.backText);
        nextBtn = findViewById(R.id.nextBtn);
        backBtn = findViewById(R.id.backBtn);
        cardNumber = findViewById(R.id.cardNumber);
        tvSentenceOne = findViewById(R.id.tvSentenceOne);
        tvSentenceTwo = findViewById(R.id.tvSentenceTwo);
        englishMeaning = findViewById(R.id.englishMeaning);
        tvHide = findViewById(R.id.tvHide);
        lottieAnimationView = findViewById(R.id.animationView);
        lay = findViewById(R.id.lay);

        // Stays hidden until a successful response arrives; on a network error it never appears.
        lay.setVisibility(View.GONE);

        showAnimation();

        Intent intent = getIntent();
        wordPackId = intent.getStringExtra("wordpack_id");
        wordListId = intent.getStringExtra("wordlist_id");

        // Initialize Text-to-Speech
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    textToSpeech.setLanguage(Locale.US);
                }
            }
        });

        // Set onClick listeners for front and back layout to flip the card
        frontLay.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                // Each flip listener hides one face and shows the other, so only one face is
                // visible at a time.
                frontLay.setVisibility(View.GONE);
                backLay.setVisibility(View.VISIBLE);
            }
        });
        backLay.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                backLay.setVisibility(View.GONE);
                frontLay.setVisibility(View.VISIBLE);
            }
        });

        // Fetch words for the given list and pack IDs
        fetchWord(wordListId, wordPackId);

        // Set onClick listener for front mic to speak the word
        frontMic.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // Reads the word from the front view rather than wordList, so it speaks whatever
                // card is shown.
                String text = frontText.getText().toString();
                // QUEUE_FLUSH drops speech still playing, so repeated taps restart the word
                // instead of queuing copies.
                textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
            }
        });

        // TextView onClick to toggle visibility of sentences
        tvHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle state lives only in the label text, so it must equal "Hide ↑"
                // exactly; any other starting label makes the first tap show the sentences.
                if (tvHide.getText().equals("Hide ↑")) {
                    tvSentenceOne.setVisibility(View.GONE);
                    tvSentenceTwo.setVisibility(View.GONE);
                    tvHide.setText("Show ↓");
                } else {
                    tvSentenceOne.setVisibility(View.VISIBLE);
                    tvSentenceTwo.setVisibility(View.VISIBLE);
                    tvHide.setText("Hide ↑");
                }
            }
        });

        // Next button onClick to move to the next word
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                // Stops at the last card: with 5 words and i = 4, 5 < 5 is false and nothing
                // changes.
                if (i + 1 < wordList.size()) {
                    i++;
                    frontText.setText(wordList.get(i).get("word"));
                    // The back face shows the Bangla meaning followed by the part of speech in
                    // parentheses.
                    backText.setText(wordList.get(i).get("bangla_meaning") + " (" + wordList.get(i).get("pos") + ")");
                    englishMeaning.setText(wordList.get(i).get("english_meaning"));
                    tvSentenceOne.setText("1." + wordList.get(i).get("sentence_one"));
                    tvSentenceTwo.setText("2." + wordList.get(i).get("sentence_two"));
                    cardNumber.setText((i + 1) + " / " + wordList.size());
                }
            }
        });

        // Back button onClick to move to the previous word
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at the first card, so i never goes below 0.
                if (i > 0) {
                    backBtn.setEnabled(true);
                    i--;
                    frontText.setText(wordList.get(i).get("word"));
                    backText.setText(wordList.get(i).get("bangla_meaning") + " (" + wordList.get(i).get("pos") + ")");
                    englishMeaning.setText(wordList.get(i).get("english_meaning"));
                    tvSentenceOne.setText("1." + wordList.get(i).get("sentence_one"));
                    tvSentenceTwo.setText("2." + wordList.get(i).get("sentence_two"));
                    cardNumber.setText((i + 1) + " / " + wordList.size());
                }
            }
        });
    }

    // Method to fetch words from server based on wordlist and wordpack IDs
    public void fetchWord(String wordListId, String wordPackId) {
        // Emptied before the request so a later fetch replaces the deck rather than appending to
        // it.
        wordList.clear();
        String url = HomeFragment.URL_ADMIN + "fetch_word.php";
        // The body is a one-element JSON array holding an object with both ids, posted to
        // fetch_word.php under the admin base URL.
        JSONArray jsonArray = new JSONArray();
        JSONObject item = new JSONObject();
        try {
            item.put("wordlist_id", wordListId);
            item.put("wordpack_id", wordPackId);
            jsonArray.put(item);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, url, jsonArray, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Any successful response, even an empty array, ends the loading state and reveals
                // the card area.
                hideAnimation();
                lay.setVisibility(View.VISIBLE);
                // This loop's i is a local that shadows the card index field, so reading the
                // response does not move the card.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        // getString throws when a key is absent, and the catch rethrows it
                        // unchecked, so every item must carry all seven keys.
                        String id = jsonObject.getString("id");
                        String word = jsonObject.getString("word");
                        String pos = jsonObject.getString("pos");
                        String bangla_meaning = jsonObject.getString("bangla_meaning");
                        String english_meaning = jsonObject.getString("english_meaning");
                        String sentence_one = jsonObject.getString("sentence_one");
                        String sentence_two = jsonObject.getString("sentence_two");

                        hashMap = new HashMap<>();
                        hashMap.put("id", id);
                        hashMap.put("word", word);
                        hashMap.put("pos", pos);
                        hashMap.put("bangla_meaning", bangla_meaning);
                        hashMap.put("english_meaning", english_meaning);
                        hashMap.put("sentence_one", sentence_one);
                        hashMap.put("sentence_two", sentence_two);
                        wordList.add(hashMap);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                // Nothing to show when the pack has no words
                if (wordList.isEmpty()) {
                    return;
                }
                // Uses the field i, which is 0 on the first load, so the first word is shown with
                // the counter "1 / n".
                frontText.setText(wordList.get(i).get("word"));
                backText.setText(wordList.get(i).get("bangla_meaning") + " (" + wordList.get(i).get("pos") + ")");
                englishMeaning.setText(wordList.get(i).get("english_meaning"));
                tvSentenceOne.setText("1." + wordList.get(i).get("sentence_one"));
                tvSentenceTwo.setText("2." + wordList.get(i).get("sentence_two"));
                cardNumber.setText((i + 1) + " / " + wordList.size());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the animation is hidden and a toast appears; wordList stays
                // empty and the card area stays hidden.
                hideAnimation();
                HomeScreen.showToast(FlashCard.this, "ইন্টারনেট সংযোগ চেক করুন", R.color.red);
            }
        });
        // The app's one request queue sends it.
        RequestQueue queue = HomeFragment.requestQueue(this);
        queue.add(jsonArrayRequest);
    }

    public void flip() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the speech engine created in onCreate when the activity is destroyed.
        textToSpeech.shutdown();
    }

    // Show loading animation
    private void showAnimation() {
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.playAnimation();
    }

    // Hide loading animation
    private void hideAnimation() {
        // Animation is stopped before hiding so it does not keep running while invisible.
        lottieAnimationView.cancelAnimation();
        lottieAnimationView.setVisibility(View.GONE);
    }
}
