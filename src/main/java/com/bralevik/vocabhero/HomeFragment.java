package com.bralevik.vocabhero;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Home tab that opens VocabularyList or UniversityList, plus shared helpers for saved preferences
 * and the guide dialog.
 */
public class HomeFragment extends Fragment {
    /**
     * Base addresses; callers append the script path, for example URL +
     * "manage_account/forgot_password.php".
     */
    public static String URL_ADMIN = "https://app.example/Vocabulary/admin/";
    public static String URL = "https://app.example/Vocabulary/";
    private static RequestQueue requestQueue;
    RelativeLayout wordLay, qbLay;

    // The app's one request queue: every screen adds its requests to it, so its worker threads
    // are started once and not again for each request
    public static RequestQueue requestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (container != null) {
            // Clears views left in the container before this one is inflated, so they do not
            // stack.
            container.removeAllViews();
        }

        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Initialize layout elements
        wordLay = view.findViewById(R.id.wordLay);
        qbLay = view.findViewById(R.id.qbLay);

        // Set click listener for the wordLay element
        wordLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start VocabularyList activity
                startActivity(new Intent(getActivity(), VocabularyList.class));
            }
        });

        // Set click listener for the qbLay element
        qbLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start UniversityList activity
                startActivity(new Intent(getActivity(), UniversityList.class));
            }
        });

        return view;
    }

    // Static method to retrieve saved category name
    public static String getName(Context context) {
        // getName and getPosition read the same "category_name" file; with nothing saved they
        // return the default name and position 0.
        SharedPreferences prefs = context.getSharedPreferences("category_name", Context.MODE_PRIVATE);
        return prefs.getString("name", "সবার জন্য ভোকাবুলারি");
    }

    // Static method to retrieve saved category position
    public static int getPosition(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("category_name", Context.MODE_PRIVATE);
        return prefs.getInt("position", 0);
    }

    // Method to show a guide dialog with a message and image
    public static void showGuideDialog(Context context, String message, int image) {
        Dialog dialog = new Dialog(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.guide_layout, null, false);

        TextView tvMessage = dialogView.findViewById(R.id.tvMessage);
        AppCompatButton okayBtn = dialogView.findViewById(R.id.okayBtn);
        ImageView imageView = dialogView.findViewById(R.id.imageView);

        imageView.setImageResource(image); // Set the image for the dialog
        tvMessage.setText(message); // Set the message text for the dialog

        // Set click listener for the "Okay" button
        okayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss(); // Dismiss the dialog
            }
        });

        dialog.setContentView(dialogView);
        // Only outside touches are ignored; the Okay button and the system back action still close
        // the dialog.
        dialog.setCanceledOnTouchOutside(false); // Disable dismissing the dialog by touching outside
        WordMeaningTest.setDialogWidth(dialog); // Set the width of the dialog
        dialog.show();
    }

    // Method to check if it's the first time accessing an activity
    public static boolean isFirstTime(Context context, String activityName) {
        SharedPreferences prefs = context.getSharedPreferences("VocabHeroPrefs", Context.MODE_PRIVATE);
        // The key is the activity name plus "_first_time", e.g. "FlashCard_first_time"; the first
        // call returns true and stores false, so later calls return false.
        boolean isFirstTime = prefs.getBoolean(activityName + "_first_time", true);
        if (isFirstTime) {
            prefs.edit().putBoolean(activityName + "_first_time", false).apply();
        }
        return isFirstTime;
    }
}
