/*
 * Holds one company's risk warning status: an Integer for each warning category, a creation date,
 * four String fields and four counts. Lombok @Data adds getters, setters, equals, hashCode and
 * toString, and @Accessors(chain = true) makes each setter return this so setters can be chained.
 */
package cn.belrilia.modules.health.entity.work.reform.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 公司风险预警状态表(CompanyRiskWarnStatus)实体类
 */
@Data
@Accessors(chain = true)
public class CompanyRiskWarnStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    //申报预警
    private Integer declareWs;
    //体检预警
    private Integer physicalWs;
    //检测预警
    private Integer checkWs;
    //培训预警
    private Integer trainingWs;
    //三同时预警
    private Integer threeSimultaneousWs;
    //防护用品预警
    private Integer protectEquipWs;
    //警示标志管理预警
    private Integer warnSignManageWs;
    //健康监护档案预警
    private Integer healthManageFilesWs;
    private Integer jccbWs;
    private Integer jjzWs;
    private Integer yszybWs;
    //个人剂量预警
    private Integer personDoseWs;
    private Integer personDoseCbWs;

    private Date createDate;

    /**
     * Each of these Strings shares its prefix with an Integer warning field above, but nothing in
     * this class keeps the two in step.
     */
    private String jccbWsAll;
    private String jjzWsAll;
    private String yszybWsAll;
    private String personDoseCbWsAll;

    private Integer firstCount;
    private Integer yellowCount;
    private Integer redCount;
    private Integer lawCount;
}
