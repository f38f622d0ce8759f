/*
 * Shows the revision rows for one word list and the phone number saved at login, loaded from a
 * backend, and lets the user filter them and open a word's meanings. onCreate reads the list id
 * from the launching intent, starts fetchRevision and binds revisionList to the adapter. The
 * adapter holds that same list object, so each response handler changes it in place and then calls
 * notifyDataSetChanged. Typing in the search view runs searchRevision, whose response replaces the
 * rows. Tapping an item's button runs fetchWordMeaning, which fills wordList and then builds a
 * dialog from it in showDialog, where the word can be spoken through the TextToSpeech engine that
 * onDestroy releases.
 */
package com.bralevik.vocabhero;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class RevisionWordList extends AppCompatActivity {

    RecyclerView recyclerView;
    LottieAnimationView lottieAnimationView;
    SearchView searchView;
    RevisionWordListAdapter revisionWordListAdapter;
    /**
     * The adapter gets this same object, and both fetchRevision and searchRevision use it as the
     * tag on their queued requests.
     */
    List<HashMap<String, String>> revisionList = new ArrayList<>();
    /**
     * Meanings of the word last asked for: fetchWordMeaning clears and refills it, and showDialog
     * reads it.
     */
    List<HashMap<String, String>> wordList = new ArrayList<>();
    /**
     * Every response loop reassigns this field with the row it builds last.
     */
    HashMap<String, String> hashMap;
    /**
     * Used by the dialog's sound icon and released in onDestroy.
     */
    TextToSpeech textToSpeech;
    String wordListId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_revision_word_list);

        recyclerView = findViewById(R.id.recyclerView);
        lottieAnimationView = findViewById(R.id.animationView);
        searchView = findViewById(R.id.searchView);
        // The engine starts up asynchronously, and US English is set only when onInit reports
        // SUCCESS; otherwise the language is left as it was.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if (i == TextToSpeech.SUCCESS) {
                    textToSpeech.setLanguage(Locale.US);
                }
            }
        });

        wordListId = getIntent().getStringExtra("wordlist_id");

        // Volley posts the response to the main thread after onCreate returns, so the adapter
        // assigned below already exists when the response handler notifies it.
        fetchRevision(wordListId, loadPhone(this));

        revisionWordListAdapter = new RevisionWordListAdapter(this, revisionList);
        recyclerView.setAdapter(revisionWordListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false lets SearchView run its default submit action, since the list
                // already follows each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Every change starts a request, including an empty query after the box is
                // cleared.
                showAnimation();
                searchRevision(wordListId, loadPhone(RevisionWordList.this), s);
                return true;
            }
        });

        // The adapter calls this from each bound row's meaning button, passing that row's list id
        // and word.
        revisionWordListAdapter.setOnItemClickListener(new RevisionWordListAdapter.OnItemClickListener() {
            @Override
            public void onClick(String wordListId, String word) {
                showAnimation();
                fetchWordMeaning(wordListId, word);

            }
        });

    }

    /**
     * Posts the list id and phone to the performance endpoint and appends one map per returned row
     * to revisionList. For example, a response of
     * [{"wordlist_id":"3","wordpack_id":"7","word":"abate","status":"x"}] adds one map with those
     * four keys. Rows are appended, not replaced, and onCreate is the only shown caller.
     */
    public void fetchRevision(String wordlistId, String phone) {

        final String url = HomeFragment.URL+"performance/fetch_performance.php";
        JSONObject jsonObject = new JSONObject();

        //pass the input data to the backend
        try {
            jsonObject.put("wordlist_id", wordlistId);
            jsonObject.put("phone", phone);
        } catch (JSONException e) {
            // put only fails on a null key or a non-finite number, and the keys here are
            // constants, so the wrapping unchecked exception keeps the method free of checked
            // exceptions.
            throw new RuntimeException(e);
        }

        // JsonArrayRequest takes a JSONArray body, so the single object is wrapped in a
        // one-element array.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsonObject);

        //send requests to the backend
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                Request.Method.POST,
                url,
                jsonArray,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        hideAnimation();

                        // An empty array adds nothing, but the adapter is still notified below.
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jsonObject = null;
                            //response comes here
                            try {
                                jsonObject = response.getJSONObject(i);
                                String wordListId = jsonObject.getString("wordlist_id");
                                String wordPackId = jsonObject.getString("wordpack_id");
                                String word = jsonObject.getString("word");
                                // A row that lacks any of these four keys makes getString throw,
                                // and the catch rethrows it unchecked from the main-thread
                                // callback, stopping the loop.
                                String status = jsonObject.getString("status");

                                // A fresh map for each row is needed because the list holds each
                                // map by reference; reusing one map would make every row show the
                                // last one's values.
                                hashMap = new HashMap<>();
                                hashMap.put("wordlist_id", wordListId);
                                hashMap.put("wordpack_id", wordPackId);
                                hashMap.put("word", word);
                                hashMap.put("status", status);
                                revisionList.add(hashMap);
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        }

                        revisionWordListAdapter.notifyDataSetChanged();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideAnimation();
                        // On failure the list is left unchanged and only a red toast is shown.
                        HomeScreen.showToast(RevisionWordList.this, "ইন্টারনেট সংযোগ চেক করুন", R.color.red);
                    }
                }
        );

        RequestQueue requestQueue = HomeFragment.requestQueue(this);
        // The tag lets the cancelAll in searchRevision also drop this first load if it is still
        // pending when the user types.
        jsonArrayRequest.setTag(revisionList);
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Posts the list id, the phone and the search text, with the text under the key "status", and
     * replaces revisionList with the rows that come back. For example, if the user types "a" and
     * then "ab" quickly, the "a" request is cancelled when "ab" is queued. If the "a" response had
     * already been delivered, its rows are cleared when the "ab" response arrives.
     */
    public void searchRevision(String wordListId, String phone, String keyword) {

        final String url = HomeFragment.URL+"performance/search_word.php";
        JSONObject jsonObject = new JSONObject();

        //pass the input data to the backend
        try {
            jsonObject.put("wordlist_id", wordListId);
            jsonObject.put("phone", phone);
            jsonObject.put("status", keyword);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsonObject);

        //send requests to the backend
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                Request.Method.POST,
                url,
                jsonArray,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        // Clearing first makes the results replace the shown rows instead of being
                        // added after them.
                        revisionList.clear();
                        hideAnimation();

                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jsonObject = null;
                            //response comes here
                            try {
                                jsonObject = response.getJSONObject(i);
                                String wordListId = jsonObject.getString("wordlist_id");
                                String wordPackId = jsonObject.getString("wordpack_id");
                                String word = jsonObject.getString("word");
                                String status = jsonObject.getString("status");

                                hashMap = new HashMap<>();
                                hashMap.put("wordlist_id", wordListId);
                                hashMap.put("wordpack_id", wordPackId);
                                hashMap.put("word", word);
                                hashMap.put("status", status);
                                revisionList.add(hashMap);
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        }

                        revisionWordListAdapter.notifyDataSetChanged();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideAnimation();
                        // A failed search leaves the previous rows on screen.
                        HomeScreen.showToast(RevisionWordList.this, "ইন্টারনেট সংযোগ চেক করুন", R.color.red);
                    }
                }
        );

        RequestQueue requestQueue = HomeFragment.requestQueue(this);
        // An earlier load or search still unanswered would replace these rows or add to them
        requestQueue.cancelAll(revisionList);
        jsonArrayRequest.setTag(revisionList);
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Posts the list id and word name to the word endpoint, collects each returned meaning into
     * wordList, and then opens the dialog for that word.
     */
    public void fetchWordMeaning(String wordListId, String name) {

        // Cleared at call time so that the dialog shows only this word's meanings, not those of an
        // earlier tap.
        wordList.clear();

        final String url = HomeFragment.URL+"performance/fetch_word.php";

        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        //pass the input data to the backend
        try {
            jsonObject.put("wordlist_id", wordListId);
            jsonObject.put("name", name);
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        //send requests to the backend
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                Request.Method.POST,
                url,
                jsonArray,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        hideAnimation();
                        //response comes here
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = response.getJSONObject(i);
                                String bangla_meaning = jsonObject.getString("bangla_meaning");
                                String english_meaning = jsonObject.getString("english_meaning");
                                String pos = jsonObject.getString("pos");

                                hashMap = new HashMap<>();
                                hashMap.put("bangla_meaning", bangla_meaning);
                                hashMap.put("english_meaning", english_meaning);
                                hashMap.put("pos", pos);
                                wordList.add(hashMap);
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        }

                        // The dialog title is the name that was passed in, not a value read from
                        // the response.
                        showDialog(name);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideAnimation();
                        HomeScreen.showToast(RevisionWordList.this, "ইন্টারনেট সংযোগ চেক করুন", R.color.red);
                    }
                }
        );

        RequestQueue requestQueue = HomeFragment.requestQueue(this);
        // This request has no tag, so a search's cancelAll(revisionList) does not cancel it.
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Reads "phone" from the "login" preferences and returns "" if none was saved; that empty
     * string is then sent as the phone.
     */
    public String loadPhone(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("login", MODE_PRIVATE);
        return sharedPreferences.getString("phone", "");
    }

    public void showDialog(String word){
        // One line for each meaning that fetchWordMeaning put in wordList, none when it found none
        List<String> bangla_meaning = new ArrayList<>(), english_meaning = new ArrayList<>();
        for (HashMap<String, String> meaning : wordList) {
            bangla_meaning.add(meaning.get("bangla_meaning"));
            // For example, pos "noun" and english_meaning "a small amount" give the line "(noun) a
            // small amount".
            english_meaning.add("(" + meaning.get("pos") + ") " + meaning.get("english_meaning"));
        }

        //prepare the views for the dialog
        Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.word_details_layout, null, false);
        TextView tvWord = view.findViewById(R.id.tvWord);
        ImageView soundView = view.findViewById(R.id.soundView);
        TextView tvMeaning = view.findViewById(R.id.tvMeaning);
        TextView tvEnglishMeaning = view.findViewById(R.id.tvEnglishMeaning);
        Button closeBtn = view.findViewById(R.id.closeBtn);

        //set data to the elements
        tvWord.setText(word);
        // Each meaning goes on its own line, and an empty list gives empty text.
        tvMeaning.setText(String.join("\n", bangla_meaning));
        tvEnglishMeaning.setText(String.join("\n", english_meaning));

        //button handling
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        soundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the word back from the title view, and QUEUE_FLUSH stops any speech
                // already playing before this word is spoken.
                String word = tvWord.getText().toString();
                textToSpeech.speak(word, TextToSpeech.QUEUE_FLUSH, null, null);
            }
        });

        //show the dialog
        dialog.setContentView(view);
        WordMeaningTest.setDialogWidth(dialog);
        dialog.show();

    }

    private void showAnimation() {
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.playAnimation();
    }

    private void hideAnimation() {
        // Playback is stopped before the view is hidden, so the animation does not keep running
        // out of sight.
        lottieAnimationView.cancelAnimation();
        lottieAnimationView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the speech engine created in onCreate once the activity is destroyed.
        textToSpeech.shutdown();
    }

}
