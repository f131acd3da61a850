/*
 * Application subclass that records itself in a static field when created and builds one Volley
 * RequestQueue on first use. Requests added from any screen share that queue, which lives as long
 * as the process.
 */
package screen.broken.prankcrack.pApp;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's Application: holds the running instance and the one Volley queue, made when first needed.
 */
public class oCintro extends Application {

    private static oCintro mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static synchronized oCintro getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built on the application context, so the queue holds no activity.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }
}
