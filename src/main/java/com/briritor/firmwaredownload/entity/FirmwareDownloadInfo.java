/*
 * Holds the firmware download records for one product, together with that product, and is
 * serializable so that a list of these can be sent as an intent extra; records are only appended,
 * and hasData reports whether any exist.
 */
package com.briritor.firmwaredownload.entity;

import com.briritor.firmwaredownload.constant.FirmwareConstant;
import com.briritor.support.network.okhttp.entity.UpFirewareDto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FirmwareDownloadInfo implements  Serializable,Cloneable {
    private List<UpFirewareDto> uprearDotList=new ArrayList<>();
    private FirmwareConstant.ProductEnum product;

    public boolean hasData(){
        return uprearDotList.size()>0;
    }

    public FirmwareConstant.ProductEnum getProduct() {
        return product;
    }

    public void setProduct(FirmwareConstant.ProductEnum product) {
        this.product = product;
    }

    /**
     * Object.clone copies fields shallowly, so the copy and the original share one record list,
     * and an addList on either shows in both.
     */
    @Override
    public Object clone() {
        FirmwareDownloadInfo o = null;
        try{
            o = (FirmwareDownloadInfo)super.clone();
        }catch(CloneNotSupportedException e){
            e.printStackTrace();
        }
        return o;
    }

    public void addList(UpFirewareDto upFirewareDto) {
        this.uprearDotList.add(upFirewareDto);
    }


    /**
     * Returns the backing list itself rather than a copy, so changes made through it alter this
     * object.
     */
    public List<UpFirewareDto> getDtoList() {
        return uprearDotList;
    }

}
