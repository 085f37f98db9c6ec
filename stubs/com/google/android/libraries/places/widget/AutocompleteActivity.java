// Stand-in for Google Places SDK AutocompleteActivity: it has no search screen; whoever answers its intent sets the result.
package com.google.android.libraries.places.widget;

import android.app.Activity;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;
}
