/*
 * Connects a JWelcomeFragmentView to its inflated layout: the constructor finds the note text,
 * register and login views, stores the text view in the fragment and attaches debounced click
 * listeners that call the fragment's handlers. The views are kept in fields so unbind can detach
 * those listeners and clear the fragment's references, after which a second unbind throws.
 */
package com.renlatro.jpaymobileapp.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisk.jpay.R;

public class JWelcomeFragmentView_ViewBinding implements Unbinder {
  private JWelcomeFragmentView target;

  private View viewWelcomeLast;

  private View viewRegister;

  private View viewLogin;

  public JWelcomeFragmentView_ViewBinding(final JWelcomeFragmentView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing from the layout, and
    // castView then checks that the view really is a TextView.
    view = Utils.findRequiredView(source, R.id.welcome_last_txt, "field 'tvWelcomeLast' and method 'onNotAvailableNoteClicked'");
    target.tvWelcomeLast = Utils.castView(view, R.id.welcome_last_txt, "field 'tvWelcomeLast'", TextView.class);

      viewWelcomeLast = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onNotAvailableNoteClicked();
          }
      });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onRegisterBtnClicked'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onLoginBtnClicked'");
      viewLogin = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    JWelcomeFragmentView target = this.target;
    // Because target is nulled first, any later unbind call fails here instead of reaching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWelcomeLast = null;

      // Removing the listeners stops the views from holding the fragment after unbinding.
      viewWelcomeLast.setOnClickListener(null);
      viewWelcomeLast = null;
      viewRegister.setOnClickListener(null);
      viewRegister = null;
      viewLogin.setOnClickListener(null);
      viewLogin = null;
  }
}
