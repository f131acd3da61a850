// Stand-in for Google+'s PlusShare, which no registry here serves: only the members the app calls.
// getIntent() is a send intent of the given type whose text is the given text and the content link.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PlusShare {

    public static class Builder {
        private String type;
        private CharSequence text;
        private Uri contentUrl;

        public Builder(Activity activity) {
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Intent getIntent() {
            return new Intent(Intent.ACTION_SEND).setType(type)
                    .putExtra(Intent.EXTRA_TEXT, text + "\n" + contentUrl);
        }
    }
}
