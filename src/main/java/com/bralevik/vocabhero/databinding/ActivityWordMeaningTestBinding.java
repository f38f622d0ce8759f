/*
 * Wraps one inflated instance of the activity_word_meaning_test layout and exposes its twelve
 * named child views as public final fields, so callers read views directly instead of repeating id
 * lookups. Both inflate overloads end in bind, which resolves every required view by id in a fixed
 * order and then either builds the binding through the private constructor or throws. As a result
 * no instance exists with a null view field. The root is kept privately, returned by getRoot, and
 * also published as main.
 */
package com.bralevik.vocabhero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bralevik.vocabhero.R;

public final class ActivityWordMeaningTestBinding implements ViewBinding {
  /**
   * The root passed to bind, already cast; getRoot returns it so callers can attach or display the
   * whole layout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Not looked up by id: bind fills it by casting rootView, so it is the same object as the root.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final AppCompatButton nextBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvOptionA;

  @NonNull
  public final TextView tvOptionB;

  @NonNull
  public final TextView tvOptionC;

  @NonNull
  public final TextView tvOptionD;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so the only way to obtain an instance is through bind, after every view has been
   * found.
   */
  private ActivityWordMeaningTestBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull RelativeLayout main,
      @NonNull AppCompatButton nextBtn, @NonNull TextView title, @NonNull TextView tvAnswer,
      @NonNull TextView tvCount, @NonNull TextView tvOptionA, @NonNull TextView tvOptionB,
      @NonNull TextView tvOptionC, @NonNull TextView tvOptionD, @NonNull TextView tvQuestion,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.main = main;
    this.nextBtn = nextBtn;
    this.title = title;
    this.tvAnswer = tvAnswer;
    this.tvCount = tvCount;
    this.tvOptionA = tvOptionA;
    this.tvOptionB = tvOptionB;
    this.tvOptionC = tvOptionC;
    this.tvOptionD = tvOptionD;
    this.tvQuestion = tvQuestion;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordMeaningTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the layout_* attributes on the root element are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordMeaningTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true, so the returned
    // View is the layout root rather than the parent; a non-null parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_word_meaning_test, parent, false);
    // Attaching is done by hand afterwards; passing true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordMeaningTestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored in the shared local before its lookup, so when a lookup returns null and
    // breaks out of the block, id still names the view that was missing.
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // The cast comes after the animationView check, so a root lacking that view reports the
      // missing id before a wrong root type could throw ClassCastException.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.nextBtn;
      AppCompatButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvAnswer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvOptionA;
      TextView tvOptionA = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionA == null) {
        break missingId;
      }

      id = R.id.tvOptionB;
      TextView tvOptionB = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionB == null) {
        break missingId;
      }

      id = R.id.tvOptionC;
      TextView tvOptionC = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionC == null) {
        break missingId;
      }

      id = R.id.tvOptionD;
      TextView tvOptionD = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionD == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; rootView is cast again and passed both as
      // the private root and as main.
      return new ActivityWordMeaningTestBinding((RelativeLayout) rootView, animationView, main,
          nextBtn, title, tvAnswer, tvCount, tvOptionA, tvOptionB, tvOptionC, tvOptionD,
          tvQuestion, tvTime);
    }
    // Example: if tvOptionC is absent, the checks for options A and B pass, the break fires with
    // id equal to R.id.tvOptionC, and the message ends with the full resource name ending in
    // :id/tvOptionC.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
