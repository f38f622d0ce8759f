/*
 * Shows a list of four-option questions in one of three fixed modes: "exam" lets the user pick
 * answers, "reading" shows each question's correct answer and explanation, and "result" marks the
 * user's pick against the correct answer. Answers are matched by comparing the stored answer text
 * with each option's displayed text, never by index. In exam mode, a pick is written back into
 * that row's QuestionClass through setUserAnswer. The exam branch reads it back on rebind and the
 * result branch compares it. Clicks on the overflow and video buttons go out to listeners that the
 * host sets through the setters.
 */
package com.bralevik.vocabhero;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Every row binds from questionList at the same index. getItemCount returns the list size, so an
 * empty list shows no rows.
 */
public class ExamActivityAdapter extends RecyclerView.Adapter <ExamActivityAdapter.ViewHolder>{
    Context context;
    ArrayList <QuestionClass> questionList;
    boolean isClicked = false;
    double totalMark = 0;
    OnSubmitClickListener onSubmitClickListener;
    double wrong;
    /**
     * Holds the text of the most recently clicked option in any row, not per row. The per-question
     * value lives in QuestionClass.
     */
    String selectedAnswer;
    /**
     * Set only in the constructor, so every row of one adapter takes the same branch of
     * onBindViewHolder. A recycled holder therefore never switches between modes. A value other
     * than "exam", "reading" or "result" leaves the mode-specific views as the layout or an
     * earlier bind left them.
     */
    String mode;
    /**
     * Callbacks to the host. Of these, this adapter calls only onMoreClick, passing the row's
     * current adapter position when its overflow button is tapped.
     */
    public interface OnSubmitClickListener {
        void onClick(double totalMark, double wrong);
        void onMoreClick(int position);

    }
    /**
     * Receives the bound position of a row whose video button was tapped. It is set through
     * setOnVideoClick.
     */
    public interface OnVideoClick{
        void onVideoClick(int position);
    }
    public void setOnSubmitClickListener(OnSubmitClickListener onSubmitClickListener) {
        this.onSubmitClickListener = onSubmitClickListener;
    }

    Lifecycle lifecycle;

    OnVideoClick onVideoClick;

    public void setOnVideoClick(OnVideoClick onVideoClick) {
        this.onVideoClick = onVideoClick;
    }
    /**
     * The list is held by reference, not copied. Answers picked in exam mode are written into the
     * caller's QuestionClass objects, and size changes must be reported to the adapter by the
     * caller.
     */
    public ExamActivityAdapter(Context context, ArrayList<QuestionClass> questionList, Lifecycle lifecycle, String mode) {
        this.context = context;
        this.questionList = questionList;
        this.lifecycle = lifecycle;
        this.mode = mode;
    }

