/*
 * Binds the custom_exam_layout views, five AppCompatButtons and four TextViews, under a
 * LinearLayout root, as public final fields. Creation always goes through bind. The inflate
 * overloads reach it after inflating the layout resource without attaching it, then optionally
 * adding it to a parent. bind resolves each required view by id in a fixed order, buttons first
 * and then text views. If any lookup returns null, it throws a NullPointerException naming the
 * first missing id. A constructed binding therefore never holds a null view, and its fields stay
 * tied to that one inflated tree.
 */
package com.bralevik.vocabhero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralevik.vocabhero.R;

public final class CustomExamLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton bcsNoBtn;

  @NonNull
  public final AppCompatButton durationBtn;

  @NonNull
  public final AppCompatButton examBtn;

  @NonNull
  public final AppCompatButton selectQuestionAmountBtn;

  @NonNull
  public final AppCompatButton selectSubjectBtn;

  @NonNull
  public final TextView tvBcsNo;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvQuestionAmount;

  @NonNull
  public final TextView tvSelectedSubject;

  /**
   * Private, so the only path to an instance is bind, after every lookup has succeeded.
   */
  private CustomExamLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton bcsNoBtn, @NonNull AppCompatButton durationBtn,
      @NonNull AppCompatButton examBtn, @NonNull AppCompatButton selectQuestionAmountBtn,
      @NonNull AppCompatButton selectSubjectBtn, @NonNull TextView tvBcsNo,
      @NonNull TextView tvDuration, @NonNull TextView tvQuestionAmount,
      @NonNull TextView tvSelectedSubject) {
    this.rootView = rootView;
    this.bcsNoBtn = bcsNoBtn;
    this.durationBtn = durationBtn;
    this.examBtn = examBtn;
    this.selectQuestionAmountBtn = selectQuestionAmountBtn;
    this.selectSubjectBtn = selectSubjectBtn;
    this.tvBcsNo = tvBcsNo;
    this.tvDuration = tvDuration;
    this.tvQuestionAmount = tvQuestionAmount;
    this.tvSelectedSubject = tvSelectedSubject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomExamLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means nothing is attached and no container layout params are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomExamLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the layout root, which bind then receives
    // instead of the parent.
    View root = inflater.inflate(R.layout.custom_exam_layout, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomExamLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is assigned before its lookup, so after a break the shared local names the view that
    // was missing.
    missingId: {
      id = R.id.bcsNoBtn;
      AppCompatButton bcsNoBtn = ViewBindings.findChildViewById(rootView, id);
      if (bcsNoBtn == null) {
        break missingId;
      }

      id = R.id.durationBtn;
      AppCompatButton durationBtn = ViewBindings.findChildViewById(rootView, id);
      if (durationBtn == null) {
        break missingId;
      }

      id = R.id.examBtn;
      AppCompatButton examBtn = ViewBindings.findChildViewById(rootView, id);
      if (examBtn == null) {
        break missingId;
      }

      id = R.id.selectQuestionAmountBtn;
      AppCompatButton selectQuestionAmountBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectQuestionAmountBtn == null) {
        break missingId;
      }

      id = R.id.selectSubjectBtn;
      AppCompatButton selectSubjectBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectSubjectBtn == null) {
        break missingId;
      }

      // Text views are checked only after all five buttons, so a missing button is reported even
      // if a text view is missing too.
      id = R.id.tvBcsNo;
      TextView tvBcsNo = ViewBindings.findChildViewById(rootView, id);
      if (tvBcsNo == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvQuestionAmount;
      TextView tvQuestionAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionAmount == null) {
        break missingId;
      }

      // Example: if only tvSelectedSubject is missing, all eight earlier checks pass, the break
      // fires here, and the message names that id.
      id = R.id.tvSelectedSubject;
      TextView tvSelectedSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedSubject == null) {
        break missingId;
      }

      // The LinearLayout cast comes after every lookup, so a wrong root type throws
      // ClassCastException only when all views were found.
      return new CustomExamLayoutBinding((LinearLayout) rootView, bcsNoBtn, durationBtn, examBtn,
          selectQuestionAmountBtn, selectSubjectBtn, tvBcsNo, tvDuration, tvQuestionAmount,
          tvSelectedSubject);
    }
    // getResourceName turns the numeric id into its full name, so the exception message identifies
    // which view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
