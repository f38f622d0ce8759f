/*
 * Shows a list of past exam questions and lets the user either browse them in reading mode or sit
 * a timed custom exam. Questions arrive from POST requests through Volley, and each response
 * clears and refills the one shared question list that the current adapter shows. The adapter is
 * rebuilt whenever the mode string changes between reading, exam and result. A package check
 * started in onCreate stores the server's reply in a field, and the exam and filter buttons read
 * that field before allowing years beyond the first five. A custom exam starts its countdown only
 * once its questions arrive, and either submitting or the countdown ending scores the answers and
 * opens a result dialog.
 */
package com.bralevik.vocabhero;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields because the many anonymous listeners below read and replace it. In
 * particular, examActivityAdapter is reassigned on every mode switch, and the response callbacks
 * notify whichever adapter the field holds when they run, not the one that existed when the
 * request was sent.
 */
public class ExamActivity extends AppCompatActivity {
    ImageButton topBtn;
    /**
     * Supplies the date string sent with the package check and with each question report.
     */
    CurrentDate currentDate;
    ExamActivityAdapter examActivityAdapter;
    /**
     * The custom exam sheet and the filter sheet are built once in onCreate and reused. The report
     * sheet is rebuilt on every report tap.
     */
    BottomSheetDialog bottomSheetDialog, reportDialog, filterDialog;
    ImageButton submitBtn, customExamBtn, filterBtn;
    /**
     * Stays null until the first custom exam response calls startTimer, which is why stopTimer
     * checks for null.
     */
    CountDownTimer countDownTimer;
    LinearLayout timeLay;
    RecyclerView recyclerView;
    /**
     * Starts with the defaults set in the initializer block and may be replaced in onCreate from
     * the intent. Its first five entries are the years allowed without premium access, so their
     * order matters.
     */
    String[] years;
    String[] subjects;
    /**
     * message holds the trimmed reply of checkPackage. It stays null until that reply arrives.
     */
    String number,type,year,unit,message,course;
    TextView tvTimer,tvTitle;
    ArrayList<String>selectedYears;
    ArrayList<String>selectedSubjects;
    /**
     * These counts are doubles, so the result dialog shows them with a decimal part, for example
     * 12.0 rather than 12.
     */
    double correctAnswers = 0,wrongAnswers = 0,skippedAnswers = 0;
    /**
     * Passed to each new ExamActivityAdapter. This class sets it to "reading" for browsing, "exam"
     * for a custom exam and "result" after scoring.
     */
    String mode = "reading";
    double totalMark = 0;
    /**
     * The single list object that every adapter built here receives. The fetch responses clear and
     * refill it in place, and the scoring loops read the user's answers back from it.
     */
    ArrayList<QuestionClass>bcsQuestionList = new ArrayList<>();
    LottieAnimationView lottieAnimationView;
    /**
     * Uptime in milliseconds, recorded when a custom exam's questions arrive and read back by
     * endStopWatch.
     */
    long startTime = 0;
    String name;
    HashMap<String,String>hashMap;

    {
        // The default year list, newest first. With these values the free years for the premium
        // check are 2025 down to 2021.
        years = new String[]{"2025","2024","2023","2022","2021","2020","2019","2018","2017","2016","2015","2014","2013","2012","2011"};
        // The default unit list. Its first entry is the unit loaded when the screen opens.
        subjects = new String[]{"A Unit","B Unit","C Unit","D Unit"};
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_exam);


        recyclerView = findViewById(R.id.recyclerView);
        tvTimer = findViewById(R.id.tvTimer);
        submitBtn = findViewById(R.id.submitBtn);
        lottieAnimationView = findViewById(R.id.animationView);
        customExamBtn = findViewById(R.id.customExamBtn);
        filterBtn = findViewById(R.id.filterBtn);
        timeLay = findViewById(R.id.timeLay);
        topBtn = findViewById(R.id.topBtn);
        tvTitle = findViewById(R.id.tvTitle);
        currentDate = new CurrentDate();
        // The check runs asynchronously, so message may still be null if a button is pressed
        // before the reply lands. The button checks treat null the same as having no valid premium
        // access.
        checkPackage(currentDate.getCurrentDate(), LoginScreen.loadData(this));


        Intent intent = getIntent();
        course = intent.getStringExtra("course");
        type = intent.getStringExtra("type");
        year = intent.getStringExtra("year");
        unit = intent.getStringExtra("unit");

        // The title shows the course extra, which is also sent with reading-mode fetches and
        // reports.
        tvTitle.setText(course);

        // A comma-separated extra replaces the default years, with no trimming. For example,
        // "2024,2023" becomes {"2024","2023"}, and then only those two years are offered and only
        // they count toward the first five.
        if (year != null) {
            years = year.split(",");

        }
        // A unit extra replaces the default unit list in the same way, split on commas.
        if (unit != null) {
            subjects = unit.split(",");

        }



