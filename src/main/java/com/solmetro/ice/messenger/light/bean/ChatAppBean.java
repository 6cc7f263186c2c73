/*
 * Plain holder for one chat app as shown in lists. ChatAppLoader fills the package name, label and
 * icon, and UsageAnalyzer sets the launch count. The numeric fields stay 0 until they are set.
 */
package com.solmetro.ice.messenger.light.bean;

import android.graphics.drawable.Drawable;

/**
 * One chat app. Its launch count is what the statistics page shows as its click count.
 */
public class ChatAppBean {
    private String packageName;
    private String name;
    private Drawable icon;
    private long lastUsedTime;
    private int launchCount;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public long getLastUsedTime() {
        return lastUsedTime;
    }

    /**
     * The setter is named setLastTimeUsed while the getter is getLastUsedTime; both reach the same
     * field.
     */
    public void setLastTimeUsed(long lastUsedTime) {
        this.lastUsedTime = lastUsedTime;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }

    public int getClickCount() {
        return launchCount;
    }
}
