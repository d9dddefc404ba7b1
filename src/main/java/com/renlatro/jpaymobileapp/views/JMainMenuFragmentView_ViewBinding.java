/*
 * Binds JMainMenuFragmentView's container: the constructor looks up the required ViewGroup by
 * resource id and stores it in viewParent, and unbind sets it back to null.
 */
package com.renlatro.jpaymobileapp.views;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisk.jpay.R;

public class JMainMenuFragmentView_ViewBinding implements Unbinder {
  private JMainMenuFragmentView target;

  public JMainMenuFragmentView_ViewBinding(JMainMenuFragmentView target, View source) {
    this.target = target;

    target.viewParent = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'viewParent'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    JMainMenuFragmentView target = this.target;
    // A second unbind throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewParent = null;
  }
}
