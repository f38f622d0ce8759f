/*
 * Binds the custom_toast layout, whose LinearLayout root contains a single required TextView. The
 * inflate overloads inflate the layout resource and pass the root to bind. bind looks the text
 * view up by id and throws right away if it is absent, so a binding always holds a text view.
 */
package com.bralevik.vocabhero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralevik.vocabhero.R;

public final class CustomToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvToast;

  private CustomToastBinding(@NonNull LinearLayout rootView, @NonNull TextView tvToast) {
    this.rootView = rootView;
    this.tvToast = tvToast;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastBinding bind(@NonNull View rootView) {
    // With only one view to find, no labeled block is needed; a missing view throws right away.
    int id = R.id.tvToast;
    TextView tvToast = ViewBindings.findChildViewById(rootView, id);
    if (tvToast == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    // The LinearLayout cast runs after the lookup, so a missing tvToast is reported before a wrong
    // root type.
    return new CustomToastBinding((LinearLayout) rootView, tvToast);
  }
}
