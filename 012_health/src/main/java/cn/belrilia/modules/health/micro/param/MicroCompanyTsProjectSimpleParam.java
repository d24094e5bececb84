/*
 * Carries optional filter and input values for company health-check projects: ids, company ids,
 * status and risk codes, time windows and audit user ids. Lombok's @Data generates the accessors,
 * equals, hashCode and toString. The one hand-written setter keeps the split year, month and day
 * fields in step with generateDate. Spring binds currentDate from yyyy-MM-dd text.
 */
package cn.belrilia.modules.health.micro.param;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 企业体检简单参数
 *
 */

@Data
public class MicroCompanyTsProjectSimpleParam implements Serializable {

    /**
     * Java serialization compares this value when reading a stored instance, so changing it makes
     * earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -6048144902246001439L;

    /**
     * 主键
     */
    private Long id;

    /**
     * 主键列表
     */
    private List<Long> idList;

    /**
     * 所属企业id
     */
    private Long cid;

    /**
     * 所属企业id列表
     */
    private List<Long> cidList;

    /**
     * 体检次数
     */
    private Integer generateNumber;

    /**
     * 体检编码
     */
    private String projectCode;

    /**
     * 体检名称
     */
    private String projectName;

    /**
     * 开始时间（本体检计划在此时间可以开始）
     */
    private LocalDateTime projectTime;

    /**
     * 结束时间（此时间后体检截止，不予接收体检数据）
     */
    private LocalDateTime projectFinishTime;

    /**
     * 状态：1.待启用 2.启用中 3.已过期 9.已删除
     */
    private Byte status;

    /**
     * 状态列表
     */
    private List<Byte> statusList;

    /**
     * 风险类别（null空-不限，0-无，1-轻度风险，2-中度风险，3-重度风险）与 reports表的risk_type 一样
     */
    private Byte riskType;

    /**
     * 缺项（null空-不限，0-否，1-是）
     */
    private Byte missingItem;

    /**
     * 数据来源（0-线上触发，1-自动触发，2-手动触发）
     */
    private Byte dataSource;

    /**
     * 备注
     */
    private String remark;

    /**
     * 选择的年份
     */
    private Integer chooseYear;

    /**
     * 生成日期（设置时同步拆分出年、月、日）
     */
    private LocalDate generateDate;
    /**
     * 生成日期的年份
     */
    private Integer generateYear;

    /**
     * 生成日期的月份
     */
    private Integer generateMonth;


    /**
     * 生成日期的日
     */
    private Integer generateDay;

    /**
     *  配置事件（0：是否包含新入职不做区分 1：仅新入职员工体检）
     */
    private Byte event;

    /**
     * 当前日期
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate currentDate;

    /**
     * 创建人id
     */
    private Long createBy;

    /**
     * 修改人id
     */
    private Long updateBy;

    /**
     * Lombok skips generating a setter that already exists, so this one runs on binding. It fills
     * the split fields from the date, with months counted 1–12 and days 1–31. The split fields
     * still have their own generated setters, so they match generateDate only after this setter is
     * the last to run.
     */
    public void setGenerateDate(LocalDate generateDate) {
        this.generateDate = generateDate;
        if(generateDate!=null){
            this.generateYear=generateDate.getYear();
            this.generateMonth=generateDate.getMonthValue();
            this.generateDay=generateDate.getDayOfMonth();
        }else{
            // A null date clears all three split fields, so values from an earlier date are not
            // left behind.
            this.generateYear=null;
            this.generateMonth=null;
            this.generateDay=null;
        }

    }
}
