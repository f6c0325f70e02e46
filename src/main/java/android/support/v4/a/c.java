/*
 * Thin wrapper over Context.getDrawable, which b only reaches on API 21 and later.
 */
package android.support.v4.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

class c {
    public static Drawable a(Context context, int i) {
        return context.getDrawable(i);
    }
}
