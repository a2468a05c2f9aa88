package com.squareup.a;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

public final class a {
  /**
   * Returns the shared instance; nothing is installed.
   */
  public static @NonNull b a(@NonNull Application application) {
    // Returns the same singleton whatever application is passed.
    return b.a;
  }

  /**
   * Always returns {@code false}.
   */
  public static boolean a(@NonNull Context context) {
    return false;
  }
}
