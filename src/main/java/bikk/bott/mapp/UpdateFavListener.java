/*
 * Callback that AdapterMods fires after a favorite icon tap has updated the stored favorites.
 */
package bikk.bott.mapp;

public interface UpdateFavListener {

    void onUpdateFavorites();
}
