/*
 * Holds no state; PromoAdapter calls showMarket with a tapped item's play link, which goes out as
 * a view intent on that link.
 */
package screen.broken.prankcrack.apps_moree;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Utils {

    /**
     * Opens a promoted app's store page from its play link.
     */
    public static void showMarket(Context context, String play) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(play)));
    }
}
