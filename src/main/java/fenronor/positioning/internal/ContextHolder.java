/*
 * Wraps an Android Context in one private field that is set once by the constructor.
 */
package fenronor.positioning.internal;

import android.content.Context;

public final class ContextHolder
{
  private Context context;

  public ContextHolder(Context paramContext)
  {
    this.context = paramContext;
  }
}
