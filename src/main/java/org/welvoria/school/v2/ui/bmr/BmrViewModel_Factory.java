/*
 * Creates a BmrViewModel with its no-argument constructor; each get() returns a new instance.
 */
package org.welvoria.school.v2.ui.bmr;

import dagger.internal.Factory;

public final class BmrViewModel_Factory implements Factory<BmrViewModel> {
  @Override
  public BmrViewModel get() {
    return newInstance();
  }

  public static BmrViewModel_Factory create() {
    // The holder class loads only on the first create(), giving one thread-safe shared factory.
    return InstanceHolder.INSTANCE;
  }

  public static BmrViewModel newInstance() {
    return new BmrViewModel();
  }

  private static final class InstanceHolder {
    private static final BmrViewModel_Factory INSTANCE = new BmrViewModel_Factory();
  }
}
