/*
 * Sets up the start screen from acti_start. Two buttons on it each open a new share dialog, and
 * once creation finishes it marks the more_fragment grid as visible to the user. The activity
 * keeps no state of its own; the dialogs and the grid fragment all go through the support fragment
 * manager.
 */
package screen.broken.prankcrack.actvt;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import screen.broken.prankcrack.R;
import screen.broken.prankcrack.fragmetnsdg.ShareDialogFragment;
import screen.broken.prankcrack.fragmetnsdg.SharePlusDialogFragment;

/**
 * Launcher: the more-apps grid, with a button for each share dialog.
 */
public class ActiStart extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold the more_fragment fragment, since onPostCreate looks it up by id
        // and calls it with no null check.
        setContentView(R.layout.acti_start);

        findViewById(R.id.open_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds a new dialog instance; the tag names the fragment but does not
                // stop a second copy from a second tap.
                new ShareDialogFragment().show(getSupportFragmentManager(), "share");
            }
        });
        findViewById(R.id.open_share_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SharePlusDialogFragment().show(getSupportFragmentManager(), "share_plus");
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The grid's view exists once onStart has run; showing it starts the fetch.
        getSupportFragmentManager().findFragmentById(R.id.more_fragment).setUserVisibleHint(true);
    }
}
