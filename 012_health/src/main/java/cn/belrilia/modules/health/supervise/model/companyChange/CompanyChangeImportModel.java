/*
 * Holds one row of a company change import: the company's identity and business status, the area
 * it moves from and to, and whether the move crosses provinces. Each row starts valid, with
 * haveError false and an empty errorReason, until something marks it otherwise. Lombok generates
 * its accessors.
 */
package cn.belrilia.modules.health.supervise.model.companyChange;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanyChangeImportModel implements Serializable {

    /**
     * Lombok derives getSerial and setSerial from this capitalised field name.
     */
    private Integer Serial;

    /**
     * 转移变更ID
     */
    private Long changeId;


    /**
     * 企业类型
     */
    private Integer companyType;

    /**
     * 企业ID
     */
    private Long cid;

    /**
     * 社会统一信用代码or企业名称
     */
    private String companyName;

    /**
     * 统一社会信用代码
     */
    private String unifiedSocialCc;

    /**
     * 营业状态：1=正常营业;2=注销;3=吊销;4=停业;5=筹建;6=清算
     */
    private Byte businessStatus;

    /**
     * 原属地行政区划ID
     */
    private Long transferBeforeAreaId;

    /**
     * 转移后的属地行政区划ID
     */
    private Long transferAreaId;

    /**
     * 转属：0：本省复制；1：跨省转移
     */
    private Integer isTransProvincial = 0;

    /**
     * 错误行标识 [true=表示错误]
     */
    private Boolean haveError = false;

    /**
     * 错误原因
     */
    private String errorReason = "";
}
