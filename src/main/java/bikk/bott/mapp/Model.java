/*
 * Plain data holder for one list row: a title, an image file name under the assets folder load/, a
 * favorite value and a description, each with a getter and a setter. AdapterMods also uses the
 * title as the key in the favorites string.
 */
package bikk.bott.mapp;

public class Model {
    String title;
    String image;
    String favorite;
    String description;

    public Model() {
    }

    public Model(String title, String image, String favorite, String description) {
        this.title = title;
        this.image = image;
        this.favorite = favorite;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
