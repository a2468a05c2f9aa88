/*
 * Holds one shared instance; the private constructor blocks any others.
 */
package com.squareup.a;

import android.support.annotation.NonNull;

public final class b {
  public static final @NonNull b a = new b();

  private b() {
  }
}
