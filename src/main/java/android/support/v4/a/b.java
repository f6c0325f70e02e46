/*
 * Returns the drawable for resource id i, using Context.getDrawable on API 21 and later,
 * Resources.getDrawable below.
 */
package android.support.v4.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class b {
    public static final Drawable a(Context context, int i) {
        if (Build.VERSION.SDK_INT >= 21) {
            return c.a(context, i);
        }
        return context.getResources().getDrawable(i);
    }
}
