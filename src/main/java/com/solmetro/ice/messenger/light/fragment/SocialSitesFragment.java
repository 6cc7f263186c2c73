/*
 * Shows a grid of social and mail sites, each as an icon with its name, and opens the tapped
 * site's address in SeniorWebViewActicity. onCreateView finds the grid and calls initGrid, which
 * first fills data through loadData and then binds it with a SimpleAdapter. Three arrays are
 * joined by index: entry i of the icon list, siteNames and siteUrls describe the same site. A
 * tile's grid position is therefore also the index of its address. Adding or reordering a site
 * means changing all three arrays at the same spot.
 */
package com.solmetro.ice.messenger.light.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.solmetro.ice.messenger.light.R;
import com.solmetro.ice.messenger.light.SeniorWebViewActicity;
import com.solmetro.ice.messenger.light.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocialSitesFragment extends BaseFragment {
    GridView gridView;
    private SimpleAdapter adapter;
    /**
     * Display names in grid order. Index i here must match index i in siteUrls and in the icon
     * list that loadData builds.
     */
    String[] siteNames = {"Facebook", "Twitter", "Instagram", "Snapchat",
            "Dailymotion", "VK", "Pinterest", "Outlook", "Gmail", "Quora",
            "Yahoo Messenger", "Aol", "Yandex mail", "Vine", "Badoo",
            "Flickr", "9gag", "Google+", "Zoosk", "Vimeo",
            "Linkedin", "Flipboard", "Topface", "My space", "Mocospace",
            "Tumblr", "Reddit", "Mail.ru", "Plenty of fish", "Buzzfeed",
            "Weheartit", "Yelp", "Soundcloud", "Fandango", "Cyworld",
            "Digg", "Classmates", "Matchandtalk", "Meetme", "Last.fm",
            "Twoo", "Box", "Ok", "Wayn", "Slack",
            "Netflix", "Medium", "Meetup"};
    /**
     * Addresses opened on tap, looked up by the tapped position, so the first tile opens the first
     * entry here.
     */
    String[] siteUrls = {"https://www.facebook.com/", "https://twitter.com/login", "https://www.instagram.com/?hl=en", "https://accounts.snapchat.com/accounts/login",
            "http://www.dailymotion.com", "https://vk.com/", "https://in.pinterest.com/", "https://outlook.live.com/owa/", "https://mail.google.com/mail/u/0/", "https://www.quora.com/",
            "https://messenger.yahoo.com/", "http://www.aol.in/", "https://mail.yandex.com/", "https://vine.co/", "https://badoo.com/",
            "https://www.flickr.com/", "http://9gag.com/", "https://plus.google.com/", "https://www.zoosk.com/", "https://vimeo.com/",
            "https://in.linkedin.com/", "https://flipboard.com/", "https://topface.com/", "https://myspace.com/signin", "http://www.mocospace.com/",
            "https://www.tumblr.com/", "https://www.reddit.com/", "https://mail.ru/", "http://www.pof.com/", "https://www.buzzfeed.com/?country=in",
            "http://weheartit.com/", "https://www.yelp.com/sf", "https://soundcloud.com/", "http://www.fandango.com/", "http://www.cyworld.com/cymain/?f=cymain",
            "http://digg.com/", "http://www.classmates.com/", "https://www.matchandtalk.com/en/", "https://www.meetme.com/", "https://www.last.fm/",
            "https://www.twoo.com/", "https://www.box.com/home", "https://ok.ru/", "http://www2.wayn.com/", "https://slack.com/",
            "https://www.netflix.com/in/", "https://medium.com/", "https://www.meetup.com/"};
    private RelativeLayout adLayout;
    RelativeLayout freeLayout;
    /**
     * One map per tile, with the keys "image" and "text". loadData replaces this list before the
     * adapter is made.
     */
    private List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

    private void initGrid() {
        loadData();
        // Keys and view ids pair by index: the "image" value goes into R.id.iv and the "text"
        // value into R.id.tv.
        String[] from = {"image", "text"};
        int[] to = {R.id.iv, R.id.tv};
        // SimpleAdapter sets an ImageView from an Integer value as an image resource, and sets a
        // TextView from the value's string form.
        adapter = new SimpleAdapter(getContext(), data, R.layout.grid_view, from, to);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), SeniorWebViewActicity.class);
                String siteUrl = siteUrls[position];
                // The address travels under the extra key "name", so the receiving activity must
                // read it under that same key.
                intent.putExtra("name", siteUrl);
                getContext().startActivity(intent);
            }
        });
    }

    public void loadData() {
        // Icon resources in grid order, matched by index to siteNames.
        int[] imageIds = new int[]{R.drawable.t,
                R.drawable.aj, R.drawable.z, R.drawable.ae, R.drawable.r,
                R.drawable.am, R.drawable.a9, R.drawable.a7, R.drawable.x,
                R.drawable.ab, R.drawable.ao, R.drawable.l, R.drawable.ap,
                R.drawable.al, R.drawable.m, R.drawable.v, R.drawable.j,
                R.drawable.y, R.drawable.ar, R.drawable.ak, R.drawable.a1,
                R.drawable.w, R.drawable.ah, R.drawable.a5, R.drawable.ai,
                R.drawable.ac, R.drawable.a2, R.drawable.k, R.drawable.o,
                R.drawable.an, R.drawable.aq, R.drawable.af, R.drawable.u,
                R.drawable.q, R.drawable.q, R.drawable.s, R.drawable.p,
                R.drawable.h, R.drawable.a8, R.drawable.a0, R.drawable.a_,
                R.drawable.n, R.drawable.aa, R.drawable.i, R.drawable.ad1,
                R.drawable.a6, R.drawable.a3, R.drawable.a4};
        String[] names = new String[siteNames.length];
        for (int i = 0; i < imageIds.length; i++) {
            names[i] = siteNames[i];
        }
        // A new list is made on each call rather than appended to, so calling loadData again does
        // not duplicate tiles.
        data = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < imageIds.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            // The icon is stored as a boxed Integer and the name as a String, which is what the
            // adapter's binding expects for each view type.
            map.put("image", imageIds[i]);
            map.put("text", names[i]);
            data.add(map);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.free_main, container, false);
        adLayout = (RelativeLayout) view.findViewById(R.id.relative_ad_8);
        freeLayout = (RelativeLayout) view.findViewById(R.id.freeview);
        gridView = (GridView) view.findViewById(R.id.gv);
        initGrid();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences nativeAdSettings = getActivity().getSharedPreferences("native_ad", Context.MODE_PRIVATE);
        Long showNativeAdTime = nativeAdSettings.getLong("show_native_ad_time", 0);

    }

}
