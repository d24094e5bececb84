/*
 * Serializable holder for a unit's basic details: names, code, applicant, registration date,
 * contacts, area, address and type, plus the nested software details. Lombok @Data generates its
 * getters, setters, equals, hashCode and toString.
 */
package cn.belrilia.modules.platform.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 单位基本信息
 *
 */
@Data
public class CorpInfoModel implements Serializable
{
    /**
     * A fixed serialization version keeps serialized copies readable while the class shape is
     * unchanged.
     */
    private static final long serialVersionUID = -8683247781523757541L;

    /**
     * Unit id. Like every other field here, it is a wrapper type and so may be null.
     */
    private Long corpId;
    /**
     * 单位全称
     */
    private String fullname;
    /**
     * 单位简称
     */
    private String shortname;
    /**
     * 单位编号
     */
    private String corpCc;
    /**
     * 申请人名称
     */
    private String corpApplyName;
    /**
     * 申请人手机
     */
    private String corpApplyMobile;
    /**
     * 注册日期
     */
    private Date regeditDate;
    /**
     * 格式化注册日期
     */
    private String regeditDateFormatter;
    /**
     * 查询电话
     */
    private String corpTel;
    /**
     * 查询电子邮箱
     */
    private String corpEmail;
    /**
     * 所属区域id
     */
    private Long corpAreaId;
    /**
     * 单位地址
     */
    private String corpAddress;
    /**
     * 单位类型id
     */
    private Long corpTypeId;
    /**
     * 单位类型名称
     */
    private String corpTypeName;

    //--------------------------------单位软件信息--------------------------------//
    /**
     * 单位软件信息
     */
    private CorpSoftModel corpSoftModel;
}
