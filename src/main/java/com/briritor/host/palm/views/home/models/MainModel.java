/*
 * Holds the firmware that needs downloading and decides whether the home screen should prompt for
 * a download. checkUpFirewareList fills the list from FirmwareConstant. The other methods read
 * that list together with DownloadService's global state, so it must run first or they see only
 * the empty initial list.
 */
package com.briritor.host.palm.views.home.models;

import androidx.lifecycle.ViewModel;

import com.briritor.firmwaredownload.constant.FirmwareConstant;
import com.briritor.firmwaredownload.service.DownloadService;
import com.briritor.support.network.okhttp.entity.UpFirewareDto;

import java.util.ArrayList;
import java.util.List;

public final class MainModel extends ViewModel {

    /**
     * Replaced wholesale by checkUpFirewareList, and the getter hands out this same list object.
     */
    private List<UpFirewareDto> upFirewareDto = new ArrayList<>();

    private boolean showRefreshMainView = true;

    public List<UpFirewareDto> getUpFirewareDto() {
        return upFirewareDto;
    }
    public void checkUpFirewareList() {
        upFirewareDto = FirmwareConstant.getNeedDownFw();
    }

    public boolean isForce() {
        return FirmwareConstant.isForceUpdate(upFirewareDto);
    }

    public boolean isDownFirmwareTip() {
        // True when firmware is pending and no download has begun, or whenever a download is
        // stopped, whatever the list holds.
        if ((upFirewareDto != null && upFirewareDto.size() > 0 && DownloadService.getState()
                .equals(DownloadService.DownState.UnStart))) {
            return true;
        } else if (DownloadService.getState().equals(DownloadService.DownState.StopDown)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean toDownloadView() {
        if (!showRefreshMainView) {
            return false;
        }
        boolean upT = (getUpFirewareDto() != null && getUpFirewareDto().size() > 0);
        boolean down = DownloadService.DownState.Finish.equals(DownloadService.getState());
        if ((upT || down) && isDownFirmwareTip()) {
            showRefreshMainView = false;
            return true;
        }
        return false;
    }
}
