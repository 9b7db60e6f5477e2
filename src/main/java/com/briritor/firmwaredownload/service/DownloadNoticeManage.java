/*
 * Process-wide registry of download progress observers: callers register and remove
 * ObserverAdapter instances here, and DownloadService.reportProgress walks the same list to push
 * every progress update to each one. A single eagerly created instance, returned by
 * getDownNoticManger, holds the list.
 */
package com.briritor.firmwaredownload.service;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 固件下载进度通知管理者
 */

public class DownloadNoticeManage {
    private static DownloadNoticeManage noticeMananger=new DownloadNoticeManage();
    /**
     * A copy-on-write list lets reportProgress iterate while other code adds or removes observers,
     * without a ConcurrentModificationException.
     */
    CopyOnWriteArrayList<DownloadService.ObserverAdapter> noticeList=new CopyOnWriteArrayList<>();

    /**
     * 添加固件下载进度通知adapter
     */
    public void addDownNoticeList(DownloadService.ObserverAdapter obser){
        noticeList.add(obser);
    }

    /**
     * 移除指定固件下载进度通知adapter
     */
    public  void  remioveDownNoticeList( DownloadService.ObserverAdapter observer){
        // Removal starts only on an entry identical to the given observer, and the loop stops
        // after one removal, so an observer registered twice stays registered once.
        for (DownloadService.ObserverAdapter object : noticeList) {
            if (object!=null&&object==observer){
                noticeList.remove(observer);
                break;
            }
        }
    }

    /**
     * 移除所有下载进度通知adapter
     */
    public  void remioveDownNoticeListAll(){
        if (noticeList!=null)
        noticeList.clear();
    }
    /**
     * 获得下载管理
     */
    public static  DownloadNoticeManage getDownNoticManger(){
        return noticeMananger;
    }

    /**
     * 获得所有下载进度通知adapter
     */
    public CopyOnWriteArrayList<DownloadService.ObserverAdapter> getNoticeList(){
        // Hands out the live list, so callers see later registrations and can also change it.
        return noticeList;
    }


}
