/*
 * Holds the request parameters for managing warning signs: company filters, report state and type,
 * factor ids and names, a time range, detail rows, an event code and generation numbering. Lombok
 * generates the getters, setters, equals, hashCode and toString. The hand-written setGenerateDate
 * takes the place of Lombok's setter for that field and also fills in the separate year, month and
 * day fields.
 */
package cn.belrilia.modules.health.micro.param;

import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManageDetail;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 预警标记管理
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class MicroWarnSignParam implements Serializable {

    /**
     * ID
     */
    private Long id;

    /**
     * 企业ID
     */
    private Long cid;

    /**
     * 企业列表
     */
    private List<Long> cids;

    /**
     * 企业名称
     */
    private String companyName;

    /**
     * 备注
     */
    private String remark;

    /**
     * 修改日期
     */
    private Date changeTime;

    /**
     * 上报状态
     */
    private Integer reportState;

    /**
     * 上报类型
     */
    private Integer reportType;

    /**
     * 因子ID
     */
    private String factorIds;

    /**
     * 因子名称
     */
    private String factorNames;

    /**
     * 年份
     */
    private Integer year;

    /**
     * 开始时间
     */
    private Date beginTime;

    /**
     * 结束时间
     */
    private Date endTime;

    /**
     * 明细
     */
    private List<WarnSignManageDetail> recordDetailList;

    /**
     * 事件
     */
    private Byte event;


    /**
     * 生成编号
     */
    private Integer generateNumber;


    /**
     * 生成日期
     */
    private LocalDate generateDate;

    /**
     * 生成年份
     */
    private Integer generateYear;

    /**
     * 生成月份
     */
    private Integer generateMonth;

    /**
     * 生成日
     */
    private Integer generateDay;

    /**
     * 设置生成日期，并同步生成年、月、日
     */
    public void setGenerateDate(LocalDate generateDate) {
        this.generateDate = generateDate;
        // getMonthValue is 1-based, so a date in March stores month 3. This differs from the
        // zero-based months of java.util.Calendar.
        if (generateDate != null) {
            this.generateYear = generateDate.getYear();
            this.generateMonth = generateDate.getMonthValue();
            this.generateDay = generateDate.getDayOfMonth();
        } else {
            // A null date clears all three parts, so they cannot keep values left over from an
            // earlier date.
            this.generateYear = null;
            this.generateMonth = null;
            this.generateDay = null;
        }
    }

}
