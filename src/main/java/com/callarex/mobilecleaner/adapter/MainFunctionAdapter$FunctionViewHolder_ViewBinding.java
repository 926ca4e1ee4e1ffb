/*
 * Assigns the button and the top marker image of a function holder by view id, and nulls both
 * fields on unbind. findRequiredViewAsType throws when either id is missing or has the wrong type.
 */
package com.callarex.mobilecleaner.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callarex.mobilecleaner.R;

public class MainFunctionAdapter$FunctionViewHolder_ViewBinding implements Unbinder {
  private MainFunctionAdapter.FunctionViewHolder target;

  public MainFunctionAdapter$FunctionViewHolder_ViewBinding(
      MainFunctionAdapter.FunctionViewHolder target, View source) {
    this.target = target;

    target.btnFunction = Utils.findRequiredViewAsType(source, R.id.btnFunction, "field 'btnFunction'", Button.class);
    target.imageViewTopOfFunction = Utils.findRequiredViewAsType(source, R.id.imageViewTopOfFunction, "field 'imageViewTopOfFunction'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainFunctionAdapter.FunctionViewHolder target = this.target;
    // The first unbind nulls target, so any repeat call fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFunction = null;
    target.imageViewTopOfFunction = null;
  }
}
