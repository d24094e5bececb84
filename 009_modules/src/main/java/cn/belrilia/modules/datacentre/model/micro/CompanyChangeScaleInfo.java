/*
 * Records one company scale change, linked to a business change entry and a company cid, and keeps
 * the before and after scales as Byte codes with an update time.
 */
package cn.belrilia.modules.datacentre.model.micro;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * (CompanyChangeScaleInfo)实体
 */
@Data
public class CompanyChangeScaleInfo implements Serializable {
    /**
     * Fixes the serialized version id so the JVM does not derive one from the class structure.
     */
    private static final long serialVersionUID = 1436803529796082199L;

    /**
     * 主键id
     */
    private Long id;
    /**
     * 工商变更id
     */
    private Long changeInfoId;
    /**
     * 公司cid
     */
    private Long cid;
    /**
     * 变更前公司规模
     */
    private Byte beforeScale;
    /**
     * 变更后公司规模
     */
    private Byte afterScale;
    /**
     * 更新时间
     */
    private LocalDateTime updateDate;

}
