/*
 * Serializable row describing one health check for a work-injury confirmation document. Every
 * field is a String, so dates, the confirmation flag and file references are formatted before they
 * are set.
 */
package cn.belrilia.modules.health.entity.work.check.vo.doc;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description
 * 6工伤确认材料
 */
@Data
public class Doc6Table3 implements Serializable {
    /**
     * The explicit serialVersionUID keeps the serial id fixed rather than computed from the class
     * shape.
     */
    private static final long serialVersionUID = 7144535585985322170L;
    /**
     * 体检日期
     */
    private String checkDate;
    /**
     * 检查类型
     */
    private String checkType;
    /**
     * 检查结果
     */
    private String checkResult;
    /**
     * 检查机构
     */
    private String checkHospital;
    /**
     * 检查人员
     */
    private String checkWork;
    /**
     * 处理意见
     */
    private String dealInfo;
    /**
     * 是否确认
     */
    private String sure;
    /**
     * 处理意见
     */
    private String dealDesc;
    /**
     * 体检报告
     */
    private String reportFiles;
}
