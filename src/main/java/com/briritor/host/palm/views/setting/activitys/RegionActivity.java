/*
 * Lets the user pick a service region from a list and stores that choice in shared preferences.
 * onCreate binds the layout, then initView reads the "is_setting" extra and initRegionItem builds
 * one RegionItem per entry of RegionItem.getServicename(). Each item gets a language code and a
 * service base URL chosen by its string resource id, and the item matching the saved region is
 * marked selected. Tapping a row stores that item under "sp_key_service_item_key" and calls
 * HostPalmConstants.initUrl(). The screen then either just closes or opens MainActivity before
 * closing, depending on isSetting. The saved item, mPosition and regionItems are shared between
 * the list build and the click handler.
 */
package com.briritor.host.palm.views.setting.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import com.briritor.host.constant.HostPalmConstants;
import com.briritor.host.constant.RegionItem;
import com.briritor.host.palm.R;
import com.briritor.host.palm.databinding.HostPalmSettingRegionActivityBinding;
import com.briritor.host.palm.views.home.activitys.MainActivity;
import com.briritor.host.palm.views.setting.models.PersonSettingModel;
import com.briritor.host.palm.views.setting.views.adapters.RegionAdapter;
import com.briritor.support.activity.BaseActivity;
import com.briritor.support.store.shared.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

public class RegionActivity extends BaseActivity {

