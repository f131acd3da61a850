/*
 * Turns a list of PromoItem entries into grid rows. Each row shows the item's name and its image
 * loaded by Glide, and a tap opens the item's play link through Utils.showMarket. The list is held
 * by reference, so the adapter shares it with whoever passed it in, and rows are built only from
 * the data field.
 */
package screen.broken.prankcrack.apps_moree;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import screen.broken.prankcrack.R;

/**
 * Grid adapter for promoted apps. Count, items and rows all read the list held in data, and
 * setData only swaps that list, so callers must call notifyDataSetChanged afterwards.
 */
public class PromoAdapter extends ArrayAdapter<PromoItem> {

    private static final String TAG = PromoAdapter.class.getSimpleName();
    /**
     * Used only for Glide.with; rows are inflated from getContext, which the superclass returns
     * for the same context.
     */
    private Context context;
    /**
     * Every read goes through this list. It is never null-checked, so a null list makes getCount
     * throw.
     */
    private ArrayList<PromoItem> data;

    /**
     * ArrayAdapter's own add, remove and clear still act on the list given to the constructor, so
     * after a swap they no longer change what the grid shows.
     */
    public void setData(ArrayList<PromoItem> data) {
        this.data = data;
    }

    public ArrayList<PromoItem> getData() {
        return this.data;
    }

    /**
     * The same list goes to the superclass and to data, so the two agree until setData replaces
     * data.
     */
    public PromoAdapter(Context context, int resource, ArrayList<PromoItem> objects) {
        super(context, resource, objects);
        this.context = context;
        this.data = objects;
    }

    @Override
    public int getCount() {
        // Reads data rather than the superclass list, so a list swapped in through setData is what
        // gets counted.
        return data.size();
    }

    @Override
    public PromoItem getItem(int position) {
        // A position outside 0 to size minus one throws, as ArrayList.get does.
        return data.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates only when no recycled row is passed in; otherwise the old row's views are
        // rebound below.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.app_promo_item, null);
        }

        // Fetched by the bind position i, so a recycled row shows the item now at i, not the one
        // it showed before.
        PromoItem promoItem = data.get(i);
        ImageView iv_programImg = view.findViewById(R.id.ivProgramImgMAHAds);
        // Both callbacks return false so Glide still sets the drawable on the target.
        // thumbnail(0.5f) shows a half-size preview first, and RESOURCE caches only the decoded,
        // cropped result.
        Glide.with(context).load(promoItem.getImage()).listener(new RequestListener<Drawable>() {
                             @Override
                             public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                 return false;
                             }

                             @Override
                             public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                 return false;
                             }
                         }

        )
                .thumbnail(0.5f)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(iv_programImg);

        TextView tv_title = view.findViewById(R.id.tvProgramNameMAHAds);
        // A null name shows as empty text, since TextView treats a null text as empty.
        tv_title.setText(promoItem.getName());
        // The tag is reset on every bind, so a recycled row's click reads the position it shows
        // now.
        view.setTag(i);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                // Reads the position from the tag set during the last bind; for example, a row
                // last bound at position 5 reads 5. The item is then looked up in data as it
                // stands at tap time.
                int p = (int) p1.getTag();
                Utils.showMarket(getContext(), data.get(p).getPlay());
            }
        });
        return view;
    }
}
