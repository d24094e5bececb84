package cn.belrilia.modules.datacentre.model.lnglat;

import java.io.Serializable;

import lombok.Data;

/**
 * 经纬度
 */
@Data
public class Location implements Serializable {

    /**
     * 经度
     */
    private String lng;

    /**
     * 纬度
     */
    private String lat;
}
