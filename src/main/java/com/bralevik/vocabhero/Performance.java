/*
 * Lists the word lists for the user's category and opens a list's performance screen only when a
 * premium check allows it. On view creation it queues two asynchronous requests: one fills
 * wordList, which the adapter reads by reference, and one asks the server about premium access and
 * stores the reply in message. Row taps read message and either open PerformanceView or show a
 * buy-package dialog. A no-access reply also queues a request that expires the user. One loading
 * animation is shared by all three requests, and any of their callbacks may hide it.
 */
package com.bralevik.vocabhero;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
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

public class Performance extends Fragment {
    RecyclerView recyclerView;
    /**
     * Shared by reference with PerformanceAdapter; the fetch callback appends maps keyed id, name
     * and total_words.
     */
    List<HashMap<String, String>> wordList = new ArrayList<>();
    PerformanceAdapter performanceAdapter;
    HashMap<String, String> hashMap;
    LottieAnimationView lottieAnimationView;
    CurrentDate currentDate;
    /**
     * Trimmed reply of the package check; it stays null until that request answers.
     */
    String message;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (container != null) {
            container.removeAllViews();
        }

        View view = inflater.inflate(R.layout.fragment_performance, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        lottieAnimationView = view.findViewById(R.id.animationView);
        currentDate = new CurrentDate();

        // This only queues the request; Volley delivers the reply later on the main thread, after
        // performanceAdapter below has been assigned.
        fetchWordList(HomeFragment.getName(getContext()));

        performanceAdapter = new PerformanceAdapter(getContext(), wordList);
        recyclerView.setAdapter(performanceAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        performanceAdapter.setOnItemClick(new PerformanceAdapter.OnItemClick() {
            @Override
            public void onItemClick(String id, String name) {
                // The package check has not answered yet
                if (message == null) {
                    Toast.makeText(getContext(), "আবার ক্লিক করুন...", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Exact string match: any reply other than these two sentences makes a tap do
                // nothing.
                if (message.equals("Premium access is valid.")) {
                    Intent intent = new Intent(getContext(), PerformanceView.class);
                    // PerformanceView reads only the "id" extra of these two.
                    intent.putExtra("name", name);
                    intent.putExtra("id", id);
                    startActivity(intent);
                } else if (message.equals("No valid premium access found.")) {
                    showBuyPackageDialog();
                }
            }
        });

        // Queued after the word-list fetch, with today's date and the phone that
        // LoginScreen.loadData returns; its showAnimation runs before either reply can arrive.
        checkPackage(currentDate.getCurrentDate(), LoginScreen.loadData(getContext()));


        return view;
    }

    /**
     * Posts a JSON array holding one object {"category": category} and expects an array of objects
     * with id, name and total_words back. Each element is appended to wordList as one row, and
     * nothing is removed first.
     */
    public void fetchWordList(String category) {
        String url = HomeFragment.URL_ADMIN + "fetch_word_list.php";

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("category", category);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsonObject);


        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                Request.Method.POST,
                url,
                jsonArray,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        hideAnimation();
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                // Every element must carry all three keys; getString throws
                                // JSONException when one is absent, and that is rethrown
                                // unchecked.
                                JSONObject jsonObject = response.getJSONObject(i);
                                String id = jsonObject.getString("id");
                                String name = jsonObject.getString("name");
                                String total_words = jsonObject.getString("total_words");

                                // A new map for each element, so rows do not share one map
                                // although the field is reused.
                                hashMap = new HashMap<>();
                                hashMap.put("id", id);
                                hashMap.put("name", name);
                                hashMap.put("total_words", total_words);

                                // Example: a reply [{"id":"3","name":"Set A","total_words":"20"}]
                                // adds one row that the adapter shows as "Set A" with 20 above a
                                // word label.
                                wordList.add(hashMap);

                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        }
                        // The list changed in place, so the adapter holding the same list is told
                        // to redraw every row.
                        performanceAdapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideAnimation();
                        HomeScreen.showToast(getContext(), "ইন্টারনেট সংযোগ চেক করুন", R.color.red);
                    }
                }
        );

        RequestQueue requestQueue = HomeFragment.requestQueue(getActivity());
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Posts date and phone as form fields. Only the two exact replies are handled: valid access
     * just hides the animation, and no access also queues expireUser for the same phone.
     */
    public void checkPackage(String currentDate, String phone) {
        String url = HomeFragment.URL + "package/package_check.php";
        showAnimation();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Trimmed because this reply is compared against exact sentences, and
                        // surrounding whitespace would fail every match.
                        message = response.trim();
                        if (message.equals("Premium access is valid.")) {
                            hideAnimation();

                        } else if (message.equals("No valid premium access found.")) {
                            // Only queued here; the animation is hidden at once, and expireUser's
                            // callbacks hide it again when their reply arrives.
                            expireUser(phone);
                            hideAnimation();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideAnimation();
                        HomeScreen.showToast(getContext(), "ইন্টার্নেট সংযোগ চেক করুন", R.color.red);
                    }
                }
        ) {
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("date", currentDate);
                map.put("phone", phone);

                return map;
            }
        };

        RequestQueue requestQueue = HomeFragment.requestQueue(getContext());
        requestQueue.add(stringRequest);
    }

    /**
     * Asks the server to expire access for this phone; the reply body is ignored, either outcome
     * hides the animation, and an error also shows a toast.
     */
    public void expireUser(String phone) {
        String url = HomeFragment.URL + "package/expire_user.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideAnimation();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideAnimation();
                        HomeScreen.showToast(getContext(), "ইন্টারনেট সংযোগ চেক করুন", R.color.red);
                    }
                }
        ) {
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("phone", phone);

                return map;
            }
        };

        RequestQueue requestQueue = HomeFragment.requestQueue(getContext());
        requestQueue.add(stringRequest);
    }

    /**
     * Reuses the payment result layout with its own message, icon and button label; the button
     * closes the dialog and puts a Package fragment into R.id.frameLayout.
     */
    private void showBuyPackageDialog() {
        Dialog dialog = new Dialog(getContext());

        View view = LayoutInflater.from(getContext()).inflate(R.layout.payment_success_layout, null, false);

        Button closeBtn = view.findViewById(R.id.closeBtn);
        TextView tvMessage = view.findViewById(R.id.tvMessage);
        ImageView imageView = view.findViewById(R.id.imageView);


        tvMessage.setText("আপনার কোনো প্যাকেজ কেনা নাই। নতুন প্যাকেজ কিনতে নিচের বাটনে ক্লিক করুন।");
        imageView.setImageResource(R.drawable.cross);
        closeBtn.setText("প্যাকেজ কিনুন");

        closeBtn.setOnClickListener(v -> {
            dialog.dismiss();
            FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
            fm.replace(R.id.frameLayout, new Package());
            fm.commit();
        });

        dialog.setContentView(view);
        // A touch outside does not close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        WordMeaningTest.setDialogWidth(dialog);
        dialog.show();
    }
    private void showAnimation(){
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.playAnimation();
    }
    /**
     * Playback is stopped as well as hidden, so the animation does not keep running while it is
     * gone.
     */
    private void hideAnimation(){
        lottieAnimationView.cancelAnimation();
        lottieAnimationView.setVisibility(View.GONE);
    }
}
