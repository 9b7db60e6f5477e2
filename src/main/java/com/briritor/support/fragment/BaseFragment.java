/*
 * A base Android fragment that supplies the autosize library's CustomAdapt values and offers
 * helpers for fetching ViewModels. The helpers can fetch a ViewModel scoped to this fragment, to
 * its parent fragment, or to its hosting activity. Calls with the same class and the same owner
 * share one instance.
 */
package com.briritor.support.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import me.jessyan.autosize.internal.CustomAdapt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseFragment extends Fragment implements CustomAdapt {
    private static final Logger LOG = LoggerFactory.getLogger(BaseFragment.class);

    @Override
    public boolean isBaseOnWidth() {
        // true 以宽度为适配标准，false 以高度为适配标准
        return 1 == getResources().getConfiguration().orientation;
    }

    @Override
    public float getSizeInDp() {
        // 匹配大小的基准，单位是 dp
        return 360;
    }

    /**
     * 获取的ViewModel与宿主Activity同生命周期
     *
     * @return 宿主Activity持有的ViewModel，Activity不存在时返回null
     */
    protected final <T extends ViewModel> T obtainOwnerViewModel(Class<T> cz) {
        // Passes false, so the parent fragment is never consulted and the activity's ViewModel
        // store is used.
        return obtainOwnerViewModel(cz, false);
    }

    /**
     * 获取Scope 为global 的ViewModel
     *
     * @param cz              ViewModel的class
     * @param parentViewModel true 优先从ParentFragment获取，否则从Fragment的HostingActivity获取
     * @return XXFragment(parent Activity/parent Fragment)持有的ViewModel
     */
    protected final <T extends ViewModel> T obtainOwnerViewModel(Class<T> cz, boolean parentViewModel) {

        // If the flag is set but there is no parent fragment, control falls through to the
        // activity lookup.
        if (parentViewModel) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null) {
                return ViewModelProviders.of(parentFragment).get(cz);
            }
        }

        // Returns null when the fragment is not attached to an activity.
        return getActivity() == null ? null : ViewModelProviders.of(getActivity()).get(cz);
    }

    /**
     * 获取的ViewModel与自身Fragment同生命周期
     *
     * @return 自身Fragment持有的ViewModel,每次调用该接口返回的是同一个ViewModel的句柄
     */
    protected final <T extends ViewModel> T obtainViewModel(Class<T> tClass) {
        return ViewModelProviders.of(this).get(tClass);
    }
}
