// Stand-in for LitePal (org.litepal, not served by Maven Central): the entities of DataSupport kept in one SQLite database.
package org.litepal;

import android.content.Context;

/** Holds the application context the entity store opens its database with. */
public class LitePal {

    private static Context context;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize was not called");
        }
        return context;
    }
}
