/*
 * Reads the mod list from the mods.json asset and shows it in two ListViews: every mod, and only
 * the favorites. Both adapters report star changes back through onUpdateFavorites. That method
 * rebuilds the favorites from the saved string and refreshes both lists. If the asset is missing
 * or can't be read, mods stays an empty list and both lists start empty.
 */
package bikk.bott.mapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends Activity implements UpdateFavListener {

    List<Model> mods = new ArrayList<>();
    List<Model> favoriteMods = new ArrayList<>();
    AdapterMods adapter;
    AdapterMods favAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            String json = FavoritesStore.loadJs(this, "mods.json");
            if (json != null) {
                // Arrays.asList wraps the parsed array in a fixed-size list, so mods can't have
                // items added or removed after this.
                mods = Arrays.asList(new Gson().fromJson(json, Model[].class));
            }
        } catch (IOException ignored) {}

        // The adapters are built only after mods has its final value, so they get the loaded list
        // rather than the empty one set at the field.
        adapter = new AdapterMods(this, mods);
        favAdapter = new AdapterMods(this, favoriteMods);
        adapter.setListener(this);
        favAdapter.setListener(this);
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        ((ListView) findViewById(R.id.fav_list)).setAdapter(favAdapter);
        // Runs once at start so favorites saved earlier show before any star is tapped.
        onUpdateFavorites();
    }

    @Override
    public void onUpdateFavorites() {
        // The same wrapped title AdapterMods matches, so "ab" doesn't pick up a saved "abc".
        String saved = FavoritesStore.load(this);
        // The list is cleared and refilled rather than replaced, so it stays the same object that
        // was handed to favAdapter.
        favoriteMods.clear();
        for (Model model : mods) {
            // Matches follow the order of mods; a saved "8bxs_Ocean_8bxs8bxs_Forest_8bxs" still
            // lists Forest before Ocean.
            if (saved.contains("8bxs_" + model.getTitle() + "_8bxs")) {
                favoriteMods.add(model);
            }
        }
        // Both adapters are refreshed because a star tapped in either list changes what the other
        // one shows.
        adapter.updateFavorites();
        favAdapter.updateFavorites();
    }
}
