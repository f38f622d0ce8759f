/*
 * Menu for one word list that forwards its id to the revision screen or the story screen. The id
 * comes in as the "id" extra and goes out under the key "wordlist_id" to RevisionWordList or
 * StoryMode; when the extra is absent, null is forwarded.
 */
package com.bralevik.vocabhero;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

public class PerformanceView extends AppCompatActivity {
    LinearLayout revisionLay, storyLay;
    String wordListId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_performance_view);

        revisionLay = findViewById(R.id.revisionLay);
        storyLay = findViewById(R.id.storyLay);

        // Read once and used by both click listeners.
        wordListId = getIntent().getStringExtra("id");
        revisionLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PerformanceView.this, RevisionWordList.class);
                intent.putExtra("wordlist_id", wordListId);
                startActivity(intent);
            }
        });

        storyLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PerformanceView.this, StoryMode.class);
                intent.putExtra("wordlist_id", wordListId);
                startActivity(intent);
            }
        });


    }
}
