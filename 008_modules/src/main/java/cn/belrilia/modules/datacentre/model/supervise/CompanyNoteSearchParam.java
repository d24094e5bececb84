/*
 * Bundles search filter values into one serializable object; Lombok's @Data generates getters,
 * setters, equals, hashCode and toString for every field.
 */
package cn.belrilia.modules.datacentre.model.supervise;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CompanyNoteSearchParam implements Serializable {
    private Long areaId;
    private Byte grade;
    private List<Long> scaleList;
    private String gradeSource;
    /**
     * Defaults to false, so an unset value reads as false rather than null.
     */
    private Boolean excludeGrade = false;
    private String creditSuperviseSource;
    private List<Integer> searchSource;
    private Byte warningState; //异常状态
    private List<Long> industryCategoryList;
    private Boolean onlyLackBindInfo;
    private Boolean jhrs = false;
    private String jhrsCount; //需提报计划的本期在管企业数
    private Integer year;
    private String keyWord;
    private String isDeclare;
    /**
     * Starts at 1 unless set.
     */
    private Integer restCountType = 1;
    private Integer hasRisk;//是否有风险，1有，0没有
    List<Long> cidList;
    /**
     * Starts at 0 unless set.
     */
    private Integer maxNum = 0;
    private Byte lackType;
    private Byte searchAreaLevel;
    private Integer belongType; //1 监管局 2 分局
    private Boolean onlyThisLevel;

    private Long sendId;

    private Boolean hasChoose;
    private Byte templateType;
    private List<Long> cids;
}
