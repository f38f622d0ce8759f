package com.bralevik.vocabhero;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bralevik.vocabhero.databinding.CustomToastBinding;

/**
 * Main screen: frameLayout shows one tab at a time and the bottom bar switches between Home,
 * Performance, Package and Account. An "id" extra of "package" opens the Package tab.
 */
public class HomeScreen extends AppCompatActivity {

    LinearLayout homeLay, performanceLay, course_packageLay, profileLay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_home_screen);

        homeLay = findViewById(R.id.homeLay);
        performanceLay = findViewById(R.id.performanceLay);
        course_packageLay = findViewById(R.id.course_packageLay);
        profileLay = findViewById(R.id.profileLay);

        // On a re-creation the fragment manager restores the tab that was showing
        if (savedInstanceState == null) {
            String id = getIntent().getStringExtra("id");
            if ("package".equals(id)) {
                loadFragment(new Package());
            } else {
                loadFragment(new HomeFragment());
            }
        }

        homeLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFragment(new HomeFragment());
            }
        });

        performanceLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFragment(new Performance());
            }
        });

        course_packageLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFragment(new Package());
            }
        });

        profileLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFragment(new AccountFragment());
            }
        });
    }

    // Replaces whatever frameLayout shows with the given fragment
    private void loadFragment(Fragment fragment) {
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        fm.replace(R.id.frameLayout, fragment);
        fm.commit();
    }

    // Shows a toast with the custom_toast layout; color is a color resource used as its background
    public static void showToast(Context context, String message, int color) {
        // A fragment whose request answers after it was detached passes a null context
        if (context == null) {
            return;
        }

        CustomToastBinding binding = CustomToastBinding.inflate(LayoutInflater.from(context));
        binding.tvToast.setText(message);

        binding.getRoot().setBackgroundColor(ContextCompat.getColor(context, color));

        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(binding.getRoot());
        toast.show();
    }
}
