/*
 * Binds the view_dialog_input_pass layout, a RelativeLayout holding one EditText with id
 * edt_input. The inflate overloads create the layout and pass it to bind, which returns the
 * binding when that EditText exists and throws a NullPointerException naming edt_input when it
 * does not.
 */
package com.pellezo.documentapp.filereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pellezo.documentapp.filereader.R;

public final class ViewDialogInputPassBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText edtInput;

  private ViewDialogInputPassBinding(@NonNull RelativeLayout rootView, @NonNull EditText edtInput) {
    this.rootView = rootView;
    this.edtInput = edtInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogInputPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogInputPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the RelativeLayout root itself; attaching is done on the next
    // line and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_dialog_input_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogInputPassBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required child, so it is the only id the failure message can report.
      id = R.id.edt_input;
      EditText edtInput = rootView.findViewById(id);
      if (edtInput == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type fails this cast with ClassCastException
      // even though edt_input was found.
      return new ViewDialogInputPassBinding((RelativeLayout) rootView, edtInput);
    }
    // id is R.id.edt_input here, converted to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
