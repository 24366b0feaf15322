package app.lifecycle;

import android.util.CloseGuard;

/** Factory that constructs {@link CloseGuard} objects. */
public abstract class CloseGuardFactory {

  /**
   * Each call returns a new CloseGuard. Nothing is cached or shared.
   */
  public static CloseGuard createCloseGuard() {
    return new CloseGuard();
  }
}
