/*
 * Serializable holder for the text of one health check conclusion: result, description, hazard,
 * handling, disease name, review advice and conclusion type.
 */
package cn.belrilia.modules.health.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 健康体检结论
 * <p>
 * 封装处理结论为实体文字
 */
@Data
public class HHealthCheckConclusionModel implements Serializable {
    /**
     * Every field starts as an empty string, so a newly built instance returns "" rather than null
     * until a setter assigns something else.
     */
    private static final long serialVersionUID = -7045475670730243714L;

    /**
     * 体检结果
     */
    private String examresults = "";
    /**
     * 具体描述
     */
    private String infodesc = "";
    /**
     * 危害因素描述
     */
    private String harmDesc = "";
    /**
     * 处理意见
     */
    private String dealinfo = "";
    /**
     * 职业病名称
     */
    private String nameCh = "";
    /**
     * 复查意见
     */
    private String checkadvice = "";
    /**
     * 处理结论类型
     */
    private String dealTypeName = "";
}
