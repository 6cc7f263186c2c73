/*
 * Shows the chat apps that AppService provides as a four-column icon grid, and starts the app that
 * is tapped. onCreateView binds the activity to AppService. When the connection arrives, the
 * service's list replaces apps and initList builds the adapter over it, so the grid stays empty
 * until then. A tap launches the package, records the launch through AppLauncher and asks the
 * adapter to refresh. The binding made in onCreateView is undone in onDestroy, or when the view is
 * built again.
 */
package com.solmetro.ice.messenger.light.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import java.util.ArrayList;
import java.util.List;

public class AppListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private AppClickAdapter adapter;

    /**
     * Starts empty and is replaced by the service's list on connection. The adapter's bindItem and
     * the click listener both read this field by position, so it must hold the same list the
     * adapter was built with.
     */
    private List<ChatAppBean> apps = new ArrayList<>();
    private AppService appService;
    private ServiceConnection appConnection;
    private Handler handler = new Handler();
    private RelativeLayout adLayout;


    private void initList() {
        // Items fill each row left to right, so position 5 lands in the second row, second column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new AppClickAdapter(apps, R.layout.item_app_icon) {
            @Override
            public void bindItem(ItemHolder holder, int position) {
                TextView name = (TextView) holder.getView(R.id.tv_name);
                ImageView icon = (ImageView) holder.getView(R.id.iv_app);

                name.setText(apps.get(position).getName());
                icon.setImageDrawable(apps.get(position).getIcon());
            }
        };



        adapter.setOnItemClickListener(new AppClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The launch is attempted before it is recorded, so it is recorded even when
                // launchApp starts nothing because the package has no launch intent.
                String packageName = apps.get(position).getPackageName();
                launchApp(getContext(), packageName);
                AppLauncher.recordLaunch(getContext(), packageName);
                adapter.refresh();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Starts nothing for a package without a launcher activity, such as one uninstalled since the
     * list was loaded: getLaunchIntentForPackage returns null for it.
     */
    private void launchApp(Context context, String name) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(name);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_app_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_app_list);
        adLayout = (RelativeLayout) view.findViewById(R.id.relative_ad_5);
        // A view made again for the same fragment binds anew, so the earlier binding is undone.
        if (appConnection != null) {
            getActivity().unbindService(appConnection);
        }
        // This callback is the only caller of initList, so each new connection builds a fresh
        // adapter over the list the service returns at that moment.
        appConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                appService = ((AppService.LocalBinder) service).getService();
                apps = appService.getChatApps();
                initList();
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
        // A missing key reads as 0.
        SharedPreferences nativeAdSettings = getActivity().getSharedPreferences("native_ad", Context.MODE_PRIVATE);
        Long showNativeAdTime = nativeAdSettings.getLong("show_native_ad_time", 0);

    }
}
