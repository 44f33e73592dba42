/*
 * Binds the five rows of a SettingActivity to its layout. inject looks up each row by id in the
 * given source through the ButterKnife finder, which fails when a required view is absent, and
 * casts it into the matching field. reset nulls those same fields.
 */
package com.garrovia.gehua.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.garrovia.gehua.R;

public class SettingActivity$$ViewInjector<T extends SettingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is used only in the finder's error message when the id is
    // missing or the cast fails.
    view = finder.findRequiredView(source, R.id.rl_push, "field 'rlPush'");
    target.rlPush = finder.castView(view, R.id.rl_push, "field 'rlPush'");
    view = finder.findRequiredView(source, R.id.rl_we, "field 'rlWe'");
    target.rlWe = finder.castView(view, R.id.rl_we, "field 'rlWe'");
    view = finder.findRequiredView(source, R.id.rl_gongneng, "field 'rlGongneng'");
    target.rlGongneng = finder.castView(view, R.id.rl_gongneng, "field 'rlGongneng'");
    view = finder.findRequiredView(source, R.id.rl_clear, "field 'rlClear'");
    target.rlClear = finder.castView(view, R.id.rl_clear, "field 'rlClear'");
    view = finder.findRequiredView(source, R.id.rl_banben, "field 'rlBanben'");
    target.rlBanben = finder.castView(view, R.id.rl_banben, "field 'rlBanben'");
  }

  @Override public void reset(T target) {
    target.rlPush = null;
    target.rlWe = null;
    target.rlGongneng = null;
    target.rlClear = null;
    target.rlBanben = null;
  }
}
