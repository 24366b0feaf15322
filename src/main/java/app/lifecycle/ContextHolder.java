package app.lifecycle;

import android.content.Context;

/** Base interface for classes that wrap a reference to a {@link Context}. */
public interface ContextHolder {

  /**
   * Sets the context on the holder.
   *
   * @param context the context to be set
   */
  public void setContext(Context context);

  /** Returns the context wrapped by the holder. */
  public Context getContext();
}
