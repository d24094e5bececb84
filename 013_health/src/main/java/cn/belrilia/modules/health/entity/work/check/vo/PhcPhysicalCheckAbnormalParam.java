/*
 * Carries filter and paging-style parameters for a physical check query as a mutable bean:
 * Lombok's @Data generates the getters, setters, equals, hashCode and toString, and
 * @NoArgsConstructor lets it be built empty and filled field by field.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class PhcPhysicalCheckAbnormalParam implements Serializable {

    private static final long serialVersionUID = 1023002379984936893L;
    private Long cid;
    private Long checkId;
    private Byte examResult;
    private String keyword;
    /**
     * Starts as false rather than null, so an unset flag reads false, while every other wrapper
     * field stays null until set.
     */
    private Boolean showAll = false;
    private Byte dealStatus;
    private Long staffId;
    private List<Long> unRecheckIdList;//未复查数据
    private Byte superviseDealStatus;
    private Byte state; //状态  -21 更改复查对象（复查时更改复查对象）,21 批量加入排除名单,22 排除名单,23 忽略未复查人员
    /**
     * 参数 体检时间（根据明细项目的体检时间进行筛选）
     */
    private Date beginTime;
    private Date endTime;
    private Integer reCheckType;
    private String orderBy;
    private List<String> diseaseNames;
    private List<Long> occIds;
    private Integer checkYear;
    private Integer entryStatus;
}
