/*
 * Shows how often each tracked app was clicked: a pie chart of the counts, their total, and a list
 * with each app's count and last-use time. onCreateView binds to AppService. On connection, and
 * again on each later resume, the service's analysis list replaces apps and setupView rebuilds the
 * total, pie parts and adapter from it. Last-use times come from the app list when system usage
 * stats are available, and from the "click_app" preferences otherwise. Tapping a row records a
 * launch through AppLauncher and refreshes the adapter, but does not start the app.
 */
package com.solmetro.ice.messenger.light.fragment;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmetro.ice.messenger.light.R;
import com.solmetro.ice.messenger.light.base.AppClickAdapter;
import com.solmetro.ice.messenger.light.base.BaseFragment;
import com.solmetro.ice.messenger.light.bean.ChatAppBean;
import com.solmetro.ice.messenger.light.helper.AppLauncher;
import com.solmetro.ice.messenger.light.service.AppService;
import com.solmetro.ice.messenger.light.util.DateFormatter;
import com.solmetro.ice.messenger.light.widget.PieView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StatisticFragment extends BaseFragment {

    private AppService appService;
    private ServiceConnection appConnection;

    private PieView pieView;
    private TextView countText;
    private RecyclerView recyclerView;
    private AppClickAdapter adapter;

    /**
     * Written only by sumTotalCount; setupView reads it after the list has been set.
     */
    private long totalCount;
    private Handler handler = new Handler();
    private UsageStatsManager usageStatsManager;
    /**
     * Holds per-app click times under the package name plus "time", for example
     * "com.example.chattime". It is fetched again each time a row binds.
     */
    private SharedPreferences clickPrefs;

    private RelativeLayout adLayout;
    private List<ChatAppBean> apps = new ArrayList<>();

    /**
     * totalCount is the sum of click counts. For example, counts 3, 5 and 0 give 8, which ends up in
     * countText.
     */
    private void sumTotalCount(){
        totalCount = 0;
        for (ChatAppBean app : apps) {
            totalCount += app.getClickCount();
        }
    }

    /**
     * Runs on every service connection and on every resume once connected, and rebuilds the
     * adapter each time. apps must already be set, and sumTotalCount must run before countText is
     * filled.
     */
    private void setupView() {
        sumTotalCount();
        pieView.setParts(buildPieParts());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        Log.v("stat_debug", "size1: " + apps.size());
        adapter = new AppClickAdapter(apps, R.layout.item_app_click) {
            @Override
            public void bindItem(ItemHolder holder, int position) {
                long clicktime = 0;
                Log.v("stat_debug", "size2: " + apps.size());
                ImageView icon = (ImageView) holder.getView(R.id.iv_app);
                TextView name = (TextView) holder.getView(R.id.tv_name);
                TextView count = (TextView) holder.getView(R.id.tv_count);
                TextView times = (TextView) holder.getView(R.id.tv_times);
                ChatAppBean bean = apps.get(position);
                icon.setImageDrawable(bean.getIcon());
                name.setText(bean.getName());
                count.setText(" x" + bean.getClickCount());
                times.setText("");
                clickPrefs = getActivity().getSharedPreferences("click_app", Context.MODE_PRIVATE);
                // Queried again for every row bound, so binding ten rows makes ten usage queries
                // over the past year.
                List<UsageStats> usageStats = queryUsageStats();
                // Without usage access, fall back to the locally stored click time
                if (usageStats.isEmpty()) {
                    // A stored time of 0 means no recorded click. Returning here leaves tv_times
                    // empty, while icon, name and count are already set.
                    if (clickPrefs.getLong(bean.getPackageName()+"time",0)==0) {
                        return;
                    } else {
                        clicktime = clickPrefs.getLong(bean.getPackageName()+"time",0);
                    }
                } else {
                    // With usage access, a last-used time of 0 leaves tv_times empty, just as a
                    // missing stored click time does.
                    if (bean.getLastUsedTime() == 0) {
                         return;
                    } else {
                        clicktime = bean.getLastUsedTime();
                    }
                }
                times.setText(DateFormatter.format(clicktime));
            }
        };

        adapter.setOnItemClickListener(new AppClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String packageName = apps.get(position).getPackageName();
                AppLauncher.recordLaunch(getContext(), packageName);
                adapter.refresh();
            }
        });
        recyclerView.setAdapter(adapter);
        countText.setText(String.valueOf(totalCount));
    }

    /**
     * Gives one slice value per app, in list order, so counts 3, 5 and 0 give {3, 5, 0}; an empty
     * list gives an empty array.
     */
    private long[] buildPieParts() {
        long[] dataSet = new long[apps.size()];
        for (int i = 0; i < dataSet.length; i++) {
            dataSet[i] = apps.get(i).getClickCount();
        }
        return dataSet;
    }

    private UsageStatsManager getUsageStatsManager() {
        return (UsageStatsManager) getActivity().getSystemService(Context.USAGE_STATS_SERVICE);
    }

    /**
     * Covers one year back from now in daily buckets: end is the current time and start is the
     * same moment a year earlier. Callers here only check whether the result is empty.
     */
    private List<UsageStats> queryUsageStats() {
        usageStatsManager = getUsageStatsManager();
        Calendar calendar = Calendar.getInstance();
        long end = calendar.getTimeInMillis();
        calendar.add(Calendar.YEAR, -1);
        long start = calendar.getTimeInMillis();

        return usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, start, end);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_statistic, container, false);
        pieView = (PieView) view.findViewById(R.id.pv_content);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_click_apps);
        countText = (TextView) view.findViewById(R.id.tv_click_count);
        adLayout = (RelativeLayout) view.findViewById(R.id.relative_ad_6);

        // A view made again for the same fragment binds anew, so the earlier binding is undone.
        if (appConnection != null) {
            getActivity().unbindService(appConnection);
        }
        appConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                appService = ((AppService.LocalBinder) service).getService();

                // The connection replaces apps wholesale, so setupView must follow before any row
                // binds against the new list.
                apps = appService.getAnalysisList();
                setupView();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };

        // BIND_AUTO_CREATE creates AppService if it is not running and keeps it alive while this
        // binding lasts.
        getActivity().bindService(new Intent(getActivity(), AppService.class), appConnection,
                Context.BIND_AUTO_CREATE);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A fragment whose view was never created has no connection, so it skips the unbind.
        if (appConnection != null) {
            getActivity().unbindService(appConnection);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // appService stays null until the first connection, and that callback runs setupView
        // itself. After that, each resume reloads the list so that clicks recorded elsewhere
        // appear in the counts and the chart.
        if (appService != null) {
            apps = appService.getAnalysisList();
            setupView();
        }
        SharedPreferences nativeAdSettings = getActivity().getSharedPreferences("native_ad", Context.MODE_PRIVATE);
        Long showNativeAdTime = nativeAdSettings.getLong("show_native_ad_time", 0);


    }
}
