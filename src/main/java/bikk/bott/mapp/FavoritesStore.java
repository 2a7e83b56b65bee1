/*
 * Keeps favorite titles in the private preferences file load, under the key load, as one string in
 * which each title is wrapped in markers. Both add and remove first read the current value through
 * load, then write the new value at once with commit. loadJs separately returns an asset file read
 * as UTF-8 text.
 */
package bikk.bott.mapp;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;

// Favorites are kept as one string in which each title is wrapped in "8bxs_" ... "_8bxs".
public class FavoritesStore {

    public static void add(String item, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("load", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // No check for an existing entry, so adding the same title twice stores it twice.
        editor.putString("load", load(context) + "8bxs_" + item + "_8bxs");
        editor.commit();
    }
    public static void remove(String item, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("load", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // replace drops every occurrence, so one remove clears a title even if it was stored more
        // than once.
        editor.putString("load", load(context).replace("8bxs_" + item + "_8bxs", ""));
        editor.commit();
    }
    public static String load(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("load", Context.MODE_PRIVATE);
        return sharedPreferences.getString("load", "");
    }
    /**
     * Returns null rather than throwing when opening or reading fails, after printing the stack
     * trace.
     */
    public static String loadJs(Context context, String name) throws IOException {
        try {
            InputStream is = context.getAssets().open(name);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
