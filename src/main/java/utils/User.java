package utils;

import android.content.Context;

/**
 * Keeps the user's push IDs in the app's SharedPreferences.
 */
public class User {
    public static void setUserVivorid(String vivorid, Context context) {
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("vivorid", vivorid).apply();
    }
}
