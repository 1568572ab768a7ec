/*
 * Stores a DispatchingAndroidInjector for support Fragments in a BaseBottomSheet's
 * fragmentDispatchingAndroidInjector field through one static setter.
 */
package com.galvino.launch.ui.base;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

public final class BaseFragmentHostInjector implements MembersInjector<BaseBottomSheet> {
  public static void injectMember(BaseBottomSheet instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentInjector;
  }

  /**
   * Fields are set only through the static helpers above.
   */
  @Override
  public void injectMembers(BaseBottomSheet instance) {
    throw new UnsupportedOperationException();
  }
}
