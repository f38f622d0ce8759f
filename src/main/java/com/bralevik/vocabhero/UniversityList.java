/*
 * Shows the question-bank courses fetched from the server and starts ExamActivity for the tapped
 * one. onCreate wires the RecyclerView to an adapter that holds this activity's own courseList
 * object, installs the click callback, then calls fetchCourse. The Volley answer refills that
 * shared list in place and notifies the adapter, so the adapter is never replaced. The Lottie view
 * plays while a fetch is in flight and is hidden on either the answer or an error.
 */
package com.bralevik.vocabhero;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
 * Question-bank courses; a row opens ExamActivity with the course's type, years and units.
 */
public class UniversityList extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * Shared by reference with universityListAdapter, so it must be changed in place with clear
     * and add rather than reassigned, or the adapter would keep showing the old list.
     */
    List<HashMap<String, String>> courseList = new ArrayList<>();
    /**
     * Reassigned for each parsed row, so every entry in courseList is its own map.
     */
    HashMap<String, String> hashMap;
    UniversityListAdapter universityListAdapter;
    LottieAnimationView lottieAnimationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_university_list);

        recyclerView = findViewById(R.id.recyclerView);
        lottieAnimationView = findViewById(R.id.animationView);

        // The adapter receives courseList itself, so rows appear only after fetchCourse fills it
        // and calls notifyDataSetChanged.
        universityListAdapter = new UniversityListAdapter(this, courseList);
        recyclerView.setAdapter(universityListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        universityListAdapter.setOnItemClick(new UniversityListAdapter.OnItemClick() {
            @Override
            public void onItemClick(String course, String type, String year, String unit) {
                // year and unit are comma-separated lists; unit is empty for bcs
                Intent intent = new Intent(UniversityList.this, ExamActivity.class);
                // All four values go on as the raw strings from the row, unparsed, under these
                // extra keys.
                intent.putExtra("course", course);
                intent.putExtra("type", type);
                intent.putExtra("year", year);
                intent.putExtra("unit", unit);
                startActivity(intent);
            }
        });

        // Called last, after the adapter and click listener are in place, so the answer always has
        // a bound list to fill.
        fetchCourse();
    }

    public void fetchCourse() {
        showAnimation();
        String url = HomeFragment.URL + "qb_folder/fetch_course.php";

        // The request body is a one-element array holding an empty object, [{}], so no filter is
        // sent.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(new JSONObject());

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, url, jsonArray, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                hideAnimation();
                // Clearing before the loop keeps a repeated fetch from appending copies of the
                // rows already shown.
                courseList.clear();
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        // getString throws when a key is missing, and the catch rethrows it
                        // unchecked, so a row without any of the four keys ends the listener with
                        // a RuntimeException instead of being skipped.
                        String course = jsonObject.getString("course");
                        String type = jsonObject.getString("type");
                        String year = jsonObject.getString("year");
                        String unit = jsonObject.getString("unit");

                        hashMap = new HashMap<>();
                        hashMap.put("course", course);
                        hashMap.put("type", type);
                        hashMap.put("year", year);
                        hashMap.put("unit", unit);

                        courseList.add(hashMap);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                // One notification after the loop, since rows are added without per-item
                // notifications.
                universityListAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideAnimation();
                // On any Volley error the list is left as it was and a red toast is shown.
                HomeScreen.showToast(UniversityList.this, "ইন্টারনেট সংযোগ চেক করুন", R.color.red);
            }
        });

        // The queue comes from HomeFragment.requestQueue rather than being built per screen.
        RequestQueue requestQueue = HomeFragment.requestQueue(this);
        requestQueue.add(jsonArrayRequest);
    }

    private void showAnimation() {
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.playAnimation();
    }

    private void hideAnimation() {
        // Cancelling first stops playback before the view is removed from layout.
        lottieAnimationView.cancelAnimation();
        lottieAnimationView.setVisibility(View.GONE);
    }
}
