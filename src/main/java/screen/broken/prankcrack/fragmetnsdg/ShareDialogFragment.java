/*
 * Shows a dialog of share buttons, each pointing at this app's Play Store page built from its own
 * package name: a Facebook sharer link, a tweet composer, or a plain-text chooser. onCreateView
 * sets up the window, inflates the layout, finds the buttons in init and only then attaches their
 * listeners. onResume later sizes the window with the height that onCreateView read. Every button
 * closes the dialog and hides the fragment before starting its share activity.
 */
package screen.broken.prankcrack.fragmetnsdg;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;

import screen.broken.prankcrack.R;

/**
 * Share dialog with no title bar and a translucent background, full width and as tall as
 * dialog_height.
 */
public class ShareDialogFragment extends DialogFragment {

    private Button cancel_share_button;
    private TextView shareText;

    private ImageView shareAllButton, shareFacebookButton,
            shareTwitterButton;

    private URL shareUrl;
    /**
     * Pixel size of R.dimen.dialog_height, written in onCreateView and read in onResume.
     */
    private int dialogHeight;
    /**
     * Taken from getDialog() in onCreateView; onResume uses it, so it relies on onCreateView
     * having run first.
     */
    private Window dialogWindow;


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // set the background of the dialog window to transparent
        dialogWindow = getDialog().getWindow();
        // requestFeature must run before the window gets its content, so it comes first here.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        // Replacing the window background also drops the theme's default dialog frame, so the
        // layout draws on this color alone.
        dialogWindow.setBackgroundDrawableResource(R.color.black_tran435);


        // attachToRoot is false because DialogFragment adds the returned view to the dialog
        // itself.
        View dialogView = inflater.inflate(R.layout.dialog_fragment_layout_share, container, false);

        init(dialogView);
        // Listeners are attached after init, so the views they use are already found.
        onClickMethods();

        // dialog height taken from the dimension resources
        dialogHeight = getResources().getDimensionPixelSize(R.dimen.dialog_height);

        return dialogView;
    }

    private void onClickMethods() {
        shareFacebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss closes the dialog, and hideDialogFragment then commits a separate hide
                // transaction for this fragment.
                getDialog().dismiss();
                hideDialogFragment();
                String packageName = getActivity().getPackageName();
                // Uri.encode escapes the store link so it fits in one parameter. For the package
                // screen.broken.prankcrack, u becomes
                // https%3A%2F%2Fplay.google.com%2Fstore%2Fapps%2Fdetails%3Fid%3Dscreen.broken.prankcrack,
                // and the sharer decodes it back.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sharer/sharer.php?u="
                        + Uri.encode("https://play.google.com/store/apps/details?id=" + packageName))));
            }
        });

        shareTwitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismisses first so the dialog is gone when the composer or chooser opens.
                getDialog().dismiss();
                hideDialogFragment();
                String packageName = getActivity().getPackageName();
                try {
                    // Store link built from this app's own package name. If construction throws,
                    // shareUrl keeps its earlier value, which is null on first use.
                    shareUrl = new URL("https://play.google.com/store/apps/details?id="+packageName);

                    Log.e("dfjskl", "dfsfs "+shareUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // The tweet text is fixed; only the URL depends on the package.
                TweetComposer.Builder builder = new TweetComposer.Builder(getActivity())
                        .text("I love Poke Wallpapers! You have to try it! \n #poke")
                        .url(shareUrl);
                // show starts the composer from the activity given to the builder, not from this
                // fragment.
                builder.show();
            }
        });

        shareAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getDialog().dismiss();
                hideDialogFragment();

               String packageName = getActivity().getPackageName();


                // A plain-text ACTION_SEND through a chooser, so the user picks any app that
                // accepts shared text.
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                // For this app the text reads "Poke Wallpapers - Android Apps on Google Play \n
                // #poke \n" followed by the store link, so the link always comes last.
                share.putExtra(Intent.EXTRA_TEXT,
                            "Poke Wallpapers - Android Apps on Google Play \n #poke "+"\n" + "https://play.google.com/store/apps/details?id="+packageName);

                // The chooser title is fixed text and is not read from resources.
                startActivity(Intent.createChooser(share, "Share link using"));
            }
        });
    }


    /**
     * Only forwards to super; nothing in this dialog starts an activity for a result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * commit() schedules the hide rather than running it at once, and it throws if the activity
     * has already saved its state.
     */
    public void hideDialogFragment(){
        getActivity().getSupportFragmentManager().beginTransaction().hide(this).commit();
    }


    /**
     * The layout is the same one SharePlusDialogFragment inflates. Its Google+ button is not
     * looked up here, so in this dialog it has no listener. Any other id missing from the layout
     * leaves its field null, and onClickMethods then throws.
     */
    private void init(View view){

        shareFacebookButton = view.findViewById(R.id.share_button_facebook);
        shareAllButton = view.findViewById(R.id.share_button_all);
        shareTwitterButton = view.findViewById(R.id.share_button_twitter);
        shareText = view.findViewById(R.id.share_text);


    }


    @Override
    public void onResume() {
        // Sized here rather than in onCreateView, since the dialog window lays itself out when
        // shown. dialogHeight is already set, because onCreateView runs first.
        super.onResume();

        // set layout height
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight);
        // Centres the full-width window vertically once its height is below the screen's.
        dialogWindow.setGravity(Gravity.CENTER);
    }
}
