/*
 * get() delegates to newInstance, so the one shared factory still returns a distinct BmiViewModel
 * on every call. The factory itself keeps no fields, which is what lets create hand the same
 * object to every caller.
 */
package org.welvoria.school.v2.ui.bmi;

import dagger.internal.Factory;

/**
 * BmiViewModel has no dependencies, so one shared factory instance serves every caller.
 */
public final class BmiViewModel_Factory implements Factory<BmiViewModel> {
  @Override
  public BmiViewModel get() {
    return newInstance();
  }

  public static BmiViewModel_Factory create() {
    // The holder class creates the singleton lazily and thread-safely on first use.
    return InstanceHolder.INSTANCE;
  }

  public static BmiViewModel newInstance() {
    // Each call makes a new, unscoped BmiViewModel.
    return new BmiViewModel();
  }

  private static final class InstanceHolder {
    private static final BmiViewModel_Factory INSTANCE = new BmiViewModel_Factory();
  }
}
