/*
 * Holds preference keys and a debug flag, and picks the global API host: initUrl reads the saved
 * RegionItem and stores the resulting apiUrl in Constants.HOST_URL.
 */
package com.briritor.host.constant;

import com.briritor.support.network.okhttp.manager.HttpBaseManager;
import com.briritor.support.store.shared.Constants;
import com.briritor.support.store.shared.SharedPreferencesManager;

public class HostPalmConstants {
    public static final boolean isDebug = false;
    public static final String LANGUAGE_UPDATE = "language_update";
    public static final String SP_KEY_SERVICE_ITEM_KEY = "sp_key_service_item_key";


    public static void initUrl() {
        RegionItem mRegionItem = (RegionItem) SharedPreferencesManager.getInstance().getObject(HostPalmConstants.SP_KEY_SERVICE_ITEM_KEY, RegionItem.class);
        // With no region saved yet, the fixed default host is used.
        if (mRegionItem == null) {
            Constants.HOST_URL = HttpBaseManager.apiUrl("https://api-service.example/");
        } else {
            Constants.HOST_URL = HttpBaseManager.apiUrl(mRegionItem.getServiceUrl());
        }
    }
}
