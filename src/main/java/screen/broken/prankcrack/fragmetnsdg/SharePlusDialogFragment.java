/*
 * Same dialog flow as ShareDialogFragment, with a fourth button wired. onCreateView prepares the
 * window, inflates the shared layout, binds all four image buttons in init and attaches listeners;
 * onResume then gives the window full width and the dimension-resource height. Facebook, Twitter
 * and the chooser share the store link built from getPackageName. The Google+ button builds a
 * PlusShare send intent and starts it for a result. Each listener dismisses the dialog and hides
 * the fragment before its activity starts.
 */
package screen.broken.prankcrack.fragmetnsdg;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.plus.PlusShare;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;

import screen.broken.prankcrack.R;

/**
 * Share dialog with the same window setup and sizing as ShareDialogFragment, plus a Google+ path
 * and a different hashtag on the generic share.
 */
public class SharePlusDialogFragment extends DialogFragment {

    private Button cancel_share_button;
    private TextView shareText;
    /**
     * All four are found in init. The Google+ one needs share_button_google_plus in the layout, or
     * its setOnClickListener call throws.
     */
    private ImageView allButton, facebookButton,twitterButton,googlePlusButton;

    private URL shareUrl;
    /**
     * Read from R.dimen.dialog_height in onCreateView and applied in onResume.
     */
    private int dialogHeight;
    /**
     * Kept from onCreateView so onResume can size the same window without asking the dialog again.
     */
    private Window dialogWindow;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // set the background of the dialog window to transparent
        dialogWindow = getDialog().getWindow();
        // requestFeature must run before the window gets its content, so it comes first here.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        // Replacing the window background drops the theme's dialog frame; only this color shows
        // behind the layout.
        dialogWindow.setBackgroundDrawableResource(R.color.black_tran435);

        // Returned unattached, since DialogFragment places the view in its dialog itself.
        View dialogView = inflater.inflate(R.layout.dialog_fragment_layout_share, container, false);

        // init must run before onClickMethods, which sets listeners on the fields it fills.
        init(dialogView);
        onClickMethods();

        // dialog height taken from the dimension resources
        dialogHeight = getResources().getDimensionPixelSize(R.dimen.dialog_height);

        return dialogView;
    }

    private void onClickMethods() {
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before sharing so the dialog is closed when the target app opens.
                getDialog().dismiss();
                hideDialogFragment();
                String packageName = getActivity().getPackageName();
                // The store link is escaped into the single u parameter. For
                // screen.broken.prankcrack it arrives as
                // https%3A%2F%2Fplay.google.com%2Fstore%2Fapps%2Fdetails%3Fid%3Dscreen.broken.prankcrack.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sharer/sharer.php?u="
                        + Uri.encode("https://play.google.com/store/apps/details?id=" + packageName))));
            }
        });

        googlePlusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog and hides the fragment before the Google+ intent is built and
                // started.
                getDialog().dismiss();
                hideDialogFragment();




                String packageName = getActivity().getPackageName();

                    // A Google+ share with the same text and store link as the tweet. It is
                    // started for a result with request code 0, which onActivityResult only passes
                    // to super.
                    PlusShare.Builder apBuilder = new PlusShare
                            .Builder(getActivity())
                            .setType("text/plain")
                            .setText("I love Poke Wallpapers! You have to try it! \n #poke")
                            .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id="+packageName));
                    // getIntent only builds the intent; the fragment starts it on the next line.
                    Intent shareIntent = apBuilder.getIntent();
                startActivityForResult(shareIntent,0);
            }
        });

        twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismisses first so the dialog is gone when the composer opens.
                getDialog().dismiss();
                hideDialogFragment();
                String packageName = getActivity().getPackageName();
                try {
                    // If construction throws, shareUrl keeps its earlier value, which is null on
                    // first use.
                    shareUrl = new URL("https://play.google.com/store/apps/details?id="+packageName);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // The builder takes the activity as its context, so the composer starts from
                // there. The link is passed as a URL object, not a string.
                TweetComposer.Builder builder = new TweetComposer.Builder(getActivity())
                        .text("I love Poke Wallpapers! You have to try it! \n #poke")
                        .url(shareUrl);
                builder.show();
            }
        });

        // The generic share uses #cute here, where ShareDialogFragment uses #poke.
        allButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
                hideDialogFragment();

                String packageName = getActivity().getPackageName();


                // A plain-text ACTION_SEND through a chooser, so the user picks any app that
                // accepts shared text.
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                // For this app the text is "Poke Wallpapers - Android Apps on Google Play \n #cute
                // \n" followed by the store link, so the link always ends it.
                share.putExtra(Intent.EXTRA_TEXT,
                        "Poke Wallpapers - Android Apps on Google Play \n #cute " + "\n" + "https://play.google.com/store/apps/details?id=" + packageName);

                // The user picks the target in the system chooser, whose title is fixed text.
                startActivity(Intent.createChooser(share, "Share link using"));
            }
        });
    }

    /**
     * commit() schedules the hide rather than running it at once; it throws if the activity has
     * already saved its state.
     */
    public void hideDialogFragment() {
        getActivity().getSupportFragmentManager().beginTransaction().hide(this).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every id must exist in dialog_fragment_layout_share, or the matching listener setup in
     * onClickMethods throws a NullPointerException.
     */
    private void init(View view) {
        facebookButton = view.findViewById(R.id.share_button_facebook);
        twitterButton = view.findViewById(R.id.share_button_twitter);
        allButton = view.findViewById(R.id.share_button_all);
        googlePlusButton = view.findViewById(R.id.share_button_google_plus);
        shareText = view.findViewById(R.id.share_text);
    }


    @Override
    public void onResume() {
        // Sized here rather than in onCreateView, since the dialog window lays itself out when
        // shown. dialogHeight is already set by then.
        super.onResume();

        // set layout height
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight);
        // Centres the window, which spans the full width and is dialog_height tall.
        dialogWindow.setGravity(Gravity.CENTER);
    }
}
