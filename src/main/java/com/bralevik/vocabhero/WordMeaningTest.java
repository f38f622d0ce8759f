/*
 * Runs a timed, four-option vocabulary quiz for one word pack and word list, using the two ids
 * passed in the launching intent. fetchTest posts those ids, fills wordList from the reply, shows
 * the first question and starts a six-second countdown with a ticking sound. Each option click
 * scores the answer, stops the countdown, locks all four options and reports the word's status to
 * the server. The next button advances the shared index i and restarts the countdown. After the
 * last question it shows a score dialog, whose button sends the total and closes the screen. The
 * question count is saved to shared preferences on load and read back as the total mark at the
 * end.
 */
package com.bralevik.vocabhero;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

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
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordMeaningTest extends AppCompatActivity {

    /**
     * Count of correct answers, raised by one per correct click. As a double, the percentage at
     * the end is not integer division, and the score prints with a decimal, e.g. "7.0".
     */
    double totalScore = 0;
    /**
     * Zero-based index of the question on screen, shared by the option handlers, the timer's
     * onFinish and the next button; only the next button advances it.
     */
    int i = 0;
    TextView tvTime, tvQuestion, tvOptionA, tvOptionB, tvOptionC, tvOptionD, tvAnswer, tvCount;
    AppCompatButton nextBtn;
    /**
     * One map per question with keys "word", "optn1" to "optn4" and "answer", appended in server
     * order by fetchTest.
     */
    List<HashMap<String, String>> wordList = new ArrayList<>();
    /**
     * Replaced by each StartCountDown call; stopCountDown cancels whichever one is current.
     */
    CountDownTimer countDownTimer;
    /**
     * Scratch map for the question being parsed in fetchTest; each element gets a fresh map, so
     * entries already in wordList are not overwritten.
     */
    HashMap<String, String> hashMap;
    String wordPackId, wordListId;
    LottieAnimationView lottieAnimationView;
    /**
     * Ticking sound for the current countdown; null once released by stopCountDown, onPause or
     * onDestroy, which is why every use first checks it.
     */
    MediaPlayer mediaPlayer;

    /**
     * Binds the views, starts the fetch and wires the four option handlers and the next button.
     * Nothing is shown or timed until the fetch reply arrives.
     */
    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_word_meaning_test);

        tvTime = findViewById(R.id.tvTime);
        tvQuestion = findViewById(R.id.tvQuestion);
        tvOptionA = findViewById(R.id.tvOptionA);
        tvOptionB = findViewById(R.id.tvOptionB);
        tvOptionC = findViewById(R.id.tvOptionC);
        tvOptionD = findViewById(R.id.tvOptionD);
        tvAnswer = findViewById(R.id.tvAnswer);
        nextBtn = findViewById(R.id.nextBtn);
        tvCount = findViewById(R.id.tvCount);
        lottieAnimationView = findViewById(R.id.animationView);

        // Both ids are sent with every request in this screen: the fetch, each performance report
        // and the final result.
        Intent intent = getIntent();
        wordPackId = intent.getStringExtra("wordpack_id");
        wordListId = intent.getStringExtra("wordlist_id");

        fetchTest(wordPackId, wordListId);

        tvOptionA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wordList.isEmpty()) return; // no question yet, or none came
                // An answer counts as correct when the clicked option's text equals the stored
                // "answer" value, so options and answer must match character for character.
                if (tvOptionA.getText().equals(wordList.get(i).get("answer"))) {

                    totalScore++;

                    stopCountDown();
                    tvAnswer.setVisibility(View.VISIBLE);
                    nextBtn.setVisibility(View.VISIBLE);
                    tvOptionA.setBackgroundResource(R.drawable.green_card_view);
                    tvAnswer.setText("সঠিক হয়েছে!");
                    tvAnswer.setBackgroundResource(R.drawable.green_card_view);
                    // Disabling all four options after any answer means a question is scored once
                    // and reported once; the next button enables them again.
                    tvOptionA.setEnabled(false);
                    tvOptionB.setEnabled(false);
                    tvOptionC.setEnabled(false);
                    tvOptionD.setEnabled(false);

                    // Sends one report per answered question, "Doing Well" here and "Need more
                    // practice" on a wrong pick. A timed-out question sends none.
                    addPerformance(wordListId, wordPackId, wordList.get(i).get("word"), "Doing Well", loadPhone(WordMeaningTest.this));

                } else {

                    stopCountDown();
                    tvAnswer.setVisibility(View.VISIBLE);
                    nextBtn.setVisibility(View.VISIBLE);
                    tvOptionA.setBackgroundResource(R.drawable.red_card_view);
                    tvAnswer.setText("ভুল হয়েছে!\nসঠিক উত্তরঃ " + wordList.get(i).get("answer"));
                    tvAnswer.setBackgroundResource(R.drawable.red_card_view);
                    tvOptionA.setEnabled(false);
                    tvOptionB.setEnabled(false);
                    tvOptionC.setEnabled(false);
                    tvOptionD.setEnabled(false);
                    addPerformance(wordListId, wordPackId, wordList.get(i).get("word"), "Need more practice", loadPhone(WordMeaningTest.this));
                }
            }
        });

        // Same logic as option A, applied to option B.
        tvOptionB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wordList.isEmpty()) return;
                if (tvOptionB.getText().equals(wordList.get(i).get("answer"))) {

                    totalScore++;

                    stopCountDown();
                    tvAnswer.setVisibility(View.VISIBLE);
                    nextBtn.setVisibility(View.VISIBLE);
                    tvOptionB.setBackgroundResource(R.drawable.green_card_view);
                    tvAnswer.setText("সঠিক হয়েছে!");
                    tvAnswer.setBackgroundResource(R.drawable.green_card_view);
                    tvOptionA.setEnabled(false);
                    tvOptionB.setEnabled(false);
                    tvOptionC.setEnabled(false);
                    tvOptionD.setEnabled(false);

                    addPerformance(wordListId, wordPackId, wordList.get(i).get("word"), "Doing Well", loadPhone(WordMeaningTest.this));

                } else {
                    stopCountDown();
                    tvAnswer.setVisibility(View.VISIBLE);
                    nextBtn.setVisibility(View.VISIBLE);
                    tvOptionB.setBackgroundResource(R.drawable.red_card_view);
                    tvAnswer.setText("ভুল হয়েছে!\nসঠিক উত্তরঃ " + wordList.get(i).get("answer"));
                    tvAnswer.setBackgroundResource(R.drawable.red_card_view);
                    tvOptionA.setEnabled(false);
                    tvOptionB.setEnabled(false);
                    tvOptionC.setEnabled(false);
                    tvOptionD.setEnabled(false);

                    addPerformance(wordListId, wordPackId, wordList.get(i).get("word"), "Need more practice", loadPhone(WordMeaningTest.this));
                }
            }
        });

        // Same logic as option A, applied to option C.
        tvOptionC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wordList.isEmpty()) return;
                if (tvOptionC.getText().equals(wordList.get(i).get("answer"))) {

                    totalScore++;

                    stopCountDown();
                    tvAnswer.setVisibility(View.VISIBLE);
                    nextBtn.setVisibility(View.VISIBLE);
                    tvOptionC.setBackgroundResource(R.drawable.green_card_view);
                    tvAnswer.setText("সঠিক হয়েছে!");
                    tvAnswer.setBackgroundResource(R.drawable.green_card_view);
                    tvOptionA.setEnabled(false);
                    tvOptionB.setEnabled(false);
                    tvOptionC.setEnabled(false);
                    tvOptionD.setEnabled(false);

                    addPerformance(wordListId, wordPackId, wordList.get(i).get("word"), "Doing Well", loadPhone(WordMeaningTest.this));

                } else {
                    stopCountDown();
                    tvAnswer.setVisibility(View.VISIBLE);
                    nextBtn.setVisibility(View.VISIBLE);
                    tvOptionC.setBackgroundResource(R.drawable.red_card_view);
                    tvAnswer.setText("ভুল হয়েছে!\nসঠিক উত্তরঃ " + wordList.get(i).get("answer"));
                    tvAnswer.setBackgroundResource(R.drawable.red_card_view);
                    tvOptionA.setEnabled(false);
                    tvOptionB.setEnabled(false);
                    tvOptionC.setEnabled(false);
                    tvOptionD.setEnabled(false);

                    addPerformance(wordListId, wordPackId, wordList.get(i).get("word"), "Need more practice", loadPhone(WordMeaningTest.this));

                }
            }
        });

        // Same logic as option A, applied to option D.
        tvOptionD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wordList.isEmpty()) return;
                if (tvOptionD.getText().equals(wordList.get(i).get("answer"))) {

                    totalScore++;

                    stopCountDown();
                    tvAnswer.setVisibility(View.VISIBLE);
                    nextBtn.setVisibility(View.VISIBLE);
                    tvOptionD.setBackgroundResource(R.drawable.green_card_view);
                    tvAnswer.setText("সঠিক হয়েছে!");
                    tvAnswer.setBackgroundResource(R.drawable.green_card_view);
                    tvOptionA.setEnabled(false);
                    tvOptionB.setEnabled(false);
                    tvOptionC.setEnabled(false);
                    tvOptionD.setEnabled(false);

                    addPerformance(wordListId, wordPackId, wordList.get(i).get("word"), "Doing Well", loadPhone(WordMeaningTest.this));

                } else {
                    stopCountDown();
                    tvAnswer.setVisibility(View.VISIBLE);
                    nextBtn.setVisibility(View.VISIBLE);
                    tvOptionD.setBackgroundResource(R.drawable.red_card_view);
                    tvAnswer.setText("ভুল হয়েছে!\nসঠিক উত্তরঃ " + wordList.get(i).get("answer"));
                    tvAnswer.setBackgroundResource(R.drawable.red_card_view);
                    tvOptionA.setEnabled(false);
                    tvOptionB.setEnabled(false);
                    tvOptionC.setEnabled(false);
                    tvOptionD.setEnabled(false);

                    addPerformance(wordListId, wordPackId, wordList.get(i).get("word"), "Need more practice", loadPhone(WordMeaningTest.this));
                }
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // True while a later question exists, e.g. with 10 questions and i at 8 it moves
                // to 9; with i at 9 it falls through to the score dialog.
                if (i + 1 < wordList.size()) {
                    i++;
                    // The counter is one-based: i = 2 of 10 shows "3 / 10".
                    tvCount.setText((i + 1) + " / " + wordList.size());
                    StartCountDown();
                    tvAnswer.setVisibility(View.GONE);
                    nextBtn.setVisibility(View.GONE);
                    tvQuestion.setText((i + 1) + ". '" + wordList.get(i).get("word") + "' অর্থ কি?");
                    tvOptionA.setText("" + wordList.get(i).get("optn1"));
                    tvOptionB.setText("" + wordList.get(i).get("optn2"));
                    tvOptionC.setText("" + wordList.get(i).get("optn3"));
                    tvOptionD.setText("" + wordList.get(i).get("optn4"));
                    // Clears the green or red highlight left by the previous answer.
                    tvOptionA.setBackgroundResource(R.drawable.option_card_view);
                    tvOptionB.setBackgroundResource(R.drawable.option_card_view);
                    tvOptionC.setBackgroundResource(R.drawable.option_card_view);
                    tvOptionD.setBackgroundResource(R.drawable.option_card_view);
                    tvOptionA.setEnabled(true);
                    tvOptionB.setEnabled(true);
                    tvOptionC.setEnabled(true);
                    tvOptionD.setEnabled(true);

                } else {

                    // The dialog's button is the only way out, since the dialog is made
                    // non-cancelable below.
                    Dialog dialog = new Dialog(WordMeaningTest.this);
                    View view = LayoutInflater.from(WordMeaningTest.this).inflate(R.layout.gameover_dialog, null, false);
                    AppCompatButton okayBtn = view.findViewById(R.id.okayBtn);
                    TextView textView = view.findViewById(R.id.textView);

                    // The total mark is the question count saved by saveData when the questions
                    // loaded.
                    double totalMark = loadWord();
                    // E.g. 7 correct of 10 gives 70, which meets the 60 threshold; 5 of 10 gives
                    // 50 and shows the improvement message.
                    double percentage = (totalScore / totalMark) * 100;
                    if (percentage >= 60) {
                        textView.setText("আপনার স্কোরঃ " + totalScore + "\nভালো পারফর্ম করেছেন :) ");
                    } else {
                        textView.setText("আপনার স্কোরঃ " + totalScore + "\nআরো উন্নতি করতে হবে :( ");
                    }

                    okayBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The result request is queued before finish(), so it is sent even
                            // though the screen closes right away.
                            sendResult(wordListId, wordPackId, loadPhone(WordMeaningTest.this), String.valueOf(totalScore));

                            finish();
                        }
                    });

                    dialog.setContentView(view);
                    dialog.setCancelable(false);
                    setDialogWidth(dialog);
                    dialog.show();
                }
            }
        });
    }

    /**
     * Starts a fresh six-second countdown and a new ticking sound for the current question. Any
     * earlier player is reset and released first so only one plays at a time.
     */
    void StartCountDown() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // MediaPlayer.create builds a prepared player from the raw resource, so start can follow
        // at once.
        mediaPlayer = MediaPlayer.create(this, R.raw.tik_tik);
        mediaPlayer.start();

        // Ticks every 1000 ms over 6000 ms; onFinish fires only after the six seconds, so on the
        // first question wordList is filled by then.
        countDownTimer = new CountDownTimer(6000, 1000) { // Countdown for 6 seconds
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, e.g. 5400 ms left shows "5 s".
                tvTime.setText((millisUntilFinished / 1000) + " s");
            }

            @Override
            public void onFinish() {
                // The player is only stopped here, not released; the next StartCountDown or
                // onDestroy releases it.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }

                tvAnswer.setVisibility(View.VISIBLE);
                nextBtn.setVisibility(View.VISIBLE);
                tvAnswer.setText("সঠিক উত্তরঃ " + wordList.get(i).get("answer"));
                tvAnswer.setBackgroundResource(R.drawable.red_card_view);
                // On timeout the correct answer is shown in red and the options are locked; no
                // score is added and no performance report is sent.
                tvOptionA.setEnabled(false);
                tvOptionB.setEnabled(false);
                tvOptionC.setEnabled(false);
                tvOptionD.setEnabled(false);
            }
        };
        countDownTimer.start();
    }


    /**
     * Ends the current countdown and, if the sound is still playing, stops and releases it.
     */
    void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // A player that already stopped, e.g. after onFinish, is not released here;
        // StartCountDown, onPause or onDestroy releases it later.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Posts the two ids and loads the questions into wordList. On success it shows question i and
     * the counter and saves the count; on failure it shows a connection toast.
     */
    public void fetchTest(String wordpack_id, String wordlist_id) {
        String url = HomeFragment.URL_ADMIN + "fetch_word_test.php";

        // The request body is a JSON array holding a single object with the two ids, as
        // JsonArrayRequest takes an array.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("wordpack_id", wordpack_id);
            jsonObject.put("wordlist_id", wordlist_id);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        jsonArray.put(jsonObject);

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, url, jsonArray, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                hideAnimation();
                // On an empty reply wordList stays empty, no timer starts and the option handlers
                // return at once.
                if (response.length() == 0) {
                    return;
                }

                StartCountDown();

                // This loop's own i shadows the field i only inside the loop.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        String question = jsonObject.getString("question");
                        String option_a = jsonObject.getString("option_a");
                        String option_b = jsonObject.getString("option_b");
                        String option_c = jsonObject.getString("option_c");
                        String option_d = jsonObject.getString("option_d");
                        String answer = jsonObject.getString("answer");

                        // A new map per element, so each list entry keeps its own values.
                        hashMap = new HashMap<>();
                        hashMap.put("word", question);
                        hashMap.put("optn1", option_a);
                        hashMap.put("optn2", option_b);
                        hashMap.put("optn3", option_c);
                        hashMap.put("optn4", option_d);
                        hashMap.put("answer", answer);

                        wordList.add(hashMap);

                    } catch (JSONException e) {
                        // Any element lacking one of the six fields throws here, ending the
                        // handling of the whole reply before the question is shown.
                        throw new RuntimeException(e);
                    }
                }

                // Here i is the field again, 0 on the first load, so the screen shows "1. 'word'
                // ..." and the counter "1 / n".
                tvQuestion.setText((i + 1) + ". '" + wordList.get(i).get("word") + "' অর্থ কি?");
                tvOptionA.setText("" + wordList.get(i).get("optn1"));
                tvOptionB.setText("" + wordList.get(i).get("optn2"));
                tvOptionC.setText("" + wordList.get(i).get("optn3"));
                tvOptionD.setText("" + wordList.get(i).get("optn4"));

                tvCount.setText((i + 1) + " / " + wordList.size());

                // Stores the question count so the score dialog can compute the percentage from
                // it.
                saveData(wordList.size());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hides the loading animation on failure as on success, so it never stays on
                // screen.
                hideAnimation();
                HomeScreen.showToast(WordMeaningTest.this, "ইন্টারনেট সংযোগ চেক করুন", R.color.red);
            }
        });

        RequestQueue requestQueue = HomeFragment.requestQueue(this);
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Posts the final score as form fields; mark is the score text, e.g. "7.0", and total_mark is
     * the size of wordList. The reply body is ignored; only a failure is shown, as a toast.
     */
    public void sendResult(String wordListId, String wordpackId, String phone, String mark) {
        String url = HomeFragment.URL + "user_word_test/add_word_result.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideAnimation();
                HomeScreen.showToast(WordMeaningTest.this, "ইন্টারনেট সংযোগ চেক করুন", R.color.red);
            }
        }) {
            // Volley calls this when it builds the POST body, so the values are read at send time.
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("wordlist_id", wordListId);
                hashMap.put("wordpack_id", wordpackId);
                hashMap.put("phone", phone);
                hashMap.put("mark", mark);
                hashMap.put("total_mark", String.valueOf(wordList.size()));
                return hashMap;
            }
        };
        RequestQueue requestQueue = HomeFragment.requestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Posts one word's result as form fields with the status text given by the caller. The reply
     * body is ignored; a failure shows the connection toast.
     */
    public void addPerformance(String wordListId, String wordpackId, String word, String status, String phone) {

        String url = HomeFragment.URL + "performance/add_performance.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideAnimation();
                HomeScreen.showToast(WordMeaningTest.this, "ইন্টারনেট সংযোগ চেক করুন", R.color.red);
            }
        }) {
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("wordlist_id", wordListId);
                hashMap.put("wordpack_id", wordpackId);
                hashMap.put("word", word);
                hashMap.put("status", status);
                hashMap.put("phone", phone);

                return hashMap;

            }
        };
        RequestQueue requestQueue = HomeFragment.requestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Shows the loading animation and starts it playing.
     */
    private void showAnimation() {
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.playAnimation();
    }

    /**
     * Stops the animation before hiding it, so it does not keep running off screen.
     */
    private void hideAnimation() {
        lottieAnimationView.cancelAnimation();
        lottieAnimationView.setVisibility(View.GONE);
    }

    /**
     * Saves the question count under "length" in the "word_length" preferences, replacing any
     * earlier value.
     */
    public void saveData(int length) {
        SharedPreferences sharedPreferences = getSharedPreferences("word_length", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putInt("length", length);
        // commit writes at once, so loadWord reads the new count even if the dialog opens right
        // after.
        editor.commit();
    }

    /**
     * Returns the saved question count, or 0 if none was ever saved.
     */
    public int loadWord() {
        SharedPreferences sharedPreferences = getSharedPreferences("word_length", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("length", 0);
    }

    /**
     * Stops the timer and sound when the screen is destroyed; the release after stopCountDown
     * covers a player that was stopped but not playing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCountDown();

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onPause() {
        // Releasing the player on pause silences the ticking, but the countdown itself keeps
        // running; the null checks elsewhere cover the released player.
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    //set dialog width
    public static void setDialogWidth(Dialog dialog) {
        // Gives the dialog a transparent window background, full width and content height.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Starts from the window's current attributes so only width and height change.
            params.copyFrom(window.getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * Returns the phone number stored under "phone" in the "login" preferences, or an empty string
     * if none is stored; it is sent with every report and result.
     */
    public static String loadPhone(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        return sp.getString("phone", "");
    }
}
