/*
 * Serializable Lombok bean describing one employing unit: ids, names, applicant contact,
 * registration time, address and unit type.
 */
package cn.belrilia.modules.datacentre.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 代理用人单位视图
 */
@Data
public class CompanyAgentModel implements Serializable {

    private static final long serialVersionUID = -1298778354358821744L;

    private Long corpId;

    private String fullname;

    private String shortname;

    private String corpCc;

    private String corpApplyName;

    private String corpApplyMobile;

    /**
     * The raw Date and regeditDateFormatter are separate fields; nothing here fills one from the
     * other.
     */
    private Date regeditDate;//注册时间

    /**
     * 注册时间
     */
    private String regeditDateFormatter;

    /**
     * 联系电话
     */
    private String corpTel;

    /**
     * 邮箱地址
     */
    private String corpEmail;

    /**
     * 用人单位地址（区域ID）
     */
    private Long corpAreaId;

    /**
     * 详细地址
     */
    private String corpAddress;

    /**
     * 单位类型（枚举类）
     */
    private Long corpTypeId;

    /**
     * 单位类型（枚举类）描述
     */
    private String corpTypeName;

}
