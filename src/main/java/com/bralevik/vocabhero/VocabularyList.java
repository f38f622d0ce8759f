/*
 * Lists the word lists of one category, opens WordPack for the tapped list, and offers a Spinner
 * to switch category. onCreate starts fetchWordList for the category saved in the "category_name"
 * preferences and fetchCategory side by side. When the categories arrive, the Spinner is set to
 * the saved position and only then given its selection listener. A new choice is saved with
 * saveCategory before its fetch starts, and each word-list answer compares its category with the
 * saved name, so only the answer for the current choice fills wordList.
 */
package com.bralevik.vocabhero;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Word lists of the chosen category. The category Spinner saves its choice in the "category_name"
 * preferences that HomeFragment.getName and getPosition read.
 */
public class VocabularyList extends AppCompatActivity {

    RecyclerView recyclerView;
    Spinner spinner;
    /**
     * Shared by reference with vocabularyListAdapter and refilled in place by fetchWordList's
     * answer.
     */
    List<HashMap<String, String>> wordList = new ArrayList<>();
    /**
     * Backs categoryAdapter; indexes into this list are the positions saved under "position" and
     * compared in the selection listener.
     */
    List<String> categoryList = new ArrayList<>();
    HashMap<String, String> hashMap;
    VocabularyListAdapter vocabularyListAdapter;
    ArrayAdapter<String> categoryAdapter;
    LottieAnimationView lottieAnimationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_vocabulary_list);

        recyclerView = findViewById(R.id.recyclerView);
        spinner = findViewById(R.id.spinner);
        lottieAnimationView = findViewById(R.id.animationView);

        vocabularyListAdapter = new VocabularyListAdapter(this, wordList);
        recyclerView.setAdapter(vocabularyListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        vocabularyListAdapter.setOnItemClick(new VocabularyListAdapter.OnItemClick() {
            @Override
            public void onItemClick(String id, String name) {
                Intent intent = new Intent(VocabularyList.this, WordPack.class);
                intent.putExtra("id", id);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        });

        // The adapter starts empty; fetchCategory fills categoryList and notifies it.
        categoryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, categoryList);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(categoryAdapter);

        // The lists of the saved category load at once; the Spinner reloads them when another
        // category is chosen
        fetchWordList(HomeFragment.getName(this));
        // The two requests run concurrently and can be answered in either order; the word-list
        // answer does not depend on the categories having arrived.
        fetchCategory();
    }

    public void fetchCategory() {
        String url = HomeFragment.URL_ADMIN + "fetch_category.php";

        JSONArray jsonArray = new JSONArray();
        // The category endpoint is sent [{}], with no filter.
        jsonArray.put(new JSONObject());

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, url, jsonArray, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Cleared before refilling so a repeated fetch does not duplicate entries.
                categoryList.clear();
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        categoryList.add(jsonObject.getString("name"));
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                // Notified before setSelection so the Spinner has the new item count when the
                // position is applied.
                categoryAdapter.notifyDataSetChanged();

                // With no categories nothing is selected and the listener is never installed, so
                // the Spinner cannot start a reload.
                if (categoryList.isEmpty()) {
                    return;
                }

                // Open the Spinner at the saved category, or at the first one when the saved
                // position no longer exists
                int position = HomeFragment.getPosition(VocabularyList.this);
                if (position < 0 || position >= categoryList.size()) {
                    // For example, a saved position of 5 with three categories becomes 0.
                    position = 0;
                }
                spinner.setSelection(position);

                // Set after setSelection; the Spinner still reports its first selection once laid
                // out, which reloads only when it differs from the saved category
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The Spinner's position indexes categoryList directly, since
                        // categoryAdapter is backed by that same list.
                        String name = categoryList.get(position);
                        // A reload happens when either the name or the position differs from what
                        // is saved; choosing "B" at 2 while "A" at 0 is saved stores B and 2, then
                        // fetches B, while a reported selection equal to the saved pair does
                        // nothing.
                        if (!name.equals(HomeFragment.getName(VocabularyList.this))
                                || position != HomeFragment.getPosition(VocabularyList.this)) {
                            // Saved before the fetch, because the fetch's listener compares its
                            // category with the saved name and would otherwise drop its own
                            // answer.
                            saveCategory(name, position);
                            fetchWordList(name);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed category fetch leaves the Spinner empty and without a listener; the
                // word lists already requested still load.
                HomeScreen.showToast(VocabularyList.this, "ইন্টারনেট সংযোগ চেক করুন", R.color.red);
            }
        });

        RequestQueue requestQueue = HomeFragment.requestQueue(this);
        requestQueue.add(jsonArrayRequest);
    }

    public void fetchWordList(String category) {
        showAnimation();
        String url = HomeFragment.URL_ADMIN + "fetch_word_list.php";

        // The category name is sent as {"category": name} inside a one-element array.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("category", category);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsonObject);

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, url, jsonArray, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // An answer for a category that is no longer chosen is dropped; the request for
                // the chosen one fills the list
                if (!category.equals(HomeFragment.getName(VocabularyList.this))) {
                    return;
                }
                // Only the answer that is kept hides the animation; a dropped answer leaves it
                // playing for the request still pending.
                hideAnimation();
                // Cleared in place so the lists of the previous category do not remain.
                wordList.clear();
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        String id = jsonObject.getString("id");
                        String name = jsonObject.getString("name");
                        // total_words stays the server's string and is shown without parsing; a
                        // row lacking id, name or total_words ends the listener through the
                        // unchecked rethrow.
                        String total_words = jsonObject.getString("total_words");

                        hashMap = new HashMap<>();
                        hashMap.put("id", id);
                        hashMap.put("name", name);
                        hashMap.put("total_words", total_words);

                        wordList.add(hashMap);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                vocabularyListAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This path does not compare the category, so a failed request for any category
                // hides the animation and shows the toast.
                hideAnimation();
                HomeScreen.showToast(VocabularyList.this, "ইন্টারনেট সংযোগ চেক করুন", R.color.red);
            }
        });

        RequestQueue requestQueue = HomeFragment.requestQueue(this);
        requestQueue.add(jsonArrayRequest);
    }

    // Saves the chosen category for HomeFragment.getName and getPosition
    public void saveCategory(String name, int position) {
        SharedPreferences sharedPreferences = getSharedPreferences("category_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("name", name);
        editor.putInt("position", position);
        // commit writes synchronously, so the new name is stored before any answer of the
        // following fetch compares against it.
        editor.commit();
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
