package com.solmetro.ice.messenger.light.data;

import com.solmetro.ice.messenger.light.bean.ChatAppBean;

import java.util.LinkedList;

/**
 * Callback type through which ChatAppLoader delivers its list of installed chat apps.
 */
public interface ChatAppCallbacks {
    interface LoadListener {
        void onLoaded(LinkedList<ChatAppBean> chatApps);
    }
}
