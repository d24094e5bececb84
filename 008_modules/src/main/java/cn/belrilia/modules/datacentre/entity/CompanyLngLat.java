/*
 * Company coordinates keyed by company id and unified social credit code, with longitude and
 * latitude held as strings.
 */
package cn.belrilia.modules.datacentre.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 企业经纬度（IRS）
 */
@Data
public class CompanyLngLat implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 企业id
     */
    private Long id;
    private String unifiedSocialCc;
    private String irsLng;
    private String irsLat;
}
