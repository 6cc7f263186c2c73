/*
 * Looks up a view by id and casts it, unchecked, to the type the caller expects.
 */
package com.solmetro.ice.messenger.light.util;

import android.app.Activity;
import android.view.View;

public class ViewFinder {
    public static <T extends View> T find(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }
}
