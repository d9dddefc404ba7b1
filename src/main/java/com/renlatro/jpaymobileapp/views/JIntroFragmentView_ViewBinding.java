/*
 * Connects a JIntroFragmentView to its inflated layout: the constructor finds the two required
 * views and a TextView by resource id and stores them in the fragment's fields, and unbind clears
 * them again.
 */
package com.renlatro.jpaymobileapp.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisk.jpay.R;

public class JIntroFragmentView_ViewBinding implements Unbinder {
  private JIntroFragmentView target;

  public JIntroFragmentView_ViewBinding(JIntroFragmentView target, View source) {
    this.target = target;

    target.imgIntroLogo = Utils.findRequiredView(source, R.id.img_intro_logo, "field 'imgIntroLogo'");
    target.imgIntroLoading = Utils.findRequiredView(source, R.id.img_intro_load, "field 'imgIntroLoading'");
    target.versionNumber = Utils.findRequiredViewAsType(source, R.id.versionNumber, "field 'versionNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    JIntroFragmentView target = this.target;
    // Clearing target before the fields makes a second unbind call throw instead of running twice;
    // nulling the fields lets the fragment drop its references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIntroLogo = null;
    target.imgIntroLoading = null;
    target.versionNumber = null;
  }
}