        // Because this sheet is reused, its labels keep the user's last choices between openings.
        bottomSheetDialog = new BottomSheetDialog(ExamActivity.this);
        bottomSheetDialog.setContentView(R.layout.custom_exam_layout);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        AppCompatButton examBtn = bottomSheetDialog.findViewById(R.id.examBtn);
        AppCompatButton bcsNoBtn = bottomSheetDialog.findViewById(R.id.bcsNoBtn);
        AppCompatButton selectSubjectBtn = bottomSheetDialog.findViewById(R.id.selectSubjectBtn);
        AppCompatButton durationBtn = bottomSheetDialog.findViewById(R.id.durationBtn);
        AppCompatButton selectQuestionAmountBtn = bottomSheetDialog.findViewById(R.id.selectQuestionAmountBtn);
        TextView tvQuestionAmount = bottomSheetDialog.findViewById(R.id.tvQuestionAmount);
        TextView tvDuration = bottomSheetDialog.findViewById(R.id.tvDuration);
        TextView tvBcsNo = bottomSheetDialog.findViewById(R.id.tvBcsNo);
        TextView tvSelectSubject = bottomSheetDialog.findViewById(R.id.tvSelectedSubject);

        // The labels start at the first year and first unit, so pressing the exam button without
        // opening any picker requests exactly those.
        tvBcsNo.setText(years[0]);
        tvSelectSubject.setText(subjects[0]);

        // For the "bcs" type the unit picker is disabled and its label is blanked, so an empty
        // subject string is sent to the server.
        if (type.equals("bcs")){
            selectSubjectBtn.setEnabled(false);
            tvSelectSubject.setText("");
        }



        bcsNoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show a selection dialog
                boolean[] selectedItems = new boolean[years.length];
                // selectedItems is new on each click, so every opening starts with all years
                // unchecked. OK rebuilds the label from the checked entries in list order:
                // checking 2023 and then 2025 still gives "2025, 2023". Checking nothing leaves
                // the label empty.
                new AlertDialog.Builder(ExamActivity.this)
                        .setTitle("Select Years")
                        .setMultiChoiceItems(years, selectedItems, (dialog, which, isChecked) -> selectedItems[which] = isChecked)
                        .setPositiveButton("OK", (dialog, which) -> {
                            StringBuilder selectedYears = new StringBuilder();
                            for (int i = 0; i < years.length; i++) {
                                if (selectedItems[i]) {
                                    if (selectedYears.length() > 0) selectedYears.append(", ");
                                    selectedYears.append(years[i]);
                                }
                            }
                            tvBcsNo.setText(selectedYears.toString());
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
            }
        });

        selectSubjectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is rebuilt on each opening to match the fresh, all-unchecked
                // checkedItems array.
                boolean[] checkedItems = new boolean[subjects.length];
                selectedSubjects = new ArrayList<>();
                new AlertDialog.Builder(ExamActivity.this)
                        .setTitle("Select Units")
                        .setMultiChoiceItems(subjects, checkedItems, (dialog, which, isChecked) -> {
                            // Units are added and removed by value, in tap order. Tapping C Unit
                            // and then A Unit gives the label "C Unit, A Unit".
                            if (isChecked) {
                                selectedSubjects.add(subjects[which]);
                            } else {
                                selectedSubjects.remove(subjects[which]);
                            }
                        })
                        .setPositiveButton("OK", (dialog, which) -> {
                            // If nothing is checked when OK is pressed, the previous label is kept
                            // rather than cleared.
                            if (!selectedSubjects.isEmpty()) {
                                tvSelectSubject.setText(TextUtils.join(", ", selectedSubjects));
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
            }
        });

        durationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are durations in minutes. The chosen text is later parsed with
                // Integer.parseInt and passed to startTimer.
                String[] items = {"1","5","10","15","20","25","30","35","40","45","50","60"};
                // A one-element array holds the choice because the lambda can only capture
                // effectively final locals, and its element can still change. The value -1 means
                // no choice yet, so OK then leaves the label as it was.
                int[] selectedIndex = new int[]{-1};

                new AlertDialog.Builder(ExamActivity.this)
                        .setTitle("Select Exam Duration")
                        .setSingleChoiceItems(items, -1, (dialog, which) -> selectedIndex[0] = which)
                        .setPositiveButton("OK", (dialog, which) -> {
                            if (selectedIndex[0] != -1) {
                                tvDuration.setText(items[selectedIndex[0]]);
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
            }
        });

        selectQuestionAmountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // These amounts are sent as text under total_questions. This class does not cap the
               // number of questions the server returns.
               String[] items = {"10","20","30","40","50","60","70","80","90","100","200"};
               int[] selectedIndex = new int[]{-1};

                new AlertDialog.Builder(ExamActivity.this)
                        .setTitle("Select Question Amount")
                        .setSingleChoiceItems(items, -1, (dialog, which) -> selectedIndex[0] = which)
                        .setPositiveButton("OK", (dialog, which) -> {
                            if (selectedIndex[0] != -1) {
                                tvQuestionAmount.setText(items[selectedIndex[0]]);
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
            }
        });

        examBtn.setOnClickListener(new View.OnClickListener() {


            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View v) {

                // The mode is set before the premium check, so it is already "exam" even when the
                // check below returns early.
                mode = "exam";
                // Anything other than the exact valid-access reply, including a null message or an
                // unexpected reply, goes through the year limit below.
                if (!"Premium access is valid.".equals(message)) {
                    if ("No valid premium access found.".equals(message)) {
                        // The expire call is sent on every press while the reply says there is no
                        // valid access. Its response is ignored, and the year check runs either
                        // way.
                        expireUser(LoginScreen.loadData(ExamActivity.this));
                    }
                        // Without premium, only the first five listed years may be selected
                        String[] selectedYearArray = tvBcsNo.getText().toString().trim().split(",");
                        // The label text is split on commas and each piece is trimmed. For
                        // example, "2025, 2024" splits into "2025" and " 2024", which become
                        // "2025" and "2024", and empty pieces are dropped.
                        List<String> selectedYearsList = new ArrayList<>();

                        for (String y : selectedYearArray) {
                            if (!y.trim().isEmpty()) {
                                selectedYearsList.add(y.trim());
                            }
                        }

                        List<String> firstFiveYears = new ArrayList<>();
                        // The Math.min bound keeps the loop inside lists shorter than five. For
                        // example, with three years from the intent, all three are allowed.
                        for (int i = 0; i < Math.min(5, years.length); i++) {
                            firstFiveYears.add(years[i]);
                        }

                        // The first selected year outside the allowed set shows the upgrade toast
                        // and returns, so the sheet stays open and no request is sent.
                        for (String y : selectedYearsList) {
                            if (!firstFiveYears.contains(y)) {
                                Toast.makeText(ExamActivity.this,
                                        "\u09b6\u09c1\u09a7\u09c1\u09ae\u09be\u09a4\u09cd\u09b0 \u0997\u09a4 \u09ea \u09ac\u099b\u09b0\u09c7\u09b0 \u09aa\u09cd\u09b0\u09b6\u09cd\u09a8 \u09a6\u09c7\u0996\u09be \u09af\u09be\u09ac\u09c7\u0964 \u098f\u09b0 \u09ac\u09c7\u09b6\u09bf \u09a6\u09c7\u0996\u09a4\u09c7 \u09b9\u09b2\u09c7 \u09aa\u09cd\u09b0\u09bf\u09ae\u09bf\u09af\u09bc\u09be\u09ae \u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c \u0995\u09bf\u09a8\u09c1\u09a8",
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                }
                    showAnimation();

                // The screen switches into exam layout: the timer row and the submit button
                // appear, and the custom exam and filter buttons are hidden until the activity is
                // reopened.
                bottomSheetDialog.dismiss();
                timeLay.setVisibility(View.VISIBLE);
                customExamBtn.setVisibility(View.GONE);
                filterBtn.setVisibility(View.INVISIBLE);
                submitBtn.setVisibility(View.VISIBLE);
                if (selectedYears==null)
                {
                    selectedYears = new ArrayList<>();
                }
                if (selectedSubjects == null)
                {
                    selectedSubjects = new ArrayList<>();
                }
                if (selectedYears.isEmpty()) {
                    selectedYears.add("2024");
                }

                if (selectedSubjects.isEmpty()) {
                    selectedSubjects.add("A Unit");
                }
                // The labels are sent as shown, so a multi-year label goes to the server as one
                // string such as "2025, 2024". The duration label must hold a whole number of
                // minutes for parseInt.
                fetch_custom_exam_question(tvBcsNo.getText().toString(),tvSelectSubject.getText().toString(),tvQuestionAmount.getText().toString(),Integer.parseInt(tvDuration.getText().toString()));

                // The adapter is created right after the request is queued. This works because
                // Volley delivers the response later on the main thread, and by then the field
                // already holds this adapter to notify.
                examActivityAdapter = new ExamActivityAdapter(ExamActivity.this, bcsQuestionList, getLifecycle(),mode);
                recyclerView.setLayoutManager(new LinearLayoutManager(ExamActivity.this));
                recyclerView.setAdapter(examActivityAdapter);
                examActivityAdapter.setOnSubmitClickListener(new ExamActivityAdapter.OnSubmitClickListener() {
                    @Override
                    public void onClick(double total_mark, double wrong) {

                    }

                    @Override
                    public void onMoreClick(int position) {
                        // A new report sheet is created for each tap, so no radio choice or
                        // comment carries over from an earlier report.
                        reportDialog = new BottomSheetDialog(ExamActivity.this);
                        reportDialog.setContentView(R.layout.bottomsheet_report_layout);
                        reportDialog.setCancelable(true);
                        reportDialog.setCanceledOnTouchOutside(true);


                        reportDialog.show();


                        AppCompatButton reportBtn = reportDialog.findViewById(R.id.reportBtn);
                        RadioButton rdOne = reportDialog.findViewById(R.id.rdOne);
                        RadioButton rdTwo = reportDialog.findViewById(R.id.rdTwo);
                        RadioButton rdThree = reportDialog.findViewById(R.id.rdThree);
                        TextInputEditText edComment = reportDialog.findViewById(R.id.edComment);

                        reportBtn.setOnClickListener(new View.OnClickListener() {
                            @RequiresApi(api = Build.VERSION_CODES.O)
                            @Override
                            public void onClick(View v) {
                                String comment = edComment.getText().toString();
                                // The position comes from the adapter and indexes the same list
                                // the adapter shows, which gives the reported question's id.
                                String id = bcsQuestionList.get(position).getId();
                                String type = "";
                                String date = currentDate.getCurrentDate();


                                // If no radio button is checked, type stays empty and the report
                                // is still sent.
                                if (rdOne.isChecked()) {
                                    type = "problem in question";
                                } else if (rdTwo.isChecked()) {
                                    type = "problem in options";
                                } else if (rdThree.isChecked()) {
                                    type = "problem in explanation";
                                }

                                // The report goes with the activity's course, not a per-question
                                // value.
                                addReport(id, course, type, comment, date);
                                reportDialog.dismiss();
                            }
                        });
                    }
                });


                examActivityAdapter.setOnVideoClick(new ExamActivityAdapter.OnVideoClick() {
                    @RequiresApi(api = Build.VERSION_CODES.O)
                    @Override
                    public void onVideoClick(int position) {
                        // Each tap creates a new dialog. The player view reaches this code through
                        // onPass once the dialog has built it.
                        DialogManager dialogManager = new DialogManager();
                        dialogManager.show(getSupportFragmentManager(), DialogManager.VIDEO_DIALOG);
                        dialogManager.setOnVideoDialogClick(new DialogManager.OnVideoDialogClick() {
                            @RequiresApi(api = Build.VERSION_CODES.O)
                            @Override
                            public void onPass(YouTubePlayerView youTubePlayerView) {
                                // Registering the player view with the dialog's lifecycle lets the
                                // player follow that dialog's lifecycle rather than the
                                // activity's.
                                dialogManager.getLifecycle().addObserver(youTubePlayerView);
                                youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                                    @Override
                                    public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                                        String videoId = bcsQuestionList.get(position).getYoutubeLink();
                                        // For a watch link, everything after the first "v=" is
                                        // taken as the id, so a link ending in watch?v=abc123
                                        // gives abc123. Any other link is passed through whole.
                                        if (videoId.contains("watch?v=")) {
                                            videoId = videoId.substring(videoId.indexOf("v=") + 2);
                                        }
                                        // cueVideo loads the video at 0 seconds without starting
                                        // playback.
                                        youTubePlayer.cueVideo(videoId, 0);
                                    }
                                });
                            }
                        });
                    }
                });

            }
        });

        // The filter sheet is built once and drives reading-mode fetches. Unlike the custom exam
        // sheet, it limits the unit to a single choice.
        filterDialog = new BottomSheetDialog(ExamActivity.this);
        filterDialog.setContentView(R.layout.filter_exam_layout);
        filterDialog.setCancelable(true);
        filterDialog.setCanceledOnTouchOutside(true);

        AppCompatButton bcsNoButton = filterDialog.findViewById(R.id.bcsNoBtn);
        AppCompatButton selectSubjectButton = filterDialog.findViewById(R.id.selectSubjectBtn);
        AppCompatButton applyBtn = filterDialog.findViewById(R.id.applyBtn);
        TextView tvFilterBcsNo = filterDialog.findViewById(R.id.tvBcsNo);
        TextView tvFilterSelectSubject = filterDialog.findViewById(R.id.tvSelectedSubject);

        // The filter labels also start at the first year and unit, matching the initial fetch made
        // at the end of onCreate.
        tvFilterBcsNo.setText(years[0]);
        tvFilterSelectSubject.setText(subjects[0]);

        // As in the custom exam sheet, the "bcs" type disables the unit choice and sends an empty
        // subject.
        if (type.equals("bcs")){
            selectSubjectButton.setEnabled(false);
            tvFilterSelectSubject.setText("");
        }

        bcsNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show a selection dialog
               boolean[] selectedItems = new boolean[years.length];
                // This picker works the same way as the custom exam's year picker but writes to
                // the filter sheet's own label.
                new AlertDialog.Builder(ExamActivity.this)
                        .setTitle("Select Years")
                        .setMultiChoiceItems(years, selectedItems, (dialog, which, isChecked) -> selectedItems[which] = isChecked)
                        .setPositiveButton("OK", (dialog, which) -> {
                            StringBuilder selectedYears = new StringBuilder();
                            for (int i = 0; i < years.length; i++) {
                                if (selectedItems[i]) {
                                    if (selectedYears.length() > 0) selectedYears.append(", ");
                                    selectedYears.append(years[i]);
                                }
                            }
                            tvFilterBcsNo.setText(selectedYears.toString());
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
            }
        });

        selectSubjectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single-choice list means the filter sends exactly one unit, or the untouched
                // first unit.
                String[] items = subjects;

                int[] selectedIndex = new int[]{-1};

                new AlertDialog.Builder(ExamActivity.this)
                        .setTitle("Select Unit")
                        .setSingleChoiceItems(items, -1, (dialog, which) -> selectedIndex[0] = which)
                        .setPositiveButton("OK", (dialog, which) -> {
                            if (selectedIndex[0] != -1) {
                                tvFilterSelectSubject.setText(items[selectedIndex[0]]);
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
            }
        });

        applyBtn.setOnClickListener(new View.OnClickListener() {

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View v) {

                // Applying a filter always returns the list to browsing mode, even though the exam
                // button can no longer be reached at that point.
                mode = "reading";
                if (!"Premium access is valid.".equals(message)) {
                    if ("No valid premium access found.".equals(message)) {
                        expireUser(LoginScreen.loadData(ExamActivity.this));
                    }
                        // Without premium, only the first five listed years may be selected
                        String[] selectedYearArray = tvFilterBcsNo.getText().toString().trim().split(",");
                        List<String> selectedYearsList = new ArrayList<>();

                        for (String y : selectedYearArray) {
                            if (!y.trim().isEmpty()) {
                                selectedYearsList.add(y.trim());
                            }
                        }

                        List<String> firstFiveYears = new ArrayList<>();
                        for (int i = 0; i < Math.min(5, years.length); i++) {
                            firstFiveYears.add(years[i]);
                        }

                        for (String y : selectedYearsList) {
                            if (!firstFiveYears.contains(y)) {
                                Toast.makeText(ExamActivity.this,
                                        "\u09b6\u09c1\u09a7\u09c1\u09ae\u09be\u09a4\u09cd\u09b0 \u0997\u09a4 \u09ea \u09ac\u099b\u09b0\u09c7\u09b0 \u09aa\u09cd\u09b0\u09b6\u09cd\u09a8 \u09a6\u09c7\u0996\u09be \u09af\u09be\u09ac\u09c7\u0964 \u098f\u09b0 \u09ac\u09c7\u09b6\u09bf \u09a6\u09c7\u0996\u09a4\u09c7 \u09b9\u09b2\u09c7 \u09aa\u09cd\u09b0\u09bf\u09ae\u09bf\u09af\u09bc\u09be\u09ae \u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c \u0995\u09bf\u09a8\u09c1\u09a8",
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                }
                // A filter fetch sends the course and starts no timer.
                showAnimation();
                fetch_question(tvFilterBcsNo.getText().toString(),tvFilterSelectSubject.getText().toString(),course);
                filterDialog.dismiss();
                // The adapter is replaced so that it picks up the reading mode. It receives the
                // same list object that the pending response will refill.
                examActivityAdapter = new ExamActivityAdapter(ExamActivity.this, bcsQuestionList, getLifecycle(),mode);
                recyclerView.setLayoutManager(new LinearLayoutManager(ExamActivity.this));
                recyclerView.setAdapter(examActivityAdapter);
                examActivityAdapter.setOnSubmitClickListener(new ExamActivityAdapter.OnSubmitClickListener() {
                    @Override
                    public void onClick(double total_mark, double wrong) {

                    }

                    @Override
                    public void onMoreClick(int position) {
                        reportDialog = new BottomSheetDialog(ExamActivity.this);
                        reportDialog.setContentView(R.layout.bottomsheet_report_layout);
                        reportDialog.setCancelable(true);
                        reportDialog.setCanceledOnTouchOutside(true);


                        reportDialog.show();


                        AppCompatButton reportBtn = reportDialog.findViewById(R.id.reportBtn);
                        RadioButton rdOne = reportDialog.findViewById(R.id.rdOne);
                        RadioButton rdTwo = reportDialog.findViewById(R.id.rdTwo);
                        RadioButton rdThree = reportDialog.findViewById(R.id.rdThree);
                        TextInputEditText edComment = reportDialog.findViewById(R.id.edComment);

                        reportBtn.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                String comment = edComment.getText().toString();
                                String id = bcsQuestionList.get(position).getId();
                                String type = "";
                                String date = currentDate.getCurrentDate();


                                if (rdOne.isChecked()) {
                                    type = "problem in question";
                                } else if (rdTwo.isChecked()) {
                                    type = "problem in options";
                                } else if (rdThree.isChecked()) {
                                    type = "problem in explanation";
                                }

                                addReport(id, course, type, comment, date);
                                reportDialog.dismiss();
                            }
                        });
                    }
                });


                examActivityAdapter.setOnVideoClick(new ExamActivityAdapter.OnVideoClick() {

                    @Override
                    public void onVideoClick(int position) {
                        DialogManager dialogManager = new DialogManager();
                        dialogManager.show(getSupportFragmentManager(), DialogManager.VIDEO_DIALOG);
                        dialogManager.setOnVideoDialogClick(new DialogManager.OnVideoDialogClick() {

                            @Override
                            public void onPass(YouTubePlayerView youTubePlayerView) {
                                dialogManager.getLifecycle().addObserver(youTubePlayerView);
                                youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                                    @Override
                                    public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                                        // This extracts the video id in the same way as the
                                        // exam-mode video handler.
                                        String videoId = bcsQuestionList.get(position).getYoutubeLink();
                                        if (videoId.contains("watch?v=")) {
                                            videoId = videoId.substring(videoId.indexOf("v=") + 2);
                                        }
                                        youTubePlayer.cueVideo(videoId, 0);
                                    }
                                });
                            }
                        });
                    }
                });

            }
        });
        // Opening the sheet changes nothing by itself. The exam starts only from its exam button.
        customExamBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.show();
            }
        });

        filterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterDialog.show();
            }
        });




        // The first load uses the first year and unit of the possibly intent-supplied lists, in
        // reading mode.
        fetch_question(years[0],subjects[0],course);

        // This adapter is built after the request is queued, which is safe because the response
        // runs on the main thread after onCreate has returned.
        examActivityAdapter = new ExamActivityAdapter(ExamActivity.this, bcsQuestionList, getLifecycle(),mode);
        recyclerView.setLayoutManager(new LinearLayoutManager(ExamActivity.this));
        recyclerView.setAdapter(examActivityAdapter);

        showAnimation();

        topBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
            }
        });

       // These listeners belong only to the initial adapter. Each later adapter gets its own
       // listeners where it is created.
       examActivityAdapter.setOnSubmitClickListener(new ExamActivityAdapter.OnSubmitClickListener() {
           @Override
           public void onClick(double total_mark, double wrong) {

           }

           @Override
           public void onMoreClick(int position) {
               reportDialog = new BottomSheetDialog(ExamActivity.this);
               reportDialog.setContentView(R.layout.bottomsheet_report_layout);
               reportDialog.setCancelable(true);
               reportDialog.setCanceledOnTouchOutside(true);


               reportDialog.show();


               AppCompatButton reportBtn = reportDialog.findViewById(R.id.reportBtn);
               RadioButton rdOne = reportDialog.findViewById(R.id.rdOne);
               RadioButton rdTwo = reportDialog.findViewById(R.id.rdTwo);
               RadioButton rdThree = reportDialog.findViewById(R.id.rdThree);
               TextInputEditText edComment = reportDialog.findViewById(R.id.edComment);

               reportBtn.setOnClickListener(new View.OnClickListener() {
                   @RequiresApi(api = Build.VERSION_CODES.O)
                   @Override
                   public void onClick(View v) {
                       String comment = edComment.getText().toString();
                       String id = bcsQuestionList.get(position).getId();
                       String type = "";
                       String date = currentDate.getCurrentDate();


                       if (rdOne.isChecked()) {
                           type = "problem in question";
                       } else if (rdTwo.isChecked()) {
                           type = "problem in options";
                       } else if (rdThree.isChecked()) {
                           type = "problem in explanation";
                       }

                       addReport(id, course, type, comment, date);
                       reportDialog.dismiss();
                   }
               });
           }
       });


        examActivityAdapter.setOnVideoClick(new ExamActivityAdapter.OnVideoClick() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onVideoClick(int position) {
                DialogManager dialogManager = new DialogManager();
                dialogManager.show(getSupportFragmentManager(), DialogManager.VIDEO_DIALOG);
                dialogManager.setOnVideoDialogClick(new DialogManager.OnVideoDialogClick() {
                    @RequiresApi(api = Build.VERSION_CODES.O)
                    @Override
                    public void onPass(YouTubePlayerView youTubePlayerView) {
                        dialogManager.getLifecycle().addObserver(youTubePlayerView);
                        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                            @Override
                            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                                String videoId = bcsQuestionList.get(position).getYoutubeLink();
                                if (videoId.contains("watch?v=")) {
                                    videoId = videoId.substring(videoId.indexOf("v=") + 2);
                                }
                                youTubePlayer.cueVideo(videoId, 0);
                            }
                        });
                    }
                });
            }
        });

        // Submitting is reachable only after a custom exam starts, because the submit button is
        // made visible only by the exam button.
        submitBtn.setOnClickListener(new View.OnClickListener() {

            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View v) {


                // The counters are reset so that a second scoring pass does not add to the first.
                correctAnswers = 0;
                wrongAnswers = 0;
                skippedAnswers = 0;

                for (QuestionClass question : bcsQuestionList) {
                    // A null user answer never equals the stored answer, so it falls through to
                    // the skipped branch along with an empty one.
                    if (question.getAnswer().equals(question.getUserAnswer())) {
                        correctAnswers++;
                    } else {
                        if (question.getUserAnswer() != null && !question.getUserAnswer().isEmpty()) {
                            wrongAnswers++;
                        } else {
                            skippedAnswers++;
                        }
                    }
                }


                // Each wrong answer costs a quarter mark. For example, 30 correct, 8 wrong and 2
                // skipped give 30 - 8 × 0.25 = 28.0.
                totalMark = correctAnswers - (wrongAnswers * 0.25);
                // Cancelling the countdown first keeps onFinish from opening a second result
                // dialog later.
                stopTimer();
                endStopWatch();
                DialogManager dialogManager = new DialogManager();
                // The dialog is shown before its listener is set, and the dialog hands its text
                // views back through onPass to be filled.
                dialogManager.show(getSupportFragmentManager(), DialogManager.RESULT);
                dialogManager.setOnExamResultClick(new DialogManager.OnExamResultClick() {
                    @Override
                    public void onResultClick() {
                        dialogManager.dismiss();
                        mode = "result";
                        // The result shows the video buttons too: they open the exam's video dialog
                        ExamActivityAdapter.OnVideoClick onVideoClick = examActivityAdapter.onVideoClick;
                        // The result adapter shows the same list, which still holds the user's
                        // answers. Only the video listener is carried over from the exam adapter.
                        examActivityAdapter = new ExamActivityAdapter(ExamActivity.this, bcsQuestionList, getLifecycle(),mode);
                        examActivityAdapter.setOnVideoClick(onVideoClick);
                        recyclerView.setLayoutManager(new LinearLayoutManager(ExamActivity.this));
                        recyclerView.setAdapter(examActivityAdapter);
                    }

                    @Override
                    public void onCancelClick() {
                        dialogManager.dismiss();
                        // Cancelling the result closes the whole screen.
                        finish();
                    }

                    @Override
                    public void onPass(TextView tvCorrect, TextView tvWrong, TextView tvSkipped) {
                        // String.valueOf on a double gives text such as "28.0" or "8.0".
                        tvCorrect.setText(String.valueOf(correctAnswers));
                        tvWrong.setText(String.valueOf(wrongAnswers));
                        tvSkipped.setText(String.valueOf(skippedAnswers));
                    }
                });
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void showAnimation() {
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.playAnimation();
    }

    /**
     * The animation is cancelled before the view is hidden, so it does not keep running while out
     * of sight.
     */
    private void hideAnimation() {
        lottieAnimationView.cancelAnimation();
        lottieAnimationView.setVisibility(View.GONE);
    }



    @RequiresApi(api = Build.VERSION_CODES.O)
    public void startTimer(int durationInMinutes) {
        // The long literals make the product long arithmetic. For example, 15 minutes gives 15 ×
        // 60 × 1000 = 900000 ms.
        long durationInMillis = durationInMinutes * 60L * 1000L;

        // The timer ticks once a second, and each tick redraws the remaining time.
        countDownTimer = new CountDownTimer(durationInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // This splits the remaining time into hours, minutes and seconds. For example,
                // 3725000 ms is 3725 s, which is 1 h, 2 min and 5 s, shown as 01:02:05.
                long totalSeconds = millisUntilFinished / 1000;
                long hours = totalSeconds / 3600;
                long minutes = (totalSeconds % 3600) / 60;
                long seconds = totalSeconds % 60;

                tvTimer.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onFinish() {
                // Zero is written explicitly because the last tick can show a second or more left
                // before the timer finishes.
                tvTimer.setText("00:00:00");
                hideAnimation();
                correctAnswers = 0;
                wrongAnswers = 0;
                skippedAnswers = 0;

                // This uses the same scoring rule as the submit button, so running out of time
                // scores the answers as they stand.
                for (QuestionClass question : bcsQuestionList) {
                    if (question.getAnswer().equals(question.getUserAnswer())) {
                        correctAnswers++;
                    } else {
                        if (question.getUserAnswer() != null && !question.getUserAnswer().isEmpty()) {
                            wrongAnswers++;
                        } else {
                            skippedAnswers++;
                        }
                    }
                }

                totalMark = correctAnswers - (wrongAnswers * 0.25);
                // The result flow is the same as after manual submission, including switching to
                // result mode or finishing the activity.
                DialogManager dialogManager = new DialogManager();
                dialogManager.show(getSupportFragmentManager(), DialogManager.RESULT);
                dialogManager.setOnExamResultClick(new DialogManager.OnExamResultClick() {
                    @Override
                    public void onResultClick() {
                        dialogManager.dismiss();
                        mode = "result";
                        // The result shows the video buttons too: they open the exam's video dialog
                        ExamActivityAdapter.OnVideoClick onVideoClick = examActivityAdapter.onVideoClick;
                        examActivityAdapter = new ExamActivityAdapter(ExamActivity.this, bcsQuestionList, getLifecycle(),mode);
                        examActivityAdapter.setOnVideoClick(onVideoClick);
                        recyclerView.setLayoutManager(new LinearLayoutManager(ExamActivity.this));
                        recyclerView.setAdapter(examActivityAdapter);
                    }

                    @Override
                    public void onCancelClick() {
                        dialogManager.dismiss();
                        finish();
                    }

                    @Override
                    public void onPass(TextView tvCorrect, TextView tvWrong, TextView tvSkipped) {
                        tvCorrect.setText(String.valueOf(correctAnswers));
                        tvWrong.setText(String.valueOf(wrongAnswers));
                        tvSkipped.setText(String.valueOf(skippedAnswers));
                    }
                });
            }
        };

        // The timer runs from the moment the questions arrive, not from the exam button press.
        countDownTimer.start();
    }

    public void stopTimer() {
        // The null check covers the reading-only path, where no timer was ever created.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * This only cancels the timer. The next startTimer call builds a new timer.
     */
    public void resetTimer() {
        stopTimer();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void fetch_question(String year,String subject,String course){
        showAnimation();
        // The server expects a JSON array holding a single object with year, subject and course.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("year",year);
            jsonObject.put("subject",subject);
            jsonObject.put("course",course);
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // The endpoint is built on the base address in HomeFragment.URL.
        String url = HomeFragment.URL+"qb_folder/fetch_question.php";
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, url,jsonArray, new Response.Listener<JSONArray>() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onResponse(JSONArray response) {
                hideAnimation();
                // The list is cleared first so that each filter replaces the questions rather than
                // adding to them.
                bcsQuestionList.clear();
                for (int x=0;x<response.length();x++){
                    try {
                        JSONObject jsonObject = response.getJSONObject(x);
                        // getString throws if a key is missing. The catch turns that into a
                        // RuntimeException, which ends the loop with only the earlier questions in
                        // the list.
                        String question_id=jsonObject.getString("id");
                        String questions=jsonObject.getString("question");
                        String optionA=jsonObject.getString("option_a");
                        String optionB=jsonObject.getString("option_b");
                        String optionC=jsonObject.getString("option_c");
                        String optionD=jsonObject.getString("option_d");
                        String description=jsonObject.getString("description");
                        String answer=jsonObject.getString("answer");
                        String year = jsonObject.getString("year");
                        String youtube_link = jsonObject.getString("youtube_link");


                        // The question's id, year and video link are set through setters after
                        // construction, and the adapter reads them back from this object.
                        QuestionClass data = new QuestionClass(questions, optionA, optionB, optionC, optionD,answer,"",description,"");
                        data.setId(question_id);
                        data.setYear(year);
                        data.setYoutubeLink(youtube_link);
                        bcsQuestionList.add(data);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }

                // The current adapter is notified in every case. It is attached again only when
                // questions arrived, and otherwise a short Empty toast is shown.
                examActivityAdapter.notifyDataSetChanged();
                if (bcsQuestionList.size()>0){
                    recyclerView.setAdapter(examActivityAdapter);
                } else {
                    Toast.makeText(ExamActivity.this,"Empty",Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideAnimation();
                // On a network or server error the loading animation stops and a red toast is
                // shown. The list keeps its previous questions.
                HomeScreen.showToast(ExamActivity.this, "\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09b8\u0982\u09af\u09cb\u0997 \u099a\u09c7\u0995 \u0995\u09b0\u09c1\u09a8", R.color.red);
            }
        });

        // Requests go through the queue returned by HomeFragment.requestQueue for this activity.
        RequestQueue requestQueue = HomeFragment.requestQueue(ExamActivity.this);
        requestQueue.add(jsonArrayRequest);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void fetch_custom_exam_question(String year,String subject,String total_questions,int duration){
        showAnimation();
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("year",year);
            jsonObject.put("subject",subject);
            // The amount is sent as the label text, for example "50".
            jsonObject.put("total_questions",total_questions);
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        String url = HomeFragment.URL+"qb_folder/fetch_custom_exam.php";
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, url,jsonArray, new Response.Listener<JSONArray>() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onResponse(JSONArray response) {

                // The stopwatch and the countdown start on a successful response. If the request
                // fails, neither starts and the exam layout stays visible with no questions.
                startStopWatch();
                startTimer(duration);
                hideAnimation();
                bcsQuestionList.clear();
                for (int x=0;x<response.length();x++){
                    try {
                        JSONObject jsonObject = response.getJSONObject(x);
                        String question_id=jsonObject.getString("id");
                        String questions=jsonObject.getString("question");
                        String optionA=jsonObject.getString("option_a");
                        String optionB=jsonObject.getString("option_b");
                        String optionC=jsonObject.getString("option_c");
                        String optionD=jsonObject.getString("option_d");
                        String description=jsonObject.getString("description");
                        String answer=jsonObject.getString("answer");
                        String year = jsonObject.getString("year");
                        String youtube_link = jsonObject.getString("youtube_link");


                        QuestionClass data = new QuestionClass(questions, optionA, optionB, optionC, optionD,answer,"",description,"");
                        data.setId(question_id);
                        data.setYear(year);
                        data.setYoutubeLink(youtube_link);
                        bcsQuestionList.add(data);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }

                examActivityAdapter.notifyDataSetChanged();
                if (bcsQuestionList.size()>0){
                    recyclerView.setAdapter(examActivityAdapter);
                } else {
                    Toast.makeText(ExamActivity.this,"Empty",Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideAnimation();
                HomeScreen.showToast(ExamActivity.this, "\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09b8\u0982\u09af\u09cb\u0997 \u099a\u09c7\u0995 \u0995\u09b0\u09c1\u09a8", R.color.red);
            }
        });

        RequestQueue requestQueue = HomeFragment.requestQueue(ExamActivity.this);
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Sends a question report as form fields through getParams and shows the server's reply text
     * as a toast.
     */
    public void addReport(String question_id,String course,String type,String explanation,String date){
        showAnimation();
        String url = HomeFragment.URL+"qb_folder/insert_report.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideAnimation();
                Toast.makeText(ExamActivity.this, ""+response.toString(), Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideAnimation();
                HomeScreen.showToast(ExamActivity.this, "\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09b8\u0982\u09af\u09cb\u0997 \u099a\u09c7\u0995 \u0995\u09b0\u09c1\u09a8", R.color.red);
            }
        }) {
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // These field names are what the report endpoint receives. date uses the same
                // string format as the package check.
                Map<String,String> map = new HashMap<>();
                map.put("question_id",question_id);
                map.put("course",course);
                map.put("type",type);
                map.put("explanation",explanation);
                map.put("date",date);
                return map;
            }
        };
        RequestQueue requestQueue = HomeFragment.requestQueue(ExamActivity.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Sends the date and phone as form fields. The reply is stored in message and read later by
     * the exam and filter buttons.
     */
    public void checkPackage(String currentDate, String phone) {
        String url = HomeFragment.URL + "package/package_check.php";
        showAnimation();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onResponse(String response) {


                // The reply is trimmed, so surrounding whitespace or a trailing newline from the
                // server does not break the exact matches made elsewhere.
                message = response.trim();
                if (message.equals("Premium access is valid.")) {

                } else if (message.equals("No valid premium access found.")) {

                } else {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure message stays null, which the buttons treat as having no premium
                // access.
                hideAnimation();
                HomeScreen.showToast(ExamActivity.this, "\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09cd\u09a8\u09c7\u099f \u09b8\u0982\u09af\u09cb\u0997 \u099a\u09c7\u0995 \u0995\u09b0\u09c1\u09a8", R.color.red);
            }
        }) {
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("date", currentDate);
                map.put("phone", phone);
                return map;
            }
        };
        RequestQueue requestQueue = HomeFragment.requestQueue(ExamActivity.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Sends the phone as a form field to the expire endpoint. A successful reply is ignored.
     */
    public void expireUser(String phone) {
        String url = HomeFragment.URL + "package/expire_user.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideAnimation();
                HomeScreen.showToast(ExamActivity.this, "\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09b8\u0982\u09af\u09cb\u0997 \u099a\u09c7\u0995 \u0995\u09b0\u09c1\u09a8", R.color.red);
            }
        }) {
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("phone", phone);
                return map;
            }
        };
        RequestQueue requestQueue = HomeFragment.requestQueue(ExamActivity.this);
        requestQueue.add(stringRequest);
    }

    public void startStopWatch(){
        // uptimeMillis does not advance during deep sleep, so time the device spends asleep is not
        // counted.
        startTime = SystemClock.uptimeMillis();
    }

    /**
     * The result is elapsed whole seconds, rounded down by integer division. For example, 125900
     * ms gives 125.
     */
    public long endStopWatch(){
        long timeInMilliSec = SystemClock.uptimeMillis() - startTime;
        return timeInMilliSec/1000;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, including another activity or dialog-style activity coming to the front,
        // closes this screen and cancels the countdown, so an exam cannot be resumed.
        finish();
        stopTimer();
    }

    @Override
    public void onBackPressed() {
        // The countdown is cancelled before the default back handling, so onFinish cannot open a
        // result dialog after the screen is gone.
        stopTimer();
        super.onBackPressed();

    }

}
