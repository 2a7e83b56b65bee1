/*
 * Starts MainActivity under Robolectric with native graphics and reads rows straight from the two
 * ListViews. start registers Picasso's provider before the activity is built. row runs pending
 * main-looper work before fetching a visible child, and favIcon and title read the star's resource
 * and the row's title text. The tests cover row text and loaded images, star toggling from either
 * list, favorites surviving a fresh activity, and description ellipsizing.
 */
package bikk.bott.mapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

// Starts the app as its README says; run by name (mvn test -Dtest=MainActivityTest) it is the app's start.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    static MainActivity start() {
        // Registered by hand under its authority so Picasso has a context when the rows load
        // images.
        Robolectric.setupContentProvider(PicassoProvider.class, "bikk.bott.mapp.com.squareup.picasso");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static View row(MainActivity activity, int list, int position) {
        // Idling first lets posted adapter updates and layout run, so getChildAt sees current
        // rows; the position counts from the first child in the view.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ListView) activity.findViewById(list)).getChildAt(position);
    }

    static int favIcon(View row) {
        // getCreatedFromResId gives the drawable resource the star was last set from, which the
        // tests compare with ic_list_fav_active or ic_list_fav_def.
        return shadowOf(((ImageView) row.findViewById(R.id.bxs_fav)).getDrawable()).getCreatedFromResId();
    }

    static String title(View row) {
        return ((TextView) row.findViewById(R.id.bxs_title)).getText().toString();
    }

    @Test
    public void listShowsEachModWithItsImage() throws Exception {
        MainActivity activity = start();
        int[] colors = {0xFFD32F2F, 0xFF388E3C, 0xFF1976D2};
        String[] titles = {"Bridges", "Forest", "Ocean"};
        for (int i = 0; i < 3; i++) {
            View row = row(activity, R.id.list, i);
            assertEquals(titles[i], title(row));
            assertEquals(activity.mods.get(i).getDescription(), ((TextView) row.findViewById(R.id.bxs_desc)).getText().toString());
            ImageView image = row.findViewById(R.id.bxs_image);
            // Images load asynchronously, so this polls up to 100 times, each time advancing the
            // looper 50 ms and sleeping 10 ms of real time; if the image is still null, the test
            // fails on the next line.
            for (int tries = 0; image.getDrawable() == null && tries < 100; tries++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
            Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
            assertEquals(colors[i], bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
        }
    }

    @Test
    public void starTogglesFavoriteInBothLists() {
        MainActivity activity = start();
        // Row 1 is Forest, so the store should hold just its wrapped title and the favorites list
        // should show it first.
        row(activity, R.id.list, 1).findViewById(R.id.bxs_fav).performClick();
        assertEquals("8bxs_Forest_8bxs", FavoritesStore.load(activity));
        assertEquals(R.drawable.ic_list_fav_active, favIcon(row(activity, R.id.list, 1)));
        assertEquals("Forest", title(row(activity, R.id.fav_list, 0)));

        // Tapping the star from the favorites row must clear the store and empty that list as
        // well.
        row(activity, R.id.fav_list, 0).findViewById(R.id.bxs_fav).performClick();
        assertEquals("", FavoritesStore.load(activity));
        assertEquals(R.drawable.ic_list_fav_def, favIcon(row(activity, R.id.list, 1)));
        assertEquals(0, ((ListView) activity.findViewById(R.id.fav_list)).getChildCount());
    }

    @Test
    public void favoritesSurviveRestart() {
        row(start(), R.id.list, 2).findViewById(R.id.bxs_fav).performClick();
        // A second activity reads the store again in onCreate, so the Ocean favorite shows without
        // any tap.
        MainActivity again = start();
        assertEquals(R.drawable.ic_list_fav_active, favIcon(row(again, R.id.list, 2)));
        assertEquals("Ocean", title(row(again, R.id.fav_list, 0)));
    }

    @Test
    public void longDescriptionIsCutToFitWithEllipsis() {
        TextView description = row(start(), R.id.list, 1).findViewById(R.id.bxs_desc);
        shadowOf(Looper.getMainLooper()).idle();
        // The number of lines that fit is the view height divided by the line height; for example,
        // 120 over 40 gives 3, so the third visible line must carry the ellipsis.
        int fits = (int) (description.getHeight() / description.getLineHeight());
        assertEquals(fits, description.getLineCount());
        assertEquals(TextUtils.TruncateAt.END, description.getEllipsize());
        assertTrue(description.getLayout().getEllipsisCount(fits - 1) > 0);
    }
}
