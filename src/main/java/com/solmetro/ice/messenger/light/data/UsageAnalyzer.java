/*
 * Filters a list of chat apps down to those with a nonzero click count in the click_app prefs,
 * copying each count into the app's launchCount.
 */
package com.solmetro.ice.messenger.light.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmetro.ice.messenger.light.bean.ChatAppBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat apps with at least one click recorded by AppLauncher, with their counts.
 */
public class UsageAnalyzer {
    private List<ChatAppBean> chatApps = new ArrayList<>();
    private List<ChatAppBean> analysis = new ArrayList<>();

    /**
     * Returns a new list, which later refresh calls fill in place.
     */
    public List<ChatAppBean> analyze(Context context, List<ChatAppBean> chatApps) {
        this.chatApps = chatApps;
        analysis = new ArrayList<>();
        refresh(context);
        return analysis;
    }

    public void refresh(Context context) {
        SharedPreferences clicks = context.getSharedPreferences("click_app", Context.MODE_PRIVATE);
        analysis.clear();
        for (ChatAppBean app : chatApps) {
            // Example: three recorded clicks give 3 and the app is kept, while a package never
            // clicked reads the default 0 and is dropped. The input beans themselves are changed,
            // and the order follows the input list.
            int count = clicks.getInt(app.getPackageName(), 0);
            if (count > 0) {
                app.setLaunchCount(count);
                analysis.add(app);
            }
        }
    }
}
