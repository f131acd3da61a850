/*
 * Value holder for one promoted app. PromoAdapter reads the image for the row picture, the name
 * for its title and the play link for the store page that a tap opens.
 */
package screen.broken.prankcrack.apps_moree;

/**
 * Holder for one promoted app: image URL, store link and display name. Fields stay null until set.
 */
public class PromoItem {
    private String name, imageUrl, playUrl;

    public PromoItem(){

    }
    /**
     * The argument order is image, play, name.
     */
    public PromoItem(String image,String play,String name) {
        // Stores the three values as given, with no null or format check, so the getters return
        // them unchanged.
        this.imageUrl= image;
        this.playUrl =play;
        this.name = name;

    }




    public void setPlay(String play) {
        playUrl = play;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return imageUrl;
    }

    public void setImage(String image) {
        this.imageUrl = image;
    }

    public String getPlay() {
        return playUrl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