    /**
     * Inflates one exam_item row without attaching it; RecyclerView attaches it itself. The
     * ViewHolder looks up its views once, here.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.exam_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Rebuilds every visible part of a possibly recycled row from questionList.get(position) and
     * mode. Shared text is set first, then one mode branch, then the two button listeners. Each
     * branch must reset whatever an earlier bind of this holder may have changed, because holders
     * are reused across positions.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String year = questionList.get(position).getYear();
        String youtubeLink = questionList.get(position).getYoutubeLink();
        // Rows are numbered from 1 and the year goes in brackets. For example, position 0 gives
        // "1. <question> [ <year> ]".
        holder.tvQuestion.setText((position+1) + ". "+questionList.get(position).getQuestions() + " [ " + year + " ]");
        holder.rdOptionA.setText(questionList.get(position).getOptionA());
        holder.rdOptionB.setText(questionList.get(position).getOptionB());
        holder.rdOptionC.setText(questionList.get(position).getOptionC());
        holder.rdOptionD.setText(questionList.get(position).getOptionD());

        // The string comparisons throw if mode is null, since equals is called on it.
        if (mode.equals("exam")){
            holder.videoBtn.setVisibility(View.GONE);
            holder.tvDescription.setVisibility(View.GONE);
            // The group listener is removed first, so that clearing the check and setting it again
            // below fire no listener for the wrong question.
            holder.rdGroup.setOnCheckedChangeListener(null);
            holder.rdGroup.clearCheck();
            holder.rdOptionA.setChecked(false);
            holder.rdOptionB.setChecked(false);
            holder.rdOptionC.setChecked(false);
            holder.rdOptionD.setChecked(false);
            // Clear any selection highlight left over from a recycled view
            holder.tvA.setBackgroundResource(R.drawable.option_circle);
            holder.tvB.setBackgroundResource(R.drawable.option_circle);
            holder.tvC.setBackgroundResource(R.drawable.option_circle);
            holder.tvD.setBackgroundResource(R.drawable.option_circle);

            // Restores the pick saved for this question. It compares the saved text exactly,
            // without trimming, against A to D in order, and checks and highlights only the first
            // match. A null answer leaves all four cleared.
            String userAnswer = questionList.get(position).getUserAnswer();
            if (userAnswer != null) {
                if (userAnswer.equals(holder.rdOptionA.getText().toString())) {
                    holder.rdOptionA.setChecked(true);
                    holder.tvA.setBackgroundResource(R.drawable.option_circle_select);
                } else if (userAnswer.equals(holder.rdOptionB.getText().toString())) {
                    holder.rdOptionB.setChecked(true);
                    holder.tvB.setBackgroundResource(R.drawable.option_circle_select);
                } else if (userAnswer.equals(holder.rdOptionC.getText().toString())) {
                    holder.tvC.setBackgroundResource(R.drawable.option_circle_select);
                    holder.rdOptionC.setChecked(true);
                } else if (userAnswer.equals(holder.rdOptionD.getText().toString())) {
                    holder.rdOptionD.setChecked(true);
                    holder.tvD.setBackgroundResource(R.drawable.option_circle_select);
                }
            }

            // Each option's listener highlights only its own circle, resets the other three, and
            // stores that option's text as the question's user answer. The stored answer is what
            // the restore step above reads on the next bind.
            holder.rdOptionA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    holder.tvA.setBackgroundResource(R.drawable.option_circle_select);
                    holder.tvB.setBackgroundResource(R.drawable.option_circle);
                    holder.tvC.setBackgroundResource(R.drawable.option_circle);
                    holder.tvD.setBackgroundResource(R.drawable.option_circle);

                    // The text stored is the option label itself, so the result branch can later
                    // match it against option text and the correct answer.
                    selectedAnswer = holder.rdOptionA.getText().toString();


                    questionList.get(position).setUserAnswer(selectedAnswer);

                }
            });



            holder.rdOptionB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    holder.tvB.setBackgroundResource(R.drawable.option_circle_select);
                    holder.tvA.setBackgroundResource(R.drawable.option_circle);
                    holder.tvC.setBackgroundResource(R.drawable.option_circle);
                    holder.tvD.setBackgroundResource(R.drawable.option_circle);

                    selectedAnswer = holder.rdOptionB.getText().toString();


                    questionList.get(position).setUserAnswer(selectedAnswer);

                }
            });


            holder.rdOptionC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    holder.tvA.setBackgroundResource(R.drawable.option_circle);
                    holder.tvB.setBackgroundResource(R.drawable.option_circle);
                    holder.tvC.setBackgroundResource(R.drawable.option_circle_select);
                    holder.tvD.setBackgroundResource(R.drawable.option_circle);

                    selectedAnswer = holder.rdOptionC.getText().toString();

                    questionList.get(position).setUserAnswer(selectedAnswer);


                }
            });



            holder.rdOptionD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    holder.tvB.setBackgroundResource(R.drawable.option_circle);
                    holder.tvA.setBackgroundResource(R.drawable.option_circle);
                    holder.tvC.setBackgroundResource(R.drawable.option_circle);
                    holder.tvD.setBackgroundResource(R.drawable.option_circle_select);

                    selectedAnswer = holder.rdOptionD.getText().toString();

                    questionList.get(position).setUserAnswer(selectedAnswer);

                }
            });
        }else if (mode.equals("reading")){
            // The exact string "no_video" hides the video button; any other link shows it. A null
            // link throws here.
            if (youtubeLink.equals("no_video")){
                holder.videoBtn.setVisibility(View.GONE);
            }else {
                holder.videoBtn.setVisibility(View.VISIBLE);
            }
            holder.tvDescription.setVisibility(View.VISIBLE);
            // Resets circles, text colours and icons before the correct answer is marked, so marks
            // from this holder's earlier row don't remain.
            clearMarks(holder);
            holder.tvDescription.setText("ব্যাখ্যাঃ" + "\n" + questionList.get(position).getDescription());

            // Options are disabled so the reading view cannot be changed by taps.
            holder.rdOptionA.setEnabled(false);
            holder.rdOptionB.setEnabled(false);
            holder.rdOptionC.setEnabled(false);
            holder.rdOptionD.setEnabled(false);

            // The correct answer is compared untrimmed and in A to D order. Only the first option
            // whose text equals it is checked, filled with option_circle_correct, given white text
            // and shown the correct icon. If no option equals it, nothing is marked.
            String correctAnswer = questionList.get(position).getAnswer();
            if (holder.rdOptionA.getText().toString().equals(correctAnswer)){
                holder.rdOptionA.setChecked(true);
                holder.tvA.setBackgroundResource(R.drawable.option_circle_correct);
                holder.tvA.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.icon1.setImageResource(R.drawable.correct);
                holder.icon1.setVisibility(View.VISIBLE);
            }else if (holder.rdOptionB.getText().toString().equals(correctAnswer)){
                holder.rdOptionB.setChecked(true);
                holder.tvB.setBackgroundResource(R.drawable.option_circle_correct);
                holder.tvB.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.icon2.setImageResource(R.drawable.correct);
                holder.icon2.setVisibility(View.VISIBLE);
            }else if (holder.rdOptionC.getText().toString().equals(correctAnswer)){
                holder.rdOptionC.setChecked(true);
                holder.tvC.setBackgroundResource(R.drawable.option_circle_correct);
                holder.tvC.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.icon3.setImageResource(R.drawable.correct);
                holder.icon3.setVisibility(View.VISIBLE);
            }else if (holder.rdOptionD.getText().toString().equals(correctAnswer)){
                holder.rdOptionD.setChecked(true);
                holder.tvD.setBackgroundResource(R.drawable.option_circle_correct);
                holder.tvD.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.icon4.setImageResource(R.drawable.correct);
                holder.icon4.setVisibility(View.VISIBLE);
            }
        } else if (mode.equals("result")) {
            // Result mode: Show user's selected answers with correct/incorrect indicators
            if (youtubeLink.equals("no_video")){
                holder.videoBtn.setVisibility(View.GONE);
            }else {
                holder.videoBtn.setVisibility(View.VISIBLE);
            }
            // The explanation is shown as a fixed label, a newline, then the question's
            // description, the same as in reading mode.
            holder.tvDescription.setVisibility(View.VISIBLE);
            holder.tvDescription.setText("ব্যাখ্যাঃ" + "\n" + questionList.get(position).getDescription());

            // Disable radio buttons in result mode
            holder.rdOptionA.setEnabled(false);
            holder.rdOptionB.setEnabled(false);
            holder.rdOptionC.setEnabled(false);
            holder.rdOptionD.setEnabled(false);
            
            // Get question object for user answer and correct answer
            QuestionClass question = questionList.get(position);
            // The user's answer is trimmed only when non-empty, so null stays null and "" stays
            // "". Both lead to the no-answer branch below.
            String userAnswer = question.getUserAnswer();
            if (userAnswer != null && !userAnswer.isEmpty()) {
                userAnswer = userAnswer.trim();
            }
            // getAnswer must not be null here, because trim is called on it directly.
            String correctAnswer = question.getAnswer().trim();
            
            // Circles, text colours and icons are reset first. The four checks below only add
            // marks, so without this reset an earlier row's marks could stay on this holder.
            clearMarks(holder);
            // Reset option backgrounds to transparent
            holder.rdOptionA.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            holder.rdOptionB.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            holder.rdOptionC.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            holder.rdOptionD.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            
            // Each option is checked on its own rather than in an else-if chain, so a wrong pick
            // and the correct option are both marked. For example, with user "Rome" on A and
            // correct "Paris" on C, A gets wrong_answer_bg and the wrong icon, C gets
            // correct_answer_bg and the correct icon, and B and D stay as reset. Text on both
            // sides is trimmed, so a stored "Paris " still matches an option "Paris".
            if (userAnswer != null && !userAnswer.isEmpty()) {
                // Check each option
                if (userAnswer.equals(holder.rdOptionA.getText().toString().trim())) {
                    // User selected A
                    if (userAnswer.equals(correctAnswer.trim())) {
                        // Correct answer
                        holder.tvA.setBackgroundResource(R.drawable.correct_answer_bg);
                        holder.tvA.setTextColor(ContextCompat.getColor(context, R.color.white));
                        holder.icon1.setImageResource(R.drawable.correct);
                        holder.icon1.setVisibility(View.VISIBLE);
                    } else {
                        // Wrong answer
                        holder.tvA.setBackgroundResource(R.drawable.wrong_answer_bg);
                        holder.tvA.setTextColor(ContextCompat.getColor(context, R.color.white));
                        holder.icon1.setImageResource(R.drawable.wrong);
                        holder.icon1.setVisibility(View.VISIBLE);
                    }
                } else if (holder.rdOptionA.getText().toString().trim().equals(correctAnswer.trim())) {
                    // User didn't select A, but it's correct
                    holder.tvA.setBackgroundResource(R.drawable.correct_answer_bg);
                    holder.tvA.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.icon1.setImageResource(R.drawable.correct);
                    holder.icon1.setVisibility(View.VISIBLE);
                }

                // If the user's pick equals the correct answer, the picked option takes the first
                // inner case and is marked correct once. Only options whose text equals neither
                // stay unmarked.
                if (userAnswer.equals(holder.rdOptionB.getText().toString().trim())) {
                    // User selected B
                    if (userAnswer.equals(correctAnswer.trim())) {
                        // Correct answer
                        holder.tvB.setBackgroundResource(R.drawable.correct_answer_bg);
                        holder.tvB.setTextColor(ContextCompat.getColor(context, R.color.white));
                        holder.icon2.setImageResource(R.drawable.correct);
                        holder.icon2.setVisibility(View.VISIBLE);
                    } else {
                        // Wrong answer
                        holder.tvB.setBackgroundResource(R.drawable.wrong_answer_bg);
                        holder.tvB.setTextColor(ContextCompat.getColor(context, R.color.white));
                        holder.icon2.setImageResource(R.drawable.wrong);
                        holder.icon2.setVisibility(View.VISIBLE);
                    }
                } else if (holder.rdOptionB.getText().toString().trim().equals(correctAnswer.trim())) {
                    // User didn't select B, but it's correct
                    holder.tvB.setBackgroundResource(R.drawable.correct_answer_bg);
                    holder.tvB.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.icon2.setImageResource(R.drawable.correct);
                    holder.icon2.setVisibility(View.VISIBLE);
                }

                if (userAnswer.equals(holder.rdOptionC.getText().toString().trim())) {
                    // User selected C
                    if (userAnswer.equals(correctAnswer.trim())) {
                        // Correct answer
                        holder.tvC.setBackgroundResource(R.drawable.correct_answer_bg);
                        holder.tvC.setTextColor(ContextCompat.getColor(context, R.color.white));
                        holder.icon3.setImageResource(R.drawable.correct);
                        holder.icon3.setVisibility(View.VISIBLE);
                    } else {
                        // Wrong answer
                        holder.tvC.setBackgroundResource(R.drawable.wrong_answer_bg);
                        holder.tvC.setTextColor(ContextCompat.getColor(context, R.color.white));
                        holder.icon3.setImageResource(R.drawable.wrong);
                        holder.icon3.setVisibility(View.VISIBLE);
                    }
                } else if (holder.rdOptionC.getText().toString().trim().equals(correctAnswer.trim())) {
                    // User didn't select C, but it's correct
                    holder.tvC.setBackgroundResource(R.drawable.correct_answer_bg);
                    holder.tvC.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.icon3.setImageResource(R.drawable.correct);
                    holder.icon3.setVisibility(View.VISIBLE);
                }

                if (userAnswer.equals(holder.rdOptionD.getText().toString().trim())) {
                    // User selected D
                    if (userAnswer.equals(correctAnswer.trim())) {
                        // Correct answer
                        holder.tvD.setBackgroundResource(R.drawable.correct_answer_bg);
                        holder.tvD.setTextColor(ContextCompat.getColor(context, R.color.white));
                        holder.icon4.setImageResource(R.drawable.correct);
                        holder.icon4.setVisibility(View.VISIBLE);
                    } else {
                        // Wrong answer
                        holder.tvD.setBackgroundResource(R.drawable.wrong_answer_bg);
                        holder.tvD.setTextColor(ContextCompat.getColor(context, R.color.white));
                        holder.icon4.setImageResource(R.drawable.wrong);
                        holder.icon4.setVisibility(View.VISIBLE);
                    }
                } else if (holder.rdOptionD.getText().toString().trim().equals(correctAnswer.trim())) {
                    // User didn't select D, but it's correct
                    holder.tvD.setBackgroundResource(R.drawable.correct_answer_bg);
                    holder.tvD.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.icon4.setImageResource(R.drawable.correct);
                    holder.icon4.setVisibility(View.VISIBLE);
                }
            } else {
                // User didn't select any answer - show correct answer
                if (holder.rdOptionA.getText().toString().trim().equals(correctAnswer.trim())) {
                    holder.tvA.setBackgroundResource(R.drawable.correct_answer_bg);
                    holder.tvA.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.icon1.setImageResource(R.drawable.correct);
                    holder.icon1.setVisibility(View.VISIBLE);
                }
                if (holder.rdOptionB.getText().toString().trim().equals(correctAnswer.trim())) {
                    holder.tvB.setBackgroundResource(R.drawable.correct_answer_bg);
                    holder.tvB.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.icon2.setImageResource(R.drawable.correct);
                    holder.icon2.setVisibility(View.VISIBLE);
                }
                if (holder.rdOptionC.getText().toString().trim().equals(correctAnswer.trim())) {
                    holder.tvC.setBackgroundResource(R.drawable.correct_answer_bg);
                    holder.tvC.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.icon3.setImageResource(R.drawable.correct);
                    holder.icon3.setVisibility(View.VISIBLE);
                }
                if (holder.rdOptionD.getText().toString().trim().equals(correctAnswer.trim())) {
                    holder.tvD.setBackgroundResource(R.drawable.correct_answer_bg);
                    holder.tvD.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.icon4.setImageResource(R.drawable.correct);
                    holder.icon4.setVisibility(View.VISIBLE);
                }
            }
        }



        // The position is read when the click happens rather than taken from the bind. A row that
        // moved reports its current index, and one being removed reports nothing. A missing
        // listener is also skipped.
        holder.moreImageBtn.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && onSubmitClickListener != null) {
                onSubmitClickListener.onMoreClick(pos);
            }
        });

        // Unlike the overflow button, this listener passes the position the row was bound at.
        holder.videoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVideoClick.onVideoClick(position);
            }
        });

    }

    // A recycled holder still shows the marks of the row it held before, so they are cleared first
    private void clearMarks(ViewHolder holder) {
        // Circles go back to option_circle with the normal text colour. Icons become INVISIBLE
        // rather than GONE, so they keep their space and the option text does not shift when marks
        // appear.
        for (TextView tv : new TextView[]{holder.tvA, holder.tvB, holder.tvC, holder.tvD}) {
            tv.setBackgroundResource(R.drawable.option_circle);
            tv.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        }
        for (ImageView icon : new ImageView[]{holder.icon1, holder.icon2, holder.icon3, holder.icon4}) {
            icon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return questionList.size();
    }


    /**
     * Holds one row's views, found by id once when the row is created, so that binding does no
     * lookups. tvA to tvD are the lettered circles, and icon1 to icon4 are the mark icons beside
     * options A to D in that order.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvQuestion;
        RadioButton rdOptionA, rdOptionB, rdOptionC, rdOptionD;
        RadioGroup rdGroup;
        TextView tvDescription;
        ImageView moreImageBtn;
        AppCompatButton videoBtn;
        TextView tvA, tvB, tvC, tvD;
        ImageView icon1, icon2, icon3, icon4;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvQuestion = itemView.findViewById(R.id.tvQuestion);
            rdOptionA = itemView.findViewById(R.id.rdOptionA);
            rdOptionB = itemView.findViewById(R.id.rdOptionB);
            rdOptionC = itemView.findViewById(R.id.rdOptionC);
            rdOptionD = itemView.findViewById(R.id.rdOptionD);
            rdGroup = itemView.findViewById(R.id.rdGroup);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            moreImageBtn = itemView.findViewById(R.id.moreImageBtn);
            videoBtn = itemView.findViewById(R.id.videoBtn);
            tvA = itemView.findViewById(R.id.tvA);
            tvB = itemView.findViewById(R.id.tvB);
            tvC = itemView.findViewById(R.id.tvC);
            tvD = itemView.findViewById(R.id.tvD);
            icon1 = itemView.findViewById(R.id.icon1);
            icon2 = itemView.findViewById(R.id.icon2);
            icon3 = itemView.findViewById(R.id.icon3);
            icon4 = itemView.findViewById(R.id.icon4);
        }
    }

}
