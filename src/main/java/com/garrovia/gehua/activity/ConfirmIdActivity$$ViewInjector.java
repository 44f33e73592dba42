/*
 * Butter Knife's generated binder for ConfirmIdActivity: inject looks up the three annotated views
 * by id and assigns them to the activity's package-private fields, and reset sets them back to
 * null.
 */
package com.garrovia.gehua.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garrovia.gehua.R;

// Generated code from Butter Knife. Do not modify!
public class ConfirmIdActivity$$ViewInjector<T extends ConfirmIdActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is followed by a cast to the field's type; the quoted text names the field in
    // Butter Knife's error if the view is absent.
    view = finder.findRequiredView(source, R.id.tv_usernum, "field 'tvUsernum'");
    target.tvUsernum = finder.castView(view, R.id.tv_usernum, "field 'tvUsernum'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.bt_registere, "field 'btRegistere'");
    target.btRegistere = finder.castView(view, R.id.bt_registere, "field 'btRegistere'");
  }

  @Override public void reset(T target) {
    target.tvUsernum = null;
    target.tvAddress = null;
    target.btRegistere = null;
  }
}
