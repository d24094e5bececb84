/*
 * Describes one row of an exam query result: the exam id, check type, staff id and result code. It
 * also carries a suspected occupational disease flag, which its comment says only review and
 * contraindication results have.
 */
package cn.belrilia.modules.health.supervise.entity.check;

import java.io.Serializable;

import lombok.Data;

@Data
public class PhcPhysicalQueryCheckInfoResult implements Serializable {

    private static final long serialVersionUID = -577780275327163732L;

    /**
     * 主键
     */
    private Long checkId;

    /**
     * 检查类型
     * 1上岗前，2在岗期间，3离岗后
     */
    private Byte checkType;

    /**
     * 从业人员id
     */
    private Long staffId;

    /**
     * 体检结果
     * 1合格，2不合格，3禁忌，4疑似异常，5复查
     */
    private Byte examResult;

    /**
     * 是否疑似职业病，复查禁忌才有的字段
     */
    private Boolean isDiseaser;

}
