/*
 * Lists the packages for sale in a RecyclerView backed by packageList, a list the fragment owns
 * and hands to PackageAdapter by reference. onCreateView builds the adapter and its row-click
 * handler, then calls fetchPackage. fetchPackage posts to package/fetch_package.php and refills
 * that same list in place before notifying the adapter. Because the adapter reads the fragment's
 * list directly, the list must be cleared and refilled, not swapped for a new one.
 */
package com.bralevik.vocabhero;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
 * Package tab: the packages for sale; a row opens PaymentDetails for that package.
 */
public class Package extends Fragment {
    RecyclerView recyclerView;
    /**
     * Shared with PackageAdapter by reference; each entry maps id, title, price and day to the
     * strings the server sent.
     */
    List<HashMap<String, String>> packageList = new ArrayList<>();
    /**
     * A reused reference for parsing; each row gets a fresh map, so earlier entries in packageList
     * are not overwritten.
     */
    HashMap<String, String> hashMap;
    PackageAdapter packageAdapter;
    LottieAnimationView lottieAnimationView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes any views already inside the container before this fragment's view is added to
        // it.
        if (container != null) {
            container.removeAllViews();
        }

        View view = inflater.inflate(R.layout.fragment_package, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        lottieAnimationView = view.findViewById(R.id.animationView);

        // The adapter gets this list object itself, so later changes to packageList show once
        // notifyDataSetChanged is called.
        packageAdapter = new PackageAdapter(getContext(), packageList);
        recyclerView.setAdapter(packageAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        packageAdapter.setOnItemClick(new PackageAdapter.OnItemClick() {
            @Override
            public void onItemClick(String id, String price, String day, String title) {
                // PaymentDetails parses price and day as integers
                Intent intent = new Intent(getContext(), PaymentDetails.class);
                intent.putExtra("id", id);
                intent.putExtra("price", price);
                intent.putExtra("day", day);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });

        // Runs on every view creation, so returning to this tab reloads the packages from the
        // server.
        fetchPackage();

        return view;
    }

    public void fetchPackage() {
        showAnimation();
        String url = HomeFragment.URL + "package/fetch_package.php";

        // The body is a one-element array holding an empty object, so the request carries no
        // filter values.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(new JSONObject());

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                Request.Method.POST,
                url,
                jsonArray,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        hideAnimation();
                        // Cleared first so a reload replaces the rows instead of appending a
                        // second copy of each package.
                        packageList.clear();
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                // getString throws when a key is missing, and the catch rethrows
                                // that as an unchecked exception.
                                String id = jsonObject.getString("id");
                                String title = jsonObject.getString("title");
                                String price = jsonObject.getString("price");
                                String day = jsonObject.getString("day");

                                hashMap = new HashMap<>();
                                hashMap.put("id", id);
                                hashMap.put("title", title);
                                hashMap.put("price", price);
                                hashMap.put("day", day);

                                packageList.add(hashMap);
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        }
                        // Tells the adapter the whole list changed; without it the RecyclerView
                        // keeps showing the old rows.
                        packageAdapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideAnimation();
                        // getContext is null if the fragment was detached before the error
                        // arrived, and showToast then shows nothing.
                        HomeScreen.showToast(getContext(), "ইন্টারনেট সংযোগ চেক করুন", R.color.red);
                    }
                }
        );

        // The queue is obtained through the hosting activity, the same way the activities pass
        // themselves.
        RequestQueue requestQueue = HomeFragment.requestQueue(getActivity());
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
