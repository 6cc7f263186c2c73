/*
 * Turns the package names in the chat_apps string array into ChatAppBean entries with label and
 * icon. It keeps only the apps the device can launch and delivers the list synchronously to one
 * listener.
 */
package com.solmetro.ice.messenger.light.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.solmetro.ice.messenger.light.R;
import com.solmetro.ice.messenger.light.bean.ChatAppBean;

import java.util.LinkedList;

public class ChatAppLoader {
    /**
     * Hands the installed chat apps (R.array.chat_apps that have a launch intent, in that order)
     * to the listener before it returns.
     */
    public void load(Context context, ChatAppCallbacks.LoadListener listener) {
        PackageManager packageManager = context.getPackageManager();
        LinkedList<ChatAppBean> chatApps = new LinkedList<>();
        for (String packageName : context.getResources().getStringArray(R.array.chat_apps)) {
            // A null launch intent means the package is not installed or has no launcher activity,
            // so it is left out of the list.
            if (packageManager.getLaunchIntentForPackage(packageName) == null) {
                continue;
            }
            try {
                ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
                ChatAppBean app = new ChatAppBean();
                app.setPackageName(packageName);
                app.setName(String.valueOf(appInfo.loadLabel(packageManager)));
                app.setIcon(appInfo.loadIcon(packageManager));
                chatApps.add(app);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        listener.onLoaded(chatApps);
    }
}
