/*
 * Stores a DispatchingAndroidInjector for support Fragments in a BaseAppCompatActivity's
 * fragmentDispatchingAndroidInjector field, through its only static setter.
 */
package com.galvino.launch.ui.base;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

public final class BaseDialogInjector implements MembersInjector<BaseAppCompatActivity> {
  public static void injectMember(BaseAppCompatActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentInjector;
  }

  /**
   * Fields are set only through the static helpers above.
   */
  @Override
  public void injectMembers(BaseAppCompatActivity instance) {
    throw new UnsupportedOperationException();
  }
}
