/*
 * Shows a grid of promoted apps loaded from a remote JSON array. onCreateView inflates the layout
 * and sets the column count from the screen's physical diagonal. Each time the fragment becomes
 * visible, setUserVisibleHint binds a fresh list and adapter to the grid and starts a fetch; the
 * Volley response fills that shared list and refreshes the adapter.
 */
package screen.broken.prankcrack.fragmetnsdg;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import screen.broken.prankcrack.R;
import screen.broken.prankcrack.actvt.ActiStart;
import screen.broken.prankcrack.apps_moree.PromoAdapter;
import screen.broken.prankcrack.apps_moree.PromoItem;
import screen.broken.prankcrack.pApp.oCintro;

public class M_fragmen extends Fragment {
    private ArrayList moreList;
    private PromoAdapter promoAdapter;
    private GridView promoGrid;

    private String TAG = ActiStart.class.getSimpleName();
    private ImageView placeholderImage;
    private String moreUrl = "https://apps.example/more_apps/broken/url";

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.more_layout, container, false);
    promoGrid = view.findViewById(R.id.promo_list);
    DisplayMetrics dm = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    // Pixels divided by dots per inch give inches per axis. For example, 1080x2340 px at 400 dpi
    // gives 2.7 by 5.85 inches, a diagonal of about 6.44, so the grid gets two columns.
    float yInches = dm.heightPixels / dm.ydpi;
    float xInches = dm.widthPixels / dm.xdpi;
    double diagonalInches = Math.sqrt(xInches*xInches + yInches*yInches);

    if (diagonalInches >= 6.5) {
        promoGrid.setNumColumns(3);
    } else {
        promoGrid.setNumColumns(2);
    }
    return view;
}


    /**
     * The request goes on the queue held by oCintro, and the listeners run later, after the caller
     * has assigned the adapter.
     */
    private void fetchImages(String UrlApi) {
        JsonArrayRequest request = new JsonArrayRequest(UrlApi, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d(TAG, response.toString());
                // Clearing first makes each response replace the entries instead of appending to
                // them.
                moreList.clear();
                for (int i = 0; i < response.length(); i++) {
                    try {

                        // Each element needs a "name" string and a "url" object holding "image"
                        // and "play"; if any is missing, the element throws and is skipped.
                        JSONObject obj = response.getJSONObject(i);
                        PromoItem promoItem = new PromoItem();
                        JSONObject url = obj.getJSONObject("url");
                        promoItem.setImage(url.getString("image"));
                        promoItem.setPlay(url.getString("play"));
                        promoItem.setName(obj.getString("name"));
                        moreList.add(promoItem);
                    } catch (JSONException e) {

                    }
                }
                promoAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the error is only logged and the list keeps whatever it held.
                Log.e(TAG, "Error: " + error.getMessage());
            }
        });

        oCintro.getInstance().addToRequestQueue(request);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The adapter wraps this same list, so items parsed in onResponse appear after
            // notifyDataSetChanged.
            moreList = new ArrayList<PromoItem>();
            fetchImages(moreUrl);
            promoAdapter = new PromoAdapter(getContext(), R.layout.app_promo_item, moreList);
            promoGrid.setAdapter(promoAdapter);
        }
    }
}
