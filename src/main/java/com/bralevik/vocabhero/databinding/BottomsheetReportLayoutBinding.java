/*
 * Binds the bottomsheet_report_layout views: a text input, three radio buttons and a button, under
 * a LinearLayout root. inflate always inflates without attaching, adds the root to the parent only
 * on request, and hands the result to bind. bind resolves each required view by id in a fixed
 * order. A binding is returned only when all of them exist; otherwise the call throws, naming the
 * first missing id.
 */
package com.bralevik.vocabhero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.bralevik.vocabhero.R;

public final class BottomsheetReportLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText edComment;

  @NonNull
  public final RadioButton rdOne;

  @NonNull
  public final RadioButton rdThree;

  @NonNull
  public final RadioButton rdTwo;

  @NonNull
  public final AppCompatButton reportBtn;

  /**
   * Private, so every instance comes from bind with all five views resolved.
   */
  private BottomsheetReportLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText edComment, @NonNull RadioButton rdOne,
      @NonNull RadioButton rdThree, @NonNull RadioButton rdTwo,
      @NonNull AppCompatButton reportBtn) {
    this.rootView = rootView;
    this.edComment = edComment;
    this.rdOne = rdOne;
    this.rdThree = rdThree;
    this.rdTwo = rdTwo;
    this.reportBtn = reportBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetReportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetReportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached below when attachToParent
    // is true, and a null parent with true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.bottomsheet_report_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetReportLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Storing each id before its lookup lets the code after the block report exactly which view
    // broke out.
    missingId: {
      id = R.id.edComment;
      TextInputEditText edComment = ViewBindings.findChildViewById(rootView, id);
      if (edComment == null) {
        break missingId;
      }

      id = R.id.rdOne;
      RadioButton rdOne = ViewBindings.findChildViewById(rootView, id);
      if (rdOne == null) {
        break missingId;
      }

      // The lookup order is rdOne, rdThree, rdTwo, so if both rdTwo and rdThree are missing, the
      // error names rdThree.
      id = R.id.rdThree;
      RadioButton rdThree = ViewBindings.findChildViewById(rootView, id);
      if (rdThree == null) {
        break missingId;
      }

      id = R.id.rdTwo;
      RadioButton rdTwo = ViewBindings.findChildViewById(rootView, id);
      if (rdTwo == null) {
        break missingId;
      }

      id = R.id.reportBtn;
      AppCompatButton reportBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportBtn == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all five lookups pass, so a wrong root type is
      // reported after missing views, not before.
      return new BottomsheetReportLayoutBinding((LinearLayout) rootView, edComment, rdOne, rdThree,
          rdTwo, reportBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
