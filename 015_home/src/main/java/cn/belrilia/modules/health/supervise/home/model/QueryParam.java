/*
 * Bundles user, area, company, abnormal-type and page filters for a sub-query; Lombok generates
 * the accessors, and industry IDs are trimmed when read.
 */
package cn.belrilia.modules.health.supervise.home.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 子查询参数
 */
@Data
public class QueryParam implements Serializable {

    /**
     * The fixed serial version keeps the serialized form stable; idNotIn is transient, so it is
     * left out of that form.
     */
    private static final long serialVersionUID = -3496690134007028771L;

    /**
     * 用户ID
     */
    private Long superviseUserId;

    /**
     * 管辖区域
     */
    private Long areaId;

    /** 当前区域的等级 */
    private byte level;

    /**
     * 排除的公司ID
     */
    private transient List<Long> idNotIn;

    /**
     * 公司名称关键字
     */
    private String comName;

    /**
     * 公司级别
     */
    private Byte ownLevel;

    /**
     * 子分类
     */
    private String desc;

    /**
     * 异常类型
     */
    private Integer abnormalType;


    /**
     * 分页参数
     */
    private int pageNum;

    /**
     * Because this is a primitive int, an unset page size is 0 rather than null.
     */
    private int pageSize;

    /**
     * 所属行业id
     */
    private String industryIds;

    /**
     * Uses the same normalisation as the other query model, so "7," gives "7" and null or empty
     * input gives null.
     */
    public String getIndustryIds() {
        if (industryIds == null || industryIds.isEmpty()) {
            return null;
        }
        if (industryIds.endsWith(",")) {
            return industryIds.substring(0, industryIds.length() - 1);
        } else {
            return industryIds;
        }
    }

    /**
     * 异常类别
     * type,type,type
     */
    private String abnormalTypes;

    /**
     * 不显示的子分类
     */
    private List<String> notShowDescList;

}
