/*
 * Decides which firmware files to download by comparing a server firmware list with the locally
 * installed firmware entries, both stored as lists in SharedPreferences. saveFirmwareDetail and
 * saveLocalFirmware write those lists. getNeedDownFw reads them, picks the entries whose version
 * rules apply, saves the picked set under a separate key, and returns those whose local file
 * checksum differs from the expected one. getDownZoneFinishedFw reads that saved set back, so it
 * reflects the last getNeedDownFw call. Product grouping matches fixed type and model pairs to
 * PALM, the only enum value.
 */
package com.briritor.firmwaredownload.constant;

import com.briritor.firmwaredownload.entity.FirmwareDownloadInfo;
import com.briritor.firmwaredownload.entity.LocalFirmwareEntity;
import com.briritor.support.network.okhttp.entity.UpFirewareDto;
import com.briritor.support.network.okhttp.utils.MD5Util;
import com.briritor.support.store.shared.SharedPreferencesManager;
import com.briritor.support.utils.DirectoryUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FirmwareConstant {
    private static final String SP_KEY_NET_FIRMWARE_DETAIL = "sp_key_net_firmware_detail";
    private static final String SP_KEY_LOCAL_FIRMWARE_DETAIL = "sp_key_local_firmware_detail";
    /**
     * Key for the set picked by the last getNeedDownFw run, read back by getDownZoneFinishedFw.
     */
    private static final String SP_KEY_UPDATE_ZONE_FW = "sp_key_update_fw";
    public static final String UPDATING_KEY = "updating_key";

    public enum ProductEnum{
        PALM}

    public static void saveFirmwareDetail(List<UpFirewareDto> list){
        SharedPreferencesManager.getInstance().saveListObject(SP_KEY_NET_FIRMWARE_DETAIL,list);
    }
    /**
     * Volatile so a write on one thread is seen by reads on others; nothing in this class reads
     * it.
     */
    public static volatile boolean checkUpdate = true;
    /**
     * Changed only through getDownList and setDownList; getNeedDownFw's local list of the same
     * name leaves it untouched.
     */
    private static List<UpFirewareDto> downList = new ArrayList<>();
    /**
     * Returns the picked entries whose file is missing or fails the checksum; an absent server
     * list gives an empty list before local data is read.
     */
    public static List<UpFirewareDto> getNeedDownFw(){
        List<UpFirewareDto> firewareDetail = getFirmwareDetail();
        if (firewareDetail==null){
            return new ArrayList<>();
        }
        List<UpFirewareDto> endFwList = new ArrayList<>();
        List<UpFirewareDto> noEndFwList= new ArrayList<>();
        // Entries with a positive endVersion go to endFwList and the rest to noEndFwList; both use
        // the same rules but are merged differently below.
        for (UpFirewareDto dto: firewareDetail){
            if (dto.getEndVersion()>0){
                endFwList.add(dto);
            }else {
                noEndFwList.add(dto);
            }
        }
        List<UpFirewareDto> yesNeedDownFwList = new ArrayList<>();
        List<UpFirewareDto> needDownFwList = new ArrayList<>();
        List<LocalFirmwareEntity> localFirewareEntices = getLocalFirmwareEntices();
        List<UpFirewareDto> needDownList = new ArrayList<>();
        if (firewareDetail!=null&&firewareDetail.size()>0){
            for (UpFirewareDto dto: endFwList){
                for (LocalFirmwareEntity ent:localFirewareEntices){
                    //判断类型是否相同
                    if(dto.getType()==ent.getType()&&dto.getModel()==ent.getModel()){
                        // An entry applies when type and model match a local entry and either
                        // forceSign is "0" or "2" with a higher server logicVersion, or forceSign
                        // is "1" with any different logicVersion. Example: local 5, server 3
                        // qualifies with sign "1" but not with sign "0".
                        boolean c1 = ent.getLogicVersion() < dto.getLogicVersion() && "0".equals(dto.getForceSign());
                        boolean c2 = ent.getLogicVersion() < dto.getLogicVersion() && "2".equals(dto.getForceSign());
                        boolean c3 = dto.getLogicVersion() != ent.getLogicVersion() && "1".equals(dto.getForceSign());
                        boolean c4 = true;
                        // The range check applies only when startVersion and endVersion are both
                        // nonzero; the local version must then lie in [start, end] inclusive, e.g.
                        // start 2 and end 4 accept 2, 3 or 4.
                        if (dto.getStartVersion()!=0&&dto.getEndVersion()!=0){
                            if (ent.getLogicVersion()<dto.getStartVersion()|| ent.getLogicVersion()>dto.getEndVersion()){
                                c4 = false;
                            }
                        }else {
                            c4 = true;
                        }
                        if ((c1||c2||c3)&&c4){
                            yesNeedDownFwList.add(dto);
                        }
                    }
                }
            }
        }
        if (firewareDetail!=null&&firewareDetail.size()>0){
            // Same rules as above, for entries without a positive endVersion.
            for (UpFirewareDto dto: noEndFwList){
                for (LocalFirmwareEntity ent:localFirewareEntices){
                    //判断类型是否相同
                    if(dto.getType()==ent.getType()&&dto.getModel()==ent.getModel()){
                        boolean c1 = ent.getLogicVersion() < dto.getLogicVersion() && "0".equals(dto.getForceSign());
                        boolean c2 = ent.getLogicVersion() < dto.getLogicVersion() && "2".equals(dto.getForceSign());
                        boolean c3 = dto.getLogicVersion() != ent.getLogicVersion() && "1".equals(dto.getForceSign());
                        boolean c4 = true;
                        if (dto.getStartVersion()!=0&&dto.getEndVersion()!=0){
                            if (ent.getLogicVersion()<dto.getStartVersion()|| ent.getLogicVersion()>dto.getEndVersion()){
                                c4 = false;
                            }
                        }else {
                            c4 = true;
                        }
                        if ((c1||c2||c3)&&c4){
                            needDownFwList.add(dto);
                        }
                    }
                }
            }
        }
        // With both lists non-empty, each unranged entry is added once for every ranged entry of
        // another type or model, and then all ranged entries follow. Example: unranged A (3,7)
        // with ranged B (3,8) and C (4,8) yields A, A, B, C.
        if(needDownFwList.size()>0&&yesNeedDownFwList.size()>0){
            for (UpFirewareDto needDownFw:needDownFwList){
                for (UpFirewareDto yesNeedDownFw:yesNeedDownFwList){
                    if (!(needDownFw.getType()==yesNeedDownFw.getType()&&needDownFw.getModel()==yesNeedDownFw.getModel())){
                        needDownList.add( needDownFw);
                    }
                }
            }
            needDownList.addAll(yesNeedDownFwList);
        }else if(needDownFwList.size()>0&&yesNeedDownFwList.size()<=0){
            needDownList.addAll(needDownFwList);
        }else{
            needDownList.addAll(yesNeedDownFwList);
        }

        // Saved before the checksum filter, so the stored set still holds files already
        // downloaded; getDownZoneFinishedFw depends on this.
        SharedPreferencesManager.getInstance().saveObject(SP_KEY_UPDATE_ZONE_FW,needDownList);

        List<UpFirewareDto> downList = new ArrayList<>();
        for (UpFirewareDto dto:needDownList){
            // The expected checksum is compared, ignoring case, with the MD5 of the file named by
            // sysName in the Palm firmware directory; a match means the file is already
            // downloaded, so it is skipped.
            if (dto.getFileEncode().equalsIgnoreCase(md5String(dto.getSysName()))){

            }else{
                //未下载： 需要下载
                downList.add(dto);
            }
        }

        return downList;
    }

    /**
     * With isAllProductDown true the full list is returned; otherwise only entries matching a PALM
     * type/model pair in infoList remain.
     */
    public static List<UpFirewareDto> getNeedDownFw(boolean isAllProductDown,List<FirmwareDownloadInfo> infoList){
        List<UpFirewareDto> ent = new ArrayList<>();
        ent.addAll(getNeedDownFw());
        if (!isAllProductDown){
            Iterator<UpFirewareDto> it = ent.iterator();
            while (it.hasNext()){
                UpFirewareDto argEnt = it.next();
                // iteratorProductSelectList returns true when nothing matches, so true here means
                // remove. Example: type 4, model 9 fits no pair and is removed; an empty infoList
                // removes every entry.
                boolean isMatch = iteratorProductSelectList(argEnt,infoList);
                if (isMatch){
                    it.remove();
                }
            }
        }
        return ent;
    }

    /**
     * Returns true when no PALM item in infoList covers the entry's type and model. The pairs are
     * (3,7), (4,7), (3,8), (4,8), (3,9) and (4,10).
     */
    public static boolean iteratorProductSelectList(UpFirewareDto ent,List<FirmwareDownloadInfo> infoList){
        boolean isMatch = false;
        for (FirmwareDownloadInfo info:infoList){
            if (info.getProduct()==ProductEnum.PALM){
                if ((ent.getType()==3&&ent.getModel()==7)||(ent.getType()==4&&ent.getModel()==7)){
                    isMatch = true;
                    break;
                }
                if ((ent.getType()==3&&ent.getModel()==8)||(ent.getType()==4&&ent.getModel()==8)){
                    isMatch = true;
                    break;
                }
                if ((ent.getType()==3&&ent.getModel()==9)||(ent.getType()==4&&ent.getModel()==10)){
                    isMatch = true;
                    break;
                }
            }
        }
        return !isMatch;
    }

    /**
     * Builds one info per ProductEnum value, then files each needed firmware under the first PALM
     * info whose pair matches; entries that match no pair appear in no info.
     */
    public static List<FirmwareDownloadInfo> getDownloadFirmwareInfoList(){
        List<FirmwareDownloadInfo> list = new ArrayList<>();
        for (ProductEnum product:ProductEnum.values()){
            FirmwareDownloadInfo info = new FirmwareDownloadInfo();
            info.setProduct(product);
            list.add(info);
        }
        List<UpFirewareDto> firewareList = getNeedDownFw();
        for (UpFirewareDto ent:firewareList){
            iteratorProductList(ent,list);
        }
        return list;
    }

    private static void iteratorProductList(UpFirewareDto ent,List<FirmwareDownloadInfo> infoList){
        for (FirmwareDownloadInfo info:infoList){
            if (info.getProduct()==ProductEnum.PALM){
                if ((ent.getType()==3&&ent.getModel()==7)||(ent.getType()==4&&ent.getModel()==7)){
                    updateDownloadFwSelectInfo(ent,info);
                    // The break files an entry under one info only.
                    break;
                }
                if ((ent.getType()==3&&ent.getModel()==8)||(ent.getType()==4&&ent.getModel()==8)){
                    updateDownloadFwSelectInfo(ent,info);
                    break;
                }
                if ((ent.getType()==3&&ent.getModel()==9)||(ent.getType()==4&&ent.getModel()==10)){
                    updateDownloadFwSelectInfo(ent,info);
                    break;
                }
            }
        }
    }

    private static void updateDownloadFwSelectInfo(UpFirewareDto ent, FirmwareDownloadInfo info){
        info.addList(ent);
    }

    private static List<UpFirewareDto> getFirmwareDetail(){
        return SharedPreferencesManager.getInstance().getListObject(SP_KEY_NET_FIRMWARE_DETAIL, UpFirewareDto.class);
    }

    /**
     * Replaces the first stored entry with the same type and model, or appends when none exists; a
     * null argument is ignored.
     */
    public static void saveLocalFirmware(LocalFirmwareEntity localFirmwareEntity){
        if (localFirmwareEntity==null){
            return;
        }
        List<LocalFirmwareEntity> localFirewareEntices = getLocalFirmwareEntices();
        LocalFirmwareEntity et = null;
        for (LocalFirmwareEntity ent:localFirewareEntices){
            if (ent.getType()==localFirmwareEntity.getType()&&ent.getModel()==localFirmwareEntity.getModel()){
                et = ent;
                break;
            }
        }
        if (et!=null){
            localFirewareEntices.remove(et);
        }
        localFirewareEntices.add(localFirmwareEntity);
        List<LocalFirmwareEntity> newList = new ArrayList<>();
        newList.addAll(localFirewareEntices);
        SharedPreferencesManager.getInstance().saveListObject(SP_KEY_LOCAL_FIRMWARE_DETAIL,newList);
    }

    /**
     * Never returns null: a missing store gives a new empty list, so the loops that use it simply
     * run zero times.
     */
    public static List<LocalFirmwareEntity> getLocalFirmwareEntices(){
        List<LocalFirmwareEntity> list = SharedPreferencesManager.getInstance().getListObject(SP_KEY_LOCAL_FIRMWARE_DETAIL, LocalFirmwareEntity.class);
        if(list == null){
            list = new ArrayList<LocalFirmwareEntity>();
        }
        return list ;
    }

    /**
     * True when any entry has forceSign "2"; a null or empty list gives false.
     */
    public static boolean isForceUpdate(List<UpFirewareDto> list){
        boolean isForceUpdate = false;
        if (list!=null&&list.size()>0){
            for (UpFirewareDto ent:list){
                if ("2".equals(ent.getForceSign())){
                    isForceUpdate = true;
                    break;
                }
            }
        }
        return isForceUpdate;
    }
    public static String FIRMWARE_DOWNLOAD_INFO = "firmware_download_info";
    public static List<UpFirewareDto> getDownList() {
        return downList;
    }

    public static void setDownList(List<UpFirewareDto> downList) {
        FirmwareConstant.downList = downList;
    }

    /**
     * Reads the set saved by the last getNeedDownFw call and keeps the entries whose local file
     * checksum matches; a missing or empty stored list gives an empty result.
     */
    public static List<UpFirewareDto> getDownZoneFinishedFw(){
        List<UpFirewareDto> finishedList = new ArrayList<>();
        List<UpFirewareDto> detailFw =getZoneFirmwareDetail();
        if (detailFw!=null&& detailFw.size()>0){
            for (UpFirewareDto dto: detailFw){
                if (dto.getFileEncode().equalsIgnoreCase(md5String(dto.getSysName()))){
                    finishedList.add(dto);
                }
            }
        }
        return finishedList;
    }
    private static List<UpFirewareDto> getZoneFirmwareDetail(){
        return SharedPreferencesManager.getInstance().getListObject(SP_KEY_UPDATE_ZONE_FW, UpFirewareDto.class);
    }

    /**
     * Stores an empty list rather than removing the key, so getLocalFirmwareEntices then yields an
     * empty list and no server entry matches in getNeedDownFw.
     */
    public static void clearLocalFirmwareEntity(){
        SharedPreferencesManager.getInstance().saveListObject(SP_KEY_LOCAL_FIRMWARE_DETAIL,new ArrayList<LocalFirmwareEntity>());
    }

    /**
     * The path is the "Palm" firmware directory plus the file name; an IOException while reading
     * is printed, and an empty string is returned instead of throwing.
     */
    private static String md5String(String fileName) {
        String dir = DirectoryUtil.getFirmwareDir("Palm").getAbsolutePath() ;
        String fileName1 = dir +"/"+ fileName;
        File f1 = new File(fileName1);

        String md51;
        try {
            md51 = MD5Util.getFileMD5String(f1);
        } catch (IOException e) {
            e.printStackTrace();
            md51 = "";
        }
          return md51;
    }
}
