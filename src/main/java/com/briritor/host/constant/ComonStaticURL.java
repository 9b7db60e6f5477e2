/*
 * Builds local asset URLs for the privacy and policy pages by filling an app name and a language
 * folder into a path template; the folder comes from the RegionItem saved in shared preferences.
 */
package com.briritor.host.constant;

import com.briritor.support.store.shared.SharedPreferencesManager;

public class ComonStaticURL {
    public static String getPrivacyUrl() {
        String mLocalWebUrlStr = "file:///android_asset/web/%1$s/privacy/%2$s/privacy.html";
        return getCommonFormateLocalURL(mLocalWebUrlStr);
    }


    public static String getAgreementUrl() {
        String mLocalWebUrlStr = "file:///android_asset/web/%1$s/policy/%2$s/policy.html";
        return getCommonFormateLocalURL(mLocalWebUrlStr);
    }

    private static String getCommonFormateLocalURL(String pString) {
        RegionItem mRegionItem = (RegionItem) SharedPreferencesManager.getInstance().getObject(HostPalmConstants.SP_KEY_SERVICE_ITEM_KEY, RegionItem.class);
        String mLocalWebUrlStr = pString;
        String appName = "palm";
        String mCountryCode = "en";
        // Only a saved code equal to "cn" in any case replaces the "en" default, and it keeps its
        // stored case, so "CN" yields .../privacy/CN/privacy.html.
        if (mRegionItem != null && !mRegionItem.getCountryCode().equals("") && mRegionItem.getCountryCode().equalsIgnoreCase("cn")) {
            mCountryCode = mRegionItem.getCountryCode();
        }
        return String.format(mLocalWebUrlStr, appName, mCountryCode);
    }
}
