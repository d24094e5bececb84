/*
 * Holds request parameters for an objection query or application, such as company and declaration
 * ids, item filters, objection type, keyword, industries and region, with Lombok accessors.
 */
package cn.belrilia.modules.health.compliance.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ComplianceCompanyObjectionApplyParam implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after recompiling, as long as
     * the field layout stays compatible.
     */
    private static final long serialVersionUID = -6806082883612486136L;
    /**
     * 企业ID
     */
    private Long cid;
    /**
     * 诚信申报主表Id
     */
    private Long complianceId;
    /**
     * 是否默认填充sid，默认：false
     */
    private boolean defFillSid = Boolean.FALSE;
    /**
     * Boxed, so it stays null when unset, unlike the primitive defFillSid, which can never be
     * null.
     */
    private Long sid;
    /**
     * 筛选框选择的数据项key
     */
    private String itemcodeKey;
    /**
     * 查看详情，具体查看的数据项key
     */
    private String selectItemcodeKey;
    /**
     * 筛选框选择的数据项Id
     */
    private Long itemcodeId;
    /**
     * 异议类型
     */
    private Integer objectionType;
    /**
     * 关键词搜索
     */
    private String keyword;
    /**
     * 行业分类筛选
     */
    private List<String> industries;
    private String pickupCount3;
    /**
     * 地区ID
     */
    private Long regionId;
    /**
     * 地区等级
     */
    private Byte regionLevel;
}
