// Stand-in for Google Places SDK AutocompleteActivity: only its result code; there is no search screen.
package com.google.android.libraries.places.widget;

import android.app.Activity;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;
}
