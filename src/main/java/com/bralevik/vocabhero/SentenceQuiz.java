/*
 * Runs a one-pass multiple-choice test. onCreate reads the word pack and word list ids, locks the
 * options and calls fetchTest, whose reply fills sentenceList and shows the first sentence. Each
 * option tap goes to checkAnswer, which scores and colours the pick, reveals the verdict and the
 * next button, and locks the options again. The next button moves index i forward or, on the last
 * sentence, opens the score dialog, whose button calls sendResult. The activity finishes only
 * after the server accepts the result, and totalScore and i carry the state across these steps.
 */
package com.bralevik.vocabhero;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sentence test of one word pack: one sentence with a blank at a time and four options. The score
 * is sent to user_word_test/add_sentence_result.php, where EvaluationScreen reads it back.
 */
public class SentenceQuiz extends AppCompatActivity {

    /**
     * One point per correct pick; as a double the percentage divides without integer truncation,
     * and the score prints and is sent with a decimal, e.g. "7.0".
     */
    double totalScore = 0;
    /**
     * Index of the sentence on screen; set back to 0 whenever a fetch fills the list.
     */
    int i = 0;
    TextView tvQuestion, tvAnswer, tvCount;
    RadioGroup radioGroup;
    RadioButton radioA, radioB, radioC, radioD;
    AppCompatButton nextBtn;
    /**
     * Each map holds the keys question, optn1 to optn4 and answer, filled in fetchTest.
     */
    List<HashMap<String, String>> sentenceList = new ArrayList<>();
    HashMap<String, String> hashMap;
    String wordPackId, wordListId;
    LottieAnimationView lottieAnimationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_sentence_quiz);

        tvQuestion = findViewById(R.id.tvQuestion);
        tvAnswer = findViewById(R.id.tvAnswer);
        tvCount = findViewById(R.id.tvCount);
        radioGroup = findViewById(R.id.radioGroup);
        radioA = findViewById(R.id.radioA);
        radioB = findViewById(R.id.radioB);
        radioC = findViewById(R.id.radioC);
        radioD = findViewById(R.id.radioD);
        nextBtn = findViewById(R.id.nextBtn);
        lottieAnimationView = findViewById(R.id.animationView);

        Intent intent = getIntent();
        wordPackId = intent.getStringExtra("wordpack_id");
        wordListId = intent.getStringExtra("wordlist_id");

        tvAnswer.setVisibility(View.GONE);
        nextBtn.setVisibility(View.GONE);
        // Nothing to answer until showQuestion puts up the first sentence
        setOptionsEnabled(false);

        // The listeners below are set after the request is queued; that is enough, because Volley
        // delivers the reply on the main thread after onCreate returns.
        fetchTest(wordPackId, wordListId);

        // One listener for the four options; the picked option is checked against the answer
        View.OnClickListener optionClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the four radio buttons get this listener, so the cast always holds.
                checkAnswer((RadioButton) v);
            }
        };
        radioA.setOnClickListener(optionClick);
        radioB.setOnClickListener(optionClick);
        radioC.setOnClickListener(optionClick);
        radioD.setOnClickListener(optionClick);

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 5 sentences, i runs 0 to 4; at i = 4, i + 1 = 5 is not below 5, so the
                // dialog opens instead of advancing.
                if (i + 1 < sentenceList.size()) {
                    i++;
                    showQuestion();
                } else {
                    showResultDialog();
                }
            }
        });
    }

    // Shows sentence i with its options, none picked
    void showQuestion() {
        // The counter is 1-based, e.g. "3 / 10" while i is 2.
        tvCount.setText((i + 1) + " / " + sentenceList.size());
        tvAnswer.setVisibility(View.GONE);
        nextBtn.setVisibility(View.GONE);
        tvQuestion.setText((i + 1) + ". " + sentenceList.get(i).get("question"));

        // The check is cleared and the backgrounds are reset because checkAnswer left the previous
        // pick coloured green or red.
        radioGroup.clearCheck();
        radioA.setText("" + sentenceList.get(i).get("optn1"));
        radioB.setText("" + sentenceList.get(i).get("optn2"));
        radioC.setText("" + sentenceList.get(i).get("optn3"));
        radioD.setText("" + sentenceList.get(i).get("optn4"));
        radioA.setBackgroundResource(R.drawable.option_card_view);
        radioB.setBackgroundResource(R.drawable.option_card_view);
        radioC.setBackgroundResource(R.drawable.option_card_view);
        radioD.setBackgroundResource(R.drawable.option_card_view);
        setOptionsEnabled(true);
    }

    // Marks the picked option right or wrong, shows the answer and counts the score
    void checkAnswer(RadioButton selected) {
        // The pick counts only when the option text equals the answer exactly, so case and spacing
        // must agree with the server's answer field.
        String answer = sentenceList.get(i).get("answer");

        if (selected.getText().toString().equals(answer)) {
            totalScore++;
            selected.setBackgroundResource(R.drawable.green_card_view);
            tvAnswer.setText("সঠিক হয়েছে!");
            tvAnswer.setBackgroundResource(R.drawable.green_card_view);
        } else {
            selected.setBackgroundResource(R.drawable.red_card_view);
            tvAnswer.setText("ভুল হয়েছে!\nসঠিক উত্তরঃ " + answer);
            tvAnswer.setBackgroundResource(R.drawable.red_card_view);
        }

        tvAnswer.setVisibility(View.VISIBLE);
        nextBtn.setVisibility(View.VISIBLE);
        // Locking the options stops a second tap from scoring the same sentence again.
        setOptionsEnabled(false);
    }

    void setOptionsEnabled(boolean enabled) {
        radioA.setEnabled(enabled);
        radioB.setEnabled(enabled);
        radioC.setEnabled(enabled);
        radioD.setEnabled(enabled);
    }

    // Score dialog; its button sends the result and closes the test
    void showResultDialog() {
        Dialog dialog = new Dialog(SentenceQuiz.this);
        View view = LayoutInflater.from(SentenceQuiz.this).inflate(R.layout.gameover_dialog, null, false);
        AppCompatButton okayBtn = view.findViewById(R.id.okayBtn);
        TextView textView = view.findViewById(R.id.textView);

        // Example: 6 right of 10 gives 60.0, which meets the mark; 5 of 10 gives 50.0 and the
        // other message. The list is not empty here, since the next button only appears after a
        // sentence was answered.
        double percentage = (totalScore / sentenceList.size()) * 100;
        if (percentage >= 60) {
            textView.setText("আপনার স্কোরঃ " + totalScore + "\nভালো পারফর্ম করেছেন :) ");
        } else {
            textView.setText("আপনার স্কোরঃ " + totalScore + "\nআরো উন্নতি করতে হবে :( ");
        }

        okayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // If the send fails, i stays on the last sentence, so the next button calls
                // showResultDialog again.
                sendResult(wordListId, wordPackId, WordMeaningTest.loadPhone(SentenceQuiz.this), String.valueOf(totalScore));
            }
        });

        dialog.setContentView(view);
        // Not cancelable, so Back cannot close the dialog; its button is the way out.
        dialog.setCancelable(false);
        WordMeaningTest.setDialogWidth(dialog);
        dialog.show();
    }

    public void fetchTest(String wordpack_id, String wordlist_id) {
        showAnimation();
        // The questions come from the URL_ADMIN base, while the result goes to the URL base in
        // sendResult.
        String url = HomeFragment.URL_ADMIN + "fetch_sentence_test.php";

        // Both ids travel as one object inside a JSON array, the body type JsonArrayRequest takes.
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
                // With no sentences, the options stay locked from onCreate and nothing can be
                // answered.
                if (response.length() == 0) {
                    Toast.makeText(SentenceQuiz.this, "কোনো প্রশ্ন পাওয়া যায়নি!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Cleared so a repeated fetch replaces the sentences instead of adding to them.
                sentenceList.clear();
                for (int x = 0; x < response.length(); x++) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(x);
                        hashMap = new HashMap<>();
                        hashMap.put("question", jsonObject.getString("question"));
                        hashMap.put("optn1", jsonObject.getString("option_a"));
                        hashMap.put("optn2", jsonObject.getString("option_b"));
                        hashMap.put("optn3", jsonObject.getString("option_c"));
                        hashMap.put("optn4", jsonObject.getString("option_d"));
                        hashMap.put("answer", jsonObject.getString("answer"));

                        sentenceList.add(hashMap);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }

                i = 0;
                showQuestion();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideAnimation();
                HomeScreen.showToast(SentenceQuiz.this, "ইন্টারনেট সংযোগ চেক করুন", R.color.red);
            }
        });

        RequestQueue requestQueue = HomeFragment.requestQueue(this);
        requestQueue.add(jsonArrayRequest);
    }

    // Same params as WordMeaningTest's add_word_result.php; the test closes once the result is
    // stored, so EvaluationScreen reads the new mark when it resumes
    public void sendResult(String wordListId, String wordpackId, String phone, String mark) {
        showAnimation();
        String url = HomeFragment.URL + "user_word_test/add_sentence_result.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideAnimation();
                // Closing only on success keeps the test open, with its score, when the request
                // fails.
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The next button stays visible, so the result can be sent again
                hideAnimation();
                HomeScreen.showToast(SentenceQuiz.this, "ইন্টারনেট সংযোগ চেক করুন", R.color.red);
            }
        }) {
            // Built when Volley sends the request; mark is the score such as "7.0" and total_mark
            // the sentence count such as "10".
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("wordlist_id", wordListId);
                hashMap.put("wordpack_id", wordpackId);
                hashMap.put("phone", phone);
                hashMap.put("mark", mark);
                hashMap.put("total_mark", String.valueOf(sentenceList.size()));
                return hashMap;
            }
        };
        RequestQueue requestQueue = HomeFragment.requestQueue(this);
        requestQueue.add(stringRequest);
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
