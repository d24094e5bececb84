/*
 * Holds one rectification record together with its acceptance as request input: rectification
 * leader, required and actual finish times, solution, measures and evidence files, then acceptance
 * leader, date, result code, explanation and acceptance files. Bean Validation marks the required
 * fields; @NotBlank rejects null, empty or whitespace-only text, while @NotNull on acceptanceFiles
 * still lets an empty list through. Lombok's @Data generates accessors, equals, hashCode and
 * toString, and status is 3 unless a caller sets it.
 */
package cn.belrilia.modules.health.gj.param;

import cn.belrilia.modules.health.vo.outdata.checkplan.FileParam;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * @description: 整改验收记录
 */
@Data
public class GjReformItemAcceptanceRecordParam implements Serializable {

    /**
     * Fixed serialization id; changing it breaks reading instances serialized under the old value.
     */
    private static final long serialVersionUID = -7832265116639861971L;

    /**
     * 整改领导
     */
    @NotBlank
    private String reformDirectorName;

    /**
     * 要求完成时间
     */
    @NotNull
    private Date requireFinishTime;

    /**
     * 整改完毕时间
     */
    @NotNull
    private Date actualFinishTime;

    /**
     * 整改方案
     */
    private String reformSolution;

    /**
     * 整改措施
     */
    private String reformMeasure;

    /**
     * 整改印证材料
     */
    private List<FileParam> reformFinishedFiles;

    /**
     * 验收领导
     */
    @NotBlank
    private String acceptanceDirectorName;

    /**
     * 验收日期
     */
    @NotNull
    private Date acceptanceDate;

    /**
     * 验收结论
     */
    @NotNull
    private Integer acceptanceResult;

    /**
     *  验收结论描述
     */
    @NotBlank
    private String acceptanceResultExplain;

    /**
     * 验收材料
     */
    @NotNull
    private List<FileParam> acceptanceFiles;
    /**
     * 状态
     */
    private Integer status = 3;
}
