/*
 * Holds one detail row of warning sign management, mapped to the warn_sign_manage_detail table.
 * Lombok generates getters, setters that return the object so calls can be chained, toString, and
 * equals and hashCode over every field, the Transient ones included. The two Transient fields
 * carry loaded data alongside the row and are not stored as columns.
 */
package cn.belrilia.modules.health.entity.base.wmbase;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

/** 警示标识管理明细 */
@Getter
@Setter
@Accessors(chain = true)
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@Table(name = "warn_sign_manage_detail")
public class WarnSignManageDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    /** 主键 */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long signManageId;
    /** 车间 */
    private String workshop;

    /** 检测点 */
    private String checkPoint;

    /**
     * Factor ids are kept in a single String, not a list, so any splitting happens outside this
     * class.
     */
    private String factorIds;

    private String factorNames;

    private String signTypeNames;

    /** 标志名称:文件路径映射 */
    @Transient
    private Map<String, String> nameAndPathMap;

    /** 告知卡名称 */
    private String informCardNames;
    /**
     * Only this file id is stored; the file field below is filled separately.
     */
    private String credentialFileId;

    /** 凭证文件 */
    @Transient
    private SysFileModel file;
    /** 是否检查生成 */
    private Boolean isCheckGenerate;

    private Long checkId;

    private Long createBy;

    private Date createDate;

    private Long updateBy;

    private Date updateDate;

    private Boolean isValid;
}
