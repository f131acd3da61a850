/*
 * Robolectric tests that open each share dialog from ActiStart's buttons, tap its share buttons
 * and read back the intents started on the activity. The Twitter and Google+ checks rely on
 * TweetComposer and PlusShare producing plain intents whose text and link can be read back.
 */
package screen.broken.prankcrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import screen.broken.prankcrack.actvt.ActiStart;

/** Both share dialogs, opened with ActiStart's buttons, and every button in them. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * The store link each dialog builds from this app's package name.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=screen.broken.prankcrack";
    private ActiStart activity;

    @Before
    public void start() {
        // Nothing listens there: the grid's fetch fails at once instead of leaving the machine.
        activity = MoreAppsTest.launch("http://127.0.0.1:9/");
    }

    private Dialog open(int openButton) {
        activity.findViewById(openButton).performClick();
        // Idling lets the dialog fragment's show transaction run, so the dialog exists before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private void tap(int openButton, int shareButton) {
        // Each tap opens a fresh dialog, since the share button closed the previous one.
        open(openButton).findViewById(shareButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started() {
        // Removes one intent from the activity's queue; a fragment starts activities through its
        // host, so the dialog's intents land here.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void sharesFromEachButton(int openButton, String hashtag) {
        tap(openButton, R.id.share_button_twitter);
        Uri tweet = started().getData();
        // getQueryParameter decodes, so the newline and the hashtag compare as literal text.
        assertEquals("I love Poke Wallpapers! You have to try it! \n #poke", tweet.getQueryParameter("text"));
        assertEquals(STORE, tweet.getQueryParameter("url"));

        tap(openButton, R.id.share_button_all);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text is the assertion message, so a failure prints what was shared.
        assertTrue(text, text.contains(hashtag) && text.endsWith("\n" + STORE));

        tap(openButton, R.id.share_button_facebook);
        Uri facebook = started().getData();
        assertEquals("www.facebook.com", facebook.getHost());
        assertEquals(STORE, facebook.getQueryParameter("u"));
        // The dialog of the last tap is closed by its share button.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void everyButtonOfBothDialogsShares() {
        sharesFromEachButton(R.id.open_share, "#poke");
        sharesFromEachButton(R.id.open_share_plus, "#cute");
    }

    @Test
    public void googlePlusSendsTheTextAndLinkForAResult() {
        tap(R.id.open_share_plus, R.id.share_button_google_plus);
        // startActivityForResult is recorded separately from plain starts, so it is read from the
        // for-result queue.
        Intent send = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text comes first and the store link last, joined by a newline.
        assertTrue(text, text.startsWith("I love Poke Wallpapers! You have to try it! \n #poke") && text.endsWith(STORE));
    }

    @Test
    public void dialogWindowIsUntitledTranslucentFullWidthAndDialogHeightTall() {
        Window window = open(R.id.open_share).getWindow();
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
        // Expects the black_tran435 color that onCreateView sets as the window background.
        assertEquals(0x99000000, ((ColorDrawable) window.getDecorView().getBackground()).getColor());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, window.getAttributes().width);
        // Compared with the resource value rather than a fixed number, so it holds at any density.
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.dialog_height), window.getAttributes().height);
    }
}
