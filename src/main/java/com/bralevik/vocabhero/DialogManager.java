/*
 * Builds the app's full-width, non-cancelable dialogs inside a DialogFragment, choosing the dialog
 * by the tag it is shown with. The caller sets the matching listener before showing;
 * onCreateDialog then builds the exam result dialog or the video dialog and hands its views to
 * that listener to fill, and the dialog's buttons report back through the same listener. The
 * string constants name the tags, and onCreate dismisses an instance the system recreates after a
 * restart.
 */
package com.bralevik.vocabhero;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class DialogManager extends DialogFragment {
    /**
     * These strings are passed as the show tag; onCreateDialog compares getTag() with them, and
     * only RESULT and VIDEO_DIALOG lead to a dialog here.
     */
    public static final String LEVEL_COMPLETED = "level_completed";
    public static final String GAME_OVER = "game_over";
    public static final String NO_INTERNET_CONNECTION = "no_internet";
    public static final String ANSWER_HINT = "answer_hint";
    public static final String LIVE_QUIZ = "live_quiz";
    public static final String RESULT = "result";
    public static final String VIDEO_DIALOG = "video_dialog";
    public static final String DELETE_INFO = "delete_info";
    int flag = 0;
    OnGameActionClickListener onGameActionClickListener;
    OnInternetCheckClickListener onInternetCheckClickListener;
    OnLiveQuizClick onLiveQuizClick;
    String answer;
    OnExamResultClick onExamResultClick;
    OnVideoDialogClick onVideoDialogClick;

    public void setOnVideoDialogClick(OnVideoDialogClick onVideoDialogClick) {
        this.onVideoDialogClick = onVideoDialogClick;
    }

    public void setOnGameOverClickListener(OnGameActionClickListener onGameActionClickListener) {
        this.onGameActionClickListener = onGameActionClickListener;
    }

    public void setOnClickListener(OnInternetCheckClickListener onInternetCheckClickListener) {
        this.onInternetCheckClickListener = onInternetCheckClickListener;
    }

    public void setOnLiveQuizClick(OnLiveQuizClick onLiveQuizClick) {
        this.onLiveQuizClick = onLiveQuizClick;
    }

    public void setOnExamResultClick(OnExamResultClick onExamResultClick) {
        this.onExamResultClick = onExamResultClick;
    }

    /**
     * The answer is only stored and returned; nothing in this class reads it.
     */
    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswer() {
        return this.answer;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored after a restart, this dialog has lost the listeners its activity set, so it closes
        if (savedInstanceState != null) {
            // With showsDialog false the fragment does not call onCreateDialog, so the listener
            // fields, which are null after recreation, are never used before the dismissal takes
            // effect.
            setShowsDialog(false);
            // The AllowingStateLoss variant does not fail if the fragment's state has already been
            // saved.
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = null;

        // A null tag, or any tag other than these two, leaves dialog as null.
        if (getTag() != null) {
            switch (getTag()) {
                case RESULT:
                    dialog = getResultDialog();
                    break;
                case VIDEO_DIALOG:
                    dialog = getVideoDialog();
                    break;

            }
        }
        return dialog;
    }

    private Dialog getResultDialog() {
        Dialog dialog = new Dialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.exam_end_dialog, null);
        dialog.setContentView(view);
        TextView tvCorrect = dialog.findViewById(R.id.tvCorrect);
        TextView tvWrong = dialog.findViewById(R.id.tvWrong);
        TextView tvSkipped = dialog.findViewById(R.id.tvSkipped);
        AppCompatButton seeResultBtn = dialog.findViewById(R.id.seeResultBtn);
        AppCompatButton cancel = dialog.findViewById(R.id.cancelBtn);
        // onExamResultClick must be set before showing, or this call throws; the caller fills the
        // three count views before the dialog appears.
        onExamResultClick.onPass(tvCorrect, tvWrong, tvSkipped);

        seeResultBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Neither button dismisses the dialog; the listener decides what happens, and
                // since the dialog cannot be cancelled, these buttons are the only way out.
                onExamResultClick.onResultClick();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onExamResultClick.onCancelClick();
            }
        });

        // Called after setContentView, so the layout is already in the window whose size is
        // changed.
        setDialogWidth(dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Makes the window background transparent so only the layout's own shape shows, then copies
     * the current window attributes and overrides just the width to fill the screen and the height
     * to fit the content; a dialog without a window is left unchanged.
     */
    public static void setDialogWidth(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    public Dialog getVideoDialog() {
        Dialog dialog = new Dialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.video_dialog, null);
        dialog.setContentView(view);
        YouTubePlayerView youTubePlayerView = dialog.findViewById(R.id.youtubePlayerView);

        ImageView closeBtn = dialog.findViewById(R.id.closeBtn);

        setDialogWidth(dialog);

        // Closes the Dialog itself, which is the only exit because back presses and outside
        // touches are turned off below.
        closeBtn.setOnClickListener(view1 -> dialog.dismiss());

        // The caller receives the player view to load a video into, so onVideoDialogClick must be
        // set before showing.
        onVideoDialogClick.onPass(youTubePlayerView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        return dialog;
    }


    public interface OnGameActionClickListener {
        void onPlayAgainClick();

        void onQuitClick();

        void onPass(TextView score, Button showAnswerBtn);
    }

    public interface OnInternetCheckClickListener {
        void onClick();
    }

    public interface OnLiveQuizClick {
        void onClick(String optionA, String optionB);
    }

    /**
     * onPass runs once while the result dialog is built; the other two methods run when its
     * buttons are tapped.
     */
    public interface OnExamResultClick {
        void onPass(TextView correctView, TextView wrongView, TextView skippedView);

        void onResultClick();

        void onCancelClick();
    }

    /**
     * onPass runs once, before the video dialog appears.
     */
    public interface OnVideoDialogClick {
        void onPass(YouTubePlayerView youTubePlayerView);
    }
}