    private HostPalmSettingRegionActivityBinding binding;
    /**
     * Filled in the same order as RegionItem.getServicename(), so an index here equals the row
     * position the adapter reports on click.
     */
    private List<RegionItem> regionItems;
    /**
     * Index of the region found in storage when the list was built; it stays 0 when nothing was
     * saved and is not updated after a new save.
     */
    private int mPosition;
    /**
     * Overwritten in initView, where a missing extra yields true.
     */
    private boolean isSetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.host_palm_setting_region_activity);
        binding.setSelfModel(obtainViewModel(PersonSettingModel.class));
        binding.setLifecycleOwner(this);

        initView();
        initRegionItem();

    }

    private void initView() {

        // When the extra is absent the default is true, so a tap only saves the region and closes
        // this screen without starting MainActivity.
        isSetting = getIntent().getBooleanExtra("is_setting", true);

        binding.topContainer.returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegionActivity.this.finish();
            }
        });

        binding.topContainer.settingTitleLabel.setText(getString(R.string.host_palm_setting_region_select));

    }


    private void initRegionItem() {

        // The region saved on an earlier visit; it is compared below only when it is non-null.
        RegionItem tempItem = (RegionItem) SharedPreferencesManager.getInstance().getObject("sp_key_service_item_key", RegionItem.class);

        regionItems = new ArrayList<>();
        // Each entry of getServicename() is a string resource id, and every entry yields exactly
        // one list item, even if no branch below matches it.
        for (int i = 0; i < RegionItem.getServicename().length; i++) {

            RegionItem item = new RegionItem();
            // The resource id is kept as the item's info, and info is the only field used later to
            // find the saved row.
            item.setInfo(RegionItem.getServicename()[i]);

            int regionName = RegionItem.getServicename()[i];

            // Branches compare the resource id, and each one sets a language code and one of a few
            // base URLs. For example, region_poland gets "pl" with the Frankfurt URL, and
            // region_germany gets an empty code with the same URL. An id that matches no branch
            // leaves both fields unset. Several regions share a URL, so the choice mainly picks
            // the server group.
            if (R.string.region_argentina == regionName) {
                item.setCountryCode("es");
                item.setServiceUrl("https://service-us.example/");
            } else if (R.string.region_united_arab_emirates == regionName) {
                item.setCountryCode("ar-SA");
                item.setServiceUrl("https://service-us.example/");
            } else if (R.string.region_the_us == regionName) {
                item.setCountryCode("en");
                item.setServiceUrl("https://service-us.example/");
            } else if (R.string.region_other == regionName) {
                item.setCountryCode("en");
                item.setServiceUrl("https://service-us.example/");
            } else if (R.string.region_mexico == regionName) {
                item.setCountryCode("es");
                item.setServiceUrl("https://service-us.example/");
            } else if (R.string.region_saudi_arabia == regionName) {
                item.setCountryCode("ar-SA");
                item.setServiceUrl("https://service-us.example/");
            } else if (R.string.region_iran == regionName) {
                item.setCountryCode("fa-IR");
                item.setServiceUrl("https://service-us.example/");
            } else if (R.string.region_poland == regionName) {
                item.setCountryCode("pl");
                item.setServiceUrl("https://paas-frankfurt.example/cms-web-interface/");
            } else if (R.string.region_germany == regionName) {
                item.setCountryCode("");
                item.setServiceUrl("https://paas-frankfurt.example/cms-web-interface/");
            } else if (R.string.region_france == regionName) {
                item.setCountryCode("fr");
                item.setServiceUrl("https://paas-frankfurt.example/cms-web-interface/");
            } else if (R.string.region_slovakia == regionName) {
                item.setCountryCode("sk-SK");
                item.setServiceUrl("https://paas-frankfurt.example/cms-web-interface/");
            } else if (R.string.region_turkey == regionName) {
                item.setCountryCode("tr-TR");
                item.setServiceUrl("https://paas-frankfurt.example/cms-web-interface/");
            } else if (R.string.region_ukraine == regionName) {
                item.setCountryCode("uk-UA");
                item.setServiceUrl("https://paas-frankfurt.example/cms-web-interface/");
            } else if (R.string.region_spain == regionName) {
                item.setCountryCode("es");
                item.setServiceUrl("https://paas-frankfurt.example/cms-web-interface/");
            } else if (R.string.region_philippines == regionName) {
                item.setCountryCode("en");
                item.setServiceUrl("https://paas-singapore.example/cms-web-interface/");
            } else if (R.string.region_malaysia == regionName) {
                item.setCountryCode("");
                item.setServiceUrl("https://paas-singapore.example/cms-web-interface/");
            } else if (R.string.region_burma == regionName) {
                item.setCountryCode("");
                item.setServiceUrl("https://paas-singapore.example/cms-web-interface/");
            } else if (R.string.region_thailand == regionName) {
                item.setCountryCode("th-TH");
                item.setServiceUrl("https://paas-singapore.example/cms-web-interface/");
            } else if (R.string.region_singapore == regionName) {
                item.setCountryCode("en");
                item.setServiceUrl("https://paas-singapore.example/cms-web-interface/");
            } else if (R.string.region_indonesia == regionName) {
                item.setCountryCode("");
                item.setServiceUrl("https://paas-singapore.example/cms-web-interface/");
            } else if (R.string.region_vietnam == regionName) {
                item.setCountryCode("vi-VN");
                item.setServiceUrl("https://paas-singapore.example/cms-web-interface/");
            } else if (R.string.region_hk == regionName) {
                item.setCountryCode("tw");
                item.setServiceUrl("https://paas-singapore.example/cms-web-interface/");
            } else if (R.string.region_tw == regionName) {
                item.setCountryCode("cn");
                item.setServiceUrl("https://paas-beijing.example/");
            } else if (R.string.region_mainland_china == regionName) {
                item.setCountryCode("cn");
                item.setServiceUrl("https://paas-beijing.example/");
            } else if (R.string.region_russia == regionName) {
                item.setCountryCode("ru");
                item.setServiceUrl("https://paas-moscow.example/cms-web-interface/");
            } else if (R.string.region_maroc == regionName) {
                item.setCountryCode("ar-SA");
                item.setServiceUrl("https://paas-frankfurt.example/cms-web-interface/");
            }
            else if (R.string.region_uk == regionName) {
                item.setCountryCode("en");
                item.setServiceUrl("https://paas-frankfurt.example/cms-web-interface/");
            }
            else if (R.string.region_italy == regionName) {
                item.setCountryCode("it-IT");
                item.setServiceUrl("https://paas-frankfurt.example/cms-web-interface/");
            }else if (R.string.region_israel == regionName) {
                item.setCountryCode("ar-SA");
                item.setServiceUrl("https://paas-singapore.example/cms-web-interface/");
            }else if (R.string.region_greco == regionName) {
                item.setCountryCode("");
                item.setServiceUrl("https://paas-frankfurt.example/cms-web-interface/");
            }
            else if (R.string.region_japan == regionName) {
                item.setCountryCode("");
                item.setServiceUrl("https://paas-singapore.example/cms-web-interface/");
            }
            else if (R.string.region_portugal == regionName) {
                item.setCountryCode("");
                item.setServiceUrl("https://paas-frankfurt.example/cms-web-interface/");
            }
            else if (R.string.region_korea == regionName) {
                item.setCountryCode("");
                item.setServiceUrl("https://paas-singapore.example/cms-web-interface/");
            }
            else if (R.string.region_colombia == regionName) {
                item.setCountryCode("en");
                item.setServiceUrl("https://service-us.example/");
            }
            else if (R.string.region_pakistan == regionName) {
                item.setCountryCode("en");
                item.setServiceUrl("https://paas-singapore.example/cms-web-interface/");
            }
            else if (R.string.region_egpyt == regionName) {
                item.setCountryCode("ar-SA");
                item.setServiceUrl("https://paas-frankfurt.example/cms-web-interface/");
            }
            else if (R.string.region_belarus == regionName) {
                item.setCountryCode("ru");
                item.setServiceUrl("https://paas-frankfurt.example/cms-web-interface/");
            }

            // The match uses only the stored info id, so a saved region still finds its row even
            // if its code or URL mapping here is changed. If two entries held the same id, both
            // would be marked selected and mPosition would end on the later index.
            if (tempItem != null && item.getInfo() == tempItem.getInfo()) {
                mPosition = i;
                item.setSelect(true);
            }

            regionItems.add(item);
        }

        // The adapter receives the same list object that the click handler indexes, so rows and
        // positions stay aligned.
        RegionAdapter adapter = new RegionAdapter(regionItems, this);
        binding.regionListView.setAdapter(adapter);
        binding.regionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 当前点击的item已经保存的情况下，不再对sp进行操作。
                if (mPosition == position && SharedPreferencesManager.getInstance().getObject("sp_key_service_item_key", RegionItem.class) != null) {
                    // With a saved region at index 3, tapping row 3 returns here, leaving storage
                    // untouched and the screen open. With nothing saved, mPosition is 0, but
                    // tapping row 0 still goes on because the stored object is null.
                    return;
                }
                RegionItem item = regionItems.get(position);
                // Stores the whole item, so its code and URL are saved together with its info id.
                SharedPreferencesManager.getInstance().saveObject("sp_key_service_item_key", item);

                // Runs only after the new item has been stored.
                HostPalmConstants.initUrl();

                // When isSetting is false, MainActivity is started before this screen finishes, so
                // the region list is not left on the back stack.
                if (isSetting) {
                    RegionActivity.this.finish();
                } else {
                    Intent intent = new Intent(RegionActivity.this, MainActivity.class);
                    startActivity(intent);
                    RegionActivity.this.finish();
                }


            }
        });


    }



}
