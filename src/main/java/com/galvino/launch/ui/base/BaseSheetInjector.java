/*
 * Stores a DispatchingAndroidInjector for support Fragments in a BaseFragment, writing the
 * fragmentDispatchingAndroidInjector field through one setter.
 */
package com.galvino.launch.ui.base;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

public final class BaseSheetInjector implements MembersInjector<BaseFragment> {
  public static void injectMember(BaseFragment instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentInjector;
  }

  /**
   * Fields are set only through the static helpers above.
   */
  @Override
  public void injectMembers(BaseFragment instance) {
    throw new UnsupportedOperationException();
  }
}
