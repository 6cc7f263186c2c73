/*
 * Bound service that holds the chat apps supplied by ChatAppLoader and builds per-app usage
 * figures for them. getAnalysisList reads a year of daily usage buckets from UsageStatsManager. It
 * keeps the buckets whose package matches a loaded chat app and sums their launch counts into a
 * cached list, which later calls reuse and refill. When no buckets come back, or matching yields
 * nothing, UsageAnalyzer supplies or refreshes the list instead. Clients reach the instance
 * through LocalBinder, and getAnalysisList depends on the usage manager and the loader callback
 * that onCreate sets up.
 */
package com.solmetro.ice.messenger.light.service;

import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.solmetro.ice.messenger.light.bean.ChatAppBean;
import com.solmetro.ice.messenger.light.data.ChatAppCallbacks;
import com.solmetro.ice.messenger.light.data.ChatAppLoader;
import com.solmetro.ice.messenger.light.data.UsageAnalyzer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class AppService extends Service {
    private List<ChatAppBean> chatApps;
    // 缓存
    private List<ChatAppBean> mAnalysis;
    private UsageAnalyzer analyzer = new UsageAnalyzer();

    private UsageStatsManager usageStatsManager;

    private UsageStatsManager getUsageStatsManager() {
        return (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
    }

    /**
     * Covers the twelve months before now in daily buckets, so one app usually appears in many
     * buckets; usageStatsManager must already have been set by onCreate.
     */
    private List<UsageStats> queryRecentUsage() {
        Calendar calendar = Calendar.getInstance();
        long endTime = calendar.getTimeInMillis();
        calendar.add(Calendar.YEAR, -1);
        long startTime = calendar.getTimeInMillis();
        return usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, startTime, endTime);
    }

    public class LocalBinder extends Binder {
        /**
         * Lets clients bound in the same process call the service's methods directly.
         */
        public AppService getService() {
            return AppService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is made on each bind, and every one returns this same service instance.
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        // Stores the loaded chat apps; getAnalysisList and getChatApps read this field, so they
        // see null until the callback has run.
        new ChatAppLoader().load(this, new ChatAppCallbacks.LoadListener() {
            @Override
            public void onLoaded(LinkedList<ChatAppBean> mChatApp) {
                chatApps = mChatApp;
            }
        });

        usageStatsManager = getUsageStatsManager();
    }

    public List<ChatAppBean> getAnalysisList() {
        // An empty usage result skips matching entirely: the first time, the analyzer builds the
        // list; after that it is only refreshed and the cached list is returned.
        if (queryRecentUsage().isEmpty()) {
            if (mAnalysis == null || mAnalysis.isEmpty()) {
                Log.v("xq_poi", "111");
                mAnalysis = analyzer.analyze(this, chatApps);
            } else {
                Log.v("xq_poi", "222");
                analyzer.refresh(this);
            }
        } else {
            List<ChatAppBean> apps = new ArrayList<>();
            List<UsageStats> usages = queryRecentUsage();

            if (mAnalysis != null) {
                mAnalysis.clear();
            } else {
                // On the first call with usage data, the new empty list becomes the cache.
                mAnalysis = apps;
            }

            // Each app gets one entry; its matching daily buckets add their launches to it, and the
            // latest use is kept.
            for (int i = 0; i < usages.size(); i++) {
                Log.v("xxx2", "appsize: " + chatApps.size() + "   listsize: " + usages.size());
                for (int j = 0; j < chatApps.size(); j++) {
                    // Only buckets of loaded chat apps count; buckets for other packages are
                    // ignored.
                    if (usages.get(i).getPackageName().equals(chatApps.get(j).getPackageName())) {
                        try {
                            // hidden launch counter, read via reflection
                            Field field = usages.get(i).getClass().getDeclaredField("mLaunchCount");
                            int count = field.getInt(usages.get(i));

                            ChatAppBean added = null;
                            // Linear search of the result built so far; if several entries match,
                            // the last one wins.
                            for (ChatAppBean each : mAnalysis) {
                                if (each.getPackageName().equals(chatApps.get(j).getPackageName())) {
                                    added = each;
                                }
                            }

                            // Buckets with zero launches add nothing, so an app never launched
                            // during the year gets no entry; buckets of 3, 0 and 2 launches give
                            // one entry of 5.
                            if (count > 0 && added != null) {
                                added.setLaunchCount(added.getLaunchCount() + count);
                                added.setLastTimeUsed(Math.max(added.getLastUsedTime(), usages.get(i).getLastTimeUsed()));
                            } else if (count > 0) {
                                ChatAppBean item = new ChatAppBean();
                                item.setPackageName(chatApps.get(j).getPackageName());
                                item.setName(chatApps.get(j).getName());
                                item.setIcon(chatApps.get(j).getIcon());
                                item.setLastTimeUsed(usages.get(i).getLastTimeUsed());
                                item.setLaunchCount(count);

                                Log.v("xxx3", "name: " + item.getName() + "   times: " + item.getLaunchCount());

                                mAnalysis.add(item);

                                Log.v("xxx4", mAnalysis != null ? "size: " + mAnalysis.size() : "mAnalysis is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.v("xxx6", "error: " + e.getMessage());
                        }
                    }
                }
            }

            Log.v("xxx5", mAnalysis != null ? "size: " + mAnalysis.size() : "mAnalysis is null");
        }

        // If matching produced no entries, the analyzer's result is used instead.
        if (mAnalysis == null || mAnalysis.isEmpty()) {
            Log.v("xq_poi", "111");
            mAnalysis = analyzer.analyze(this, chatApps);
        }

        return mAnalysis;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public List<ChatAppBean> getChatApps() {
        return chatApps;
    }
}
