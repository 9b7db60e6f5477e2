/*
 * Declares byte-array getters for firmware and pack info, a per-file CRC and per-firmware info,
 * plus package creation and data merging.
 */
package com.briritor.firmwaredownload.buildpack;

import com.briritor.firmwaredownload.entity.FirmwareInfo;

public interface IBuildPackInfo {
    byte[] getFwInfo();

    byte[] getPackCRC(String fileName);

    byte[] getfwPackInfo();

    byte[] getOneFwInfo(FirmwareInfo info);

    void createUpdatePkg();

    void mergFwDataFile(String data);
}
