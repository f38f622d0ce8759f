/*
 * Binds the exam_end_dialog layout: two AppCompatButtons and three TextViews under a LinearLayout
 * root. The inflate overloads inflate the resource without attaching it, optionally add it to a
 * parent, and pass the root to bind. bind resolves each required view by id in a fixed order. It
 * constructs the binding only when all of them are found; otherwise it throws, naming the first
 * missing id.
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

public final class ExamEndDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton cancelBtn;

  @NonNull
  public final AppCompatButton seeResultBtn;

  @NonNull
  public final TextView tvCorrect;

  @NonNull
  public final TextView tvSkipped;

  @NonNull
  public final TextView tvWrong;

  /**
   * Private, so every instance comes from bind with all five views present.
   */
  private ExamEndDialogBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton cancelBtn,
      @NonNull AppCompatButton seeResultBtn, @NonNull TextView tvCorrect,
      @NonNull TextView tvSkipped, @NonNull TextView tvWrong) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.seeResultBtn = seeResultBtn;
    this.tvCorrect = tvCorrect;
    this.tvSkipped = tvSkipped;
    this.tvWrong = tvWrong;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamEndDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamEndDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the layout root; a null parent with
    // attachToParent true fails below at addView.
    View root = inflater.inflate(R.layout.exam_end_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamEndDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so after a break it still holds the id of the view that
    // returned null.
    missingId: {
      id = R.id.cancelBtn;
      AppCompatButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.seeResultBtn;
      AppCompatButton seeResultBtn = ViewBindings.findChildViewById(rootView, id);
      if (seeResultBtn == null) {
        break missingId;
      }

      id = R.id.tvCorrect;
      TextView tvCorrect = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrect == null) {
        break missingId;
      }

      // Example: if tvSkipped is missing, the button and tvCorrect checks pass, id becomes
      // R.id.tvSkipped, and the thrown message names that resource.
      id = R.id.tvSkipped;
      TextView tvSkipped = ViewBindings.findChildViewById(rootView, id);
      if (tvSkipped == null) {
        break missingId;
      }

      id = R.id.tvWrong;
      TextView tvWrong = ViewBindings.findChildViewById(rootView, id);
      if (tvWrong == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all lookups pass, so missing views are reported
      // ahead of a wrong root type.
      return new ExamEndDialogBinding((LinearLayout) rootView, cancelBtn, seeResultBtn, tvCorrect,
          tvSkipped, tvWrong);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
