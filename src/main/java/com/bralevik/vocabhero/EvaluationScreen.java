/*
 * Shows a user's word-meaning and sentence test scores for one word list of a word pack, and lets
 * the user open the flash card, sentence quiz or word meaning test screens. Two POST requests
 * fetch the two results in parallel. Each successful reply stores its rounded mark and total in
 * its own SharedPreferences file, fills a progress bar and percentage label, then sets its loaded
 * flag. Once both flags are set, checkAndUnlock recomputes both percentages from the stored values
 * and, if each is above 60, posts an unlock request. Stored scores are cleared on every resume and
 * whenever a test screen is opened.
 */
package com.bralevik.vocabhero;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationScreen extends AppCompatActivity {

    /**
     * Tap targets: each one starts a test screen with the same pack and list ids.
     */
    LinearLayout flashLayout,sentenceLay,wordLay;
    TextView wordMark,sentenceMark,tvTitle;
    LottieAnimationView lottieAnimationView;
    int mainScore;
    LinearProgressIndicator wordProgress,sentenceProgress;
    TextView tvWordPer,tvSentencePer;
    TextView tvTotalPer;
    String wordPackId,wordListId,name;
    /**
     * Each flag is set only by a successful, non-null reply from its own fetch. The unlock check
     * needs both flags, and checkAndUnlock and onResume clear them.
     */
    boolean wordResultLoaded=false;
    boolean sentenceResultLoaded=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_evaluation_screen);

        flashLayout=findViewById(R.id.flashLayout);
        sentenceLay=findViewById(R.id.sentenceLay);
        wordLay=findViewById(R.id.wordLay);

        wordMark=findViewById(R.id.wordMark);
        sentenceMark=findViewById(R.id.sentenceMark);

        tvTitle=findViewById(R.id.title);

        lottieAnimationView=findViewById(R.id.animationView);

        wordProgress=findViewById(R.id.wordProgress);
        sentenceProgress=findViewById(R.id.sentenceProgress);

        tvWordPer=findViewById(R.id.tvWordPer);
        tvSentencePer=findViewById(R.id.tvSentencePer);

        // getStringExtra returns null for a missing extra, and such nulls go unchanged into the
        // requests and the child intents.
        Intent intent=getIntent();
        name=intent.getStringExtra("name");
        wordPackId=intent.getStringExtra("wordpack_id");
        wordListId=intent.getStringExtra("wordlist_id");


        // loadPhone gives an empty string when no phone was saved under the login preferences.
        fetchWordResult(wordListId,wordPackId,loadPhone(this));
        fetchSentenceResult(wordListId,wordPackId,loadPhone(this));

        tvTitle.setText(name);

        flashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(EvaluationScreen.this,FlashCard.class);
                intent.putExtra("wordpack_id",wordPackId);
                intent.putExtra("wordlist_id",wordListId);
                startActivity(intent);
                // Empties both stored score files as the test screen opens, so the unlock check
                // cannot reuse these scores.
                clearData();
            }
        });


        sentenceLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(EvaluationScreen.this,SentenceQuiz.class);
                intent.putExtra("wordpack_id",wordPackId);
                intent.putExtra("wordlist_id",wordListId);
                startActivity(intent);
                clearData();
            }
        });

        wordLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(EvaluationScreen.this,WordMeaningTest.class);
                intent.putExtra("wordpack_id",wordPackId);
                intent.putExtra("wordlist_id",wordListId);
                startActivity(intent);
                clearData();
            }
        });

    }
    /**
     * Sends the ids and phone as form parameters. Only a reply whose text is exactly "Unlocked"
     * shows the congratulation dialog and toast; any other reply is ignored without feedback.
     */
    public void updateLockStatus(String wordListId, String wordPackId,String phone) {

        String url = HomeFragment.URL + "unlock_wordpack/add_unlock_wordpack.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.toString().equals("Unlocked")) {
                    HomeFragment.showGuideDialog(EvaluationScreen.this,"অভিনন্দন! আপনি নতুন ওয়ার্ডপ্যাক আনলক করে ফেলেছেন। ভালো উন্নতি করছেন।", R.drawable.mahtab_congratulate);
                    HomeScreen.showToast(EvaluationScreen.this, "নতুন ওয়ার্ডপ্যাক খুলেছে!",R.color.confirmation);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Also hides the loading animation, which both fetches use.
                hideAnimation();
                HomeScreen.showToast(EvaluationScreen.this, "ইন্টারনেট সংযোগ চেক করুন",R.color.red);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("wordpack_id",wordPackId);
                map.put("wordlist_id", wordListId);
                map.put("phone", phone);
                return map;
            }
        };

        // Shared queue obtained from HomeFragment; the request runs asynchronously and its
        // callbacks run later on the main thread.
        RequestQueue requestQueue = HomeFragment.requestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Posts the three values as a JSON body and expects "mark" and "total_mark" back.
     */
    public void fetchWordResult(String wordListId,String wordPackId, String phone){
        showAnimation();
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("wordlist_id",wordListId);
            jsonObject.put("wordpack_id",wordPackId);
            jsonObject.put("phone",phone);
        } catch (JSONException e) {
            // Rethrows as unchecked, so a failure here would end onCreate or onResume rather than
            // being reported to the user.
            throw new RuntimeException(e);
        }
        String url=HomeFragment.URL+"user_word_test/fetch_word_result.php";
        JsonObjectRequest jsonObjectRequest =new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Whichever fetch answers first hides the shared animation, even though the other
                // request may still be pending.
                hideAnimation();
                try {
                    String mark=response.getString("mark");
                    String total_mark=response.getString("total_mark");


                    // org.json's getString turns a JSON null into the text "null". In that case
                    // nothing is shown or saved, and the flag stays false, so no unlock check runs
                    // for this round.
                    if(mark.equals("null")){

                    }else{
                        // Example: mark "7.6" and total "10" give roundedMark 8, a bar at 8 of 10,
                        // the label "8 / 10", and per = round(76.0) = 76%.
                        float markf=Float.parseFloat(mark);
                        int roundedMark=Math.round(markf);
                        // parseFloat and parseInt throw NumberFormatException on non-numeric text,
                        // and only JSONException is caught here.
                        int totalMark= Integer.parseInt(total_mark);
                       // Stores the rounded mark, so the unlock check can differ from the label. A
                       // mark of 7.4 of 10 shows 74%, but checkAndUnlock reads 7 and gets 70%.
                       saveWord(roundedMark,totalMark);
                        wordProgress.setMax(totalMark);
                        wordProgress.setProgress(roundedMark);
                        wordMark.setText(roundedMark+" / "+totalMark);
                        int per=Math.round(markf/totalMark*100);
                        tvWordPer.setText(per+"%");
                        // Whichever of the two replies arrives second finds both flags set and
                        // runs the unlock test.
                        wordResultLoaded = true;
                        checkAndUnlock();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(EvaluationScreen.this, "Error parsing mark", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideAnimation();
                HomeScreen.showToast(EvaluationScreen.this, "ইন্টারনেট সংযোগ চেক করুন",R.color.red);

            }
        });
        RequestQueue requestQueue = HomeFragment.requestQueue(this);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Same flow as fetchWordResult, but it calls the sentence endpoint and writes the
     * sentence_test preferences and views.
     */
    public void fetchSentenceResult(String wordListId,String wordPackId, String phone){
        showAnimation();
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("wordlist_id",wordListId);
            jsonObject.put("wordpack_id",wordPackId);
            jsonObject.put("phone",phone);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        String url=HomeFragment.URL+"user_word_test/fetch_sentence_result.php";
        JsonObjectRequest jsonObjectRequest =new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                hideAnimation();
                try {
                    String mark=response.getString("mark");
                    String total_mark=response.getString("total_mark");


                    if(mark.equals("null")){

                    }else{
                        float markf=Float.parseFloat(mark);
                        int roundedMark=Math.round(markf);
                        int totalMark= Integer.parseInt(total_mark);
                        // commit writes synchronously, so checkAndUnlock a few lines later reads
                        // these values.
                        saveSentence(roundedMark,totalMark);
                        sentenceProgress.setMax(totalMark);
                        sentenceProgress.setProgress(roundedMark);
                        sentenceMark.setText(roundedMark+" / "+totalMark);
                        int per=Math.round(markf/totalMark*100);
                        tvSentencePer.setText(per+"%");
                        sentenceResultLoaded = true;
                        checkAndUnlock();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(EvaluationScreen.this, "Error parsing mark", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideAnimation();
                HomeScreen.showToast(EvaluationScreen.this, "ইন্টারনেট সংযোগ চেক করুন",R.color.red);

            }
        });
        RequestQueue requestQueue = HomeFragment.requestQueue(this);
        requestQueue.add(jsonObjectRequest);
    }
    // Show the Lottie animation
    private void showAnimation() {
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.playAnimation();
    }

    // Hide the Lottie animation
    private void hideAnimation() {
        lottieAnimationView.cancelAnimation();
        lottieAnimationView.setVisibility(View.GONE);
    }

    /**
     * Does nothing until both results have loaded. Clearing the flags first means one pair of
     * replies sends at most one unlock request.
     */
    private void checkAndUnlock() {
        if (wordResultLoaded && sentenceResultLoaded) {
            // Each pair of results is checked once
            wordResultLoaded = false;
            sentenceResultLoaded = false;
            int wordPercentage = 0;
            int sentencePercentage = 0;
            // A missing or zero total leaves that percentage at 0, which blocks the unlock and
            // avoids dividing by zero.
            if (loadWordTotalMark(this) > 0) {
                // Multiplying by 100.0 forces double division. For example, 2 of 3 gives 66.67,
                // which rounds to 67.
                wordPercentage = (int) Math.round(loadWordMark(this) * 100.0 / loadWordTotalMark(this));
            }
            if (loadSentenceTotalMark(this) > 0) {
                sentencePercentage = (int) Math.round(loadSentenceMark(this) * 100.0 / loadSentenceTotalMark(this));
            }
            // The test is strict: 7 of 10 words (70%) with 6 of 10 sentences (60%) does not
            // unlock, while 61% in both does.
            if (wordPercentage > 60 && sentencePercentage > 60) {

                updateLockStatus(wordListId, wordPackId, loadPhone(this));
            }
            // If not, nothing is unlocked and data remains in SharedPreferences.
        }
    }

    /**
     * Reads the phone saved under the login preferences and falls back to an empty string.
     */
    public String loadPhone(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences("login",MODE_PRIVATE);
        return sharedPreferences.getString("phone","");
    }

    public void saveWord(int wordMark,int wordTotalMark){
        SharedPreferences sharedPreferences=getSharedPreferences("word_test",MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putInt("wordMark",wordMark);
        editor.putInt("wordTotalMark",wordTotalMark);
        // commit blocks until the values are written, unlike the apply used in clearData.
        editor.commit();
    }

    public void saveSentence(int sentenceMark,int sentenceTotalMark){
        SharedPreferences sharedPreferences=getSharedPreferences("sentence_test",MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putInt("sentenceMark",sentenceMark);
        editor.putInt("sentenceTotalMark",sentenceTotalMark);
        editor.commit();
    }

    /**
     * apply clears both files asynchronously, and later reads in this process already see the
     * cleared state.
     */
    public void clearData(){
        getSharedPreferences("word_test",MODE_PRIVATE).edit().clear().apply();
        getSharedPreferences("sentence_test",MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * These loaders return 0 when the key is absent, as it is after clearData.
     */
    public static int loadWordMark(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences("word_test",MODE_PRIVATE);
        return sharedPreferences.getInt("wordMark",0);
    }

    public static int loadWordTotalMark(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences("word_test",MODE_PRIVATE);
        return sharedPreferences.getInt("wordTotalMark",0);
    }
    public static int loadSentenceMark(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences("sentence_test",MODE_PRIVATE);
        return sharedPreferences.getInt("sentenceMark",0);
    }

    public static int loadSentenceTotalMark(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences("sentence_test",MODE_PRIVATE);
        return sharedPreferences.getInt("sentenceTotalMark",0);
    }

    /**
     * onResume also runs after onCreate. Clearing the stored scores and both flags before
     * refetching makes the unlock decision rest only on this round's replies.
     */
    @Override
    protected void onResume() {
        super.onResume();
        clearData();
        wordResultLoaded = false;
        sentenceResultLoaded = false;
        fetchWordResult(wordListId,wordPackId,loadPhone(this));
        fetchSentenceResult(wordListId,wordPackId,loadPhone(this));
    }
}
