/*
 * Robolectric test of StoryMode. storyOf opens the screen for a word list id, waits until
 * textStory has text and returns that text. List 2 shows its story. Once list 1's stories are
 * removed from the backend, the screen shows a no-story message instead of staying empty.
 */
package com.bralevik.vocabhero;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StoryModeTest extends AppTest {
    private String storyOf(String wordListId) {
        Intent start = new Intent(context(), StoryMode.class).putExtra("wordlist_id", wordListId);
        StoryMode screen = Robolectric.buildActivity(StoryMode.class, start).setup().get();
        TextView story = screen.findViewById(R.id.textStory);
        waitFor(() -> story.getText().length() > 0);
        return story.getText().toString();
    }

    @Test
    public void showsTheStoryOfTheWordListOrSaysThereIsNone() {
        assertEquals("The scientist made a hypothesis and began to evaluate the data. The results were significant. "
                + "Her concise report showed how she could derive and validate each claim.", storyOf("2"));
        backend.stories.removeIf(s -> s.get("wordlist_id").equals("1"));
        assertEquals("এই ওয়ার্ডলিস্টের কোনো গল্প পাওয়া যায়নি।", storyOf("1"));
    }
}
