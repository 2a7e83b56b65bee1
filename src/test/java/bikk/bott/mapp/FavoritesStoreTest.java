/*
 * Checks FavoritesStore against a Robolectric application context. One test confirms that remove
 * clears a title added more than once while leaving other titles alone. The other confirms that
 * loadJs returns null for an asset that doesn't exist.
 */
package bikk.bott.mapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoritesStoreTest {

    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void removeDropsEveryCopyAndKeepsOtherTitles() {
        FavoritesStore.add("Forest", context);
        FavoritesStore.add("Ocean", context);
        // The second add of Forest means remove has to clear every copy of it; the expected string
        // is Ocean alone, in its markers.
        FavoritesStore.add("Forest", context);
        FavoritesStore.remove("Forest", context);
        assertEquals("8bxs_Ocean_8bxs", FavoritesStore.load(context));
    }

    @Test
    public void loadJsReturnsNullForMissingAsset() throws Exception {
        assertNull(FavoritesStore.loadJs(context, "missing.json"));
    }
}
