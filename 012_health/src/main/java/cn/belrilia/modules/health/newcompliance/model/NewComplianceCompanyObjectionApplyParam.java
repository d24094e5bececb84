/*
 * Serializable parameter object for a company objection request, grouping company and check ids,
 * compliance item identifiers, objection type and search filters such as keyword, industries and
 * region.
 */
package cn.belrilia.modules.health.newcompliance.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 企业异议申请参数
 */
@Data
public class NewComplianceCompanyObjectionApplyParam implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances compatible across recompiles while this
     * value stays unchanged.
     */
    private static final long serialVersionUID = -6806082883612486136L;
    /**
     * 企业id
     */
    private Long cid;
    /**
     * 体检id
     */
    private Long complianceId;
    /**
     * 是否默认填充sid
     */
    private boolean defFillSid = Boolean.FALSE;
    /**
     * defFillSid above is a primitive boolean set by unboxing Boolean.FALSE, so it is false, never
     * null, unless set.
     */
    private Long sid;
    /**
     * 合规项code
     */
    private String itemcodeKey;
    /**
     * 选择项itemcode 的key
     */
    private String selectItemcodeKey;
    /**
     * 合规项id
     */
    private Long itemcodeId;

    /**
     * 异议类型
     */
    private Integer objectionType;
    /**
     * 关键字
     */
    private String keyword;
    /**
     * 行业
     */
    private List<String> industries;

    private String pickupCount3;
    /**
     * 区域
     */
    private Long regionId;
    /**
     * 区域等级
     */
    private Byte regionLevel;
}
