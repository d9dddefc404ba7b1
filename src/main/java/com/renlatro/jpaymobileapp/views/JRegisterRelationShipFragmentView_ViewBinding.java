/*
 * Binds the relationship list view into the relationship fragment and clears it again on unbind.
 * Binding throws if the list is missing or has another type, and a second unbind throws as well.
 */
package com.renlatro.jpaymobileapp.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.NoIOBListView;

public class JRegisterRelationShipFragmentView_ViewBinding implements Unbinder {
  private JRegisterRelationShipFragmentView target;

  public JRegisterRelationShipFragmentView_ViewBinding(
      JRegisterRelationShipFragmentView target, View source) {
    this.target = target;

    target.rlRelationShip = Utils.findRequiredViewAsType(source, R.id.lv_relationship, "field 'rlRelationShip'", NoIOBListView.class);
  }

  @Override
  public void unbind() {
    JRegisterRelationShipFragmentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRelationShip = null;
  }
}
