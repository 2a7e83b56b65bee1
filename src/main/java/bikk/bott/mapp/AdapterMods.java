/*
 * Supplies an AdapterView with one row per Model, each showing an asset image, the title, a
 * description cut to the height it gets and a favorite icon. Favorite state is read from a single
 * stored string, cached in favorites at construction and reloaded by updateFavorites. Tapping a
 * row's icon toggles that title through FavoritesStore, reloads the cache, redraws every row and
 * then tells the optional UpdateFavListener.
 */
package bikk.bott.mapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterMods extends BaseAdapter {

    Context context;
    List<Model> models;
    LayoutInflater inflater;
    UpdateFavListener listener = null;
    /**
     * Cached copy of the stored favorites string; rows test membership against it, so it goes
     * stale until updateFavorites runs after any change made through FavoritesStore.
     */
    String favorites = "";
    public AdapterMods(Context context, List<Model> models) {
        this.context = context;
        this.models = models;
        // Same preferences file and key that FavoritesStore reads and writes, so this gives the
        // same value as FavoritesStore.load.
        SharedPreferences sharedPreferences = context.getSharedPreferences("load", Context.MODE_PRIVATE);
        this.favorites = sharedPreferences.getString("load", "");
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled row already carries its ViewHolder in its tag, which avoids looking up the
        // four child views again.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.bxs_item, parent, false);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.bxs_image);
            holder.favIcon = convertView.findViewById(R.id.bxs_fav);
            holder.title = convertView.findViewById(R.id.bxs_title);
            holder.description = convertView.findViewById(R.id.bxs_desc);
            convertView.setTag(holder);
        }

        try {
            // Images are read from the app's assets under load/; any exception thrown here is
            // swallowed so the row still gets its text and icon.
            Picasso.get().load("file:///android_asset/load/" + models.get(position).getImage()).into(holder.image);
        } catch (Exception ignored) {}


        holder.title.setText(models.get(position).getTitle());
        holder.description.setText(models.get(position).getDescription());

        // A title counts as a favorite when its wrapped form is in the string: title Ship matches
        // 8bxs_Ship_8bxs.
        if (favorites.contains("8bxs_" + models.get(position).getTitle() + "_8bxs")) {
            holder.favIcon.setImageResource(R.drawable.ic_list_fav_active);
        } else {
            holder.favIcon.setImageResource(R.drawable.ic_list_fav_def);
        }

        // Final copy so the layout listener below can use this row's model.
        final Model model = models.get(position);

        holder.description.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                try {
                    // Limit the description to the lines that fit its height and ellipsize the rest.
                    holder.description.removeOnLayoutChangeListener(this);
                    // Visible lines come from height divided by line height, truncated: a 100 px
                    // view with 24 px lines gives 4.
                    final float lineHeight = holder.description.getLineHeight();
                    final int visibleLines = (int) (holder.description.getHeight() / lineHeight);
                    if (holder.description.getLineCount() != visibleLines) {
                        holder.description.setLines(visibleLines);
                        holder.description.setEllipsize(TextUtils.TruncateAt.END);
                        holder.description.setText(model.getDescription());
                    }

                } catch (Exception ignored){}
            }
        });

        holder.favIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice to add or remove uses the cached string, not a fresh read from
                // storage.
                if (favorites.contains("8bxs_" + models.get(position).getTitle() + "_8bxs")) {
                    FavoritesStore.remove(models.get(position).getTitle(), context);

                } else {
                    FavoritesStore.add(models.get(position).getTitle(), context);
                }
                // The cache is reloaded before the listener runs, so the listener fires after both
                // the store and this adapter are updated.
                updateFavorites();
                if (listener != null) {
                    listener.onUpdateFavorites();
                }
            }
        });

        return convertView;
    }

    /**
     * Rereads the stored string and asks the view to redraw, which rebinds every visible row's
     * icon.
     */
    public void updateFavorites() {
        this.favorites = FavoritesStore.load(context);
        this.notifyDataSetChanged();
    }

    public void setListener(UpdateFavListener listener) {
        this.listener = listener;
    }

    /**
     * Holds a row's child views, kept in the row's tag so recycled rows reuse them.
     */
    static class ViewHolder {

        public TextView title;
        public ImageView image;
        public ImageView favIcon;
        public TextView description;
    }
}
