// Stand-in for afinal's FinalBitmap (net.tsz.afinal): the app only creates the shared bitmap loader, whose result it
// does not use; images are shown through the app's own loaders.
package net.tsz.afinal;

import android.content.Context;

public class FinalBitmap {

    private static FinalBitmap instance;

    private final Context context;

    private FinalBitmap(Context context) {
        this.context = context;
    }

    /** The one loader of the process, made on the first call. */
    public static synchronized FinalBitmap create(Context ctx) {
        if (instance == null) {
            instance = new FinalBitmap(ctx.getApplicationContext());
        }
        return instance;
    }
}
