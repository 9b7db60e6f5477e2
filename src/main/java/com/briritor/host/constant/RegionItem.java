package com.briritor.host.constant;

import com.briritor.host.palm.R;

/**
 * One row of the region list; the chosen one is stored as JSON under
 * HostPalmConstants.SP_KEY_SERVICE_ITEM_KEY. info is the string resource of the region's name,
 * countryCode picks the folder of the local agreement/privacy pages and serviceUrl the web API
 * host.
 */
public class RegionItem {
    private int info;
    private String countryCode;
    private String serviceUrl;
    private boolean select;

    /**
     * The regions offered, in list order, as the string resources of their names.
     */
    public static int[] getServicename() {
        return new int[]{
                R.string.region_argentina, R.string.region_united_arab_emirates, R.string.region_the_us,
                R.string.region_other, R.string.region_mexico, R.string.region_saudi_arabia,
                R.string.region_iran, R.string.region_poland, R.string.region_germany,
                R.string.region_france, R.string.region_slovakia, R.string.region_turkey,
                R.string.region_ukraine, R.string.region_spain, R.string.region_philippines,
                R.string.region_malaysia, R.string.region_burma, R.string.region_thailand,
                R.string.region_singapore, R.string.region_indonesia, R.string.region_vietnam,
                R.string.region_hk, R.string.region_tw, R.string.region_mainland_china,
                R.string.region_russia, R.string.region_maroc, R.string.region_uk,
                R.string.region_italy, R.string.region_israel, R.string.region_greco,
                R.string.region_japan, R.string.region_portugal, R.string.region_korea,
                R.string.region_colombia, R.string.region_pakistan, R.string.region_egpyt,
                R.string.region_belarus};
    }

    public int getInfo() {
        return info;
    }

    public void setInfo(int info) {
        this.info = info;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
