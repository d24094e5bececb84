/*
 * Holds one history row for a company change's victim record, tying a change info id and change
 * type to a company, area, lower-level unit and year, with creator/updater audit fields and a
 * validity flag. Lombok generates the accessors, equals/hashCode, builder and both constructors,
 * and id is marked as the identifier.
 */
package cn.belrilia.modules.health.supervise.entity.companyChange;

import jakarta.persistence.Id;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 企业变更信息受害人记录历史表
 *
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CompanyChangeInfoVictimsHistory implements Serializable {

    /**
     * A fixed value keeps serialized instances readable after recompiling; changing it makes
     * earlier serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = 4908108392336443895L;

    /**
     * id
     **/
    @Id
    private Long id;

    /**
     * 年度
     */
    private Integer year;

    /**
     * 变更信息id
     */
    private Long changeInfoId;

    /**
     * 变更类型
     */
    private Integer changeType;

    /**
     * 企业id
     */
    private Long cid;

    /**
     * 地域id
     */
    private Long areaId;

    /**
     * 确认日期
     */
    private LocalDateTime confirmTime;

    /**
     * 下级单位id
     */
    private Long subOrgId;

    /**
     * 下级单位名称
     */
    private String subOrgName;

    /**
     * 创建人
     */
    private Long createBy;

    /**
     * 创建日期
     */
    private LocalDateTime createDate;

    /**
     * 更新人
     */
    private Long updateBy;

    /**
     * 更新日期
     */
    private LocalDateTime updateDate;

    /**
     * 是否有效
     */
    private Integer isValid;

    // 以下为临时数据，不映射
    @Transient
    private String companyName;
    @Transient
    private String unifiedSocialCc;
}
