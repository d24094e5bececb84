/*
 * Describes a hazard category by code, name, source, status, count and group id, built through
 * Lombok's constructors or the three-argument one below.
 */
package cn.belrilia.modules.health.vo.work.reform;

import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Data
public class RiskTypeVo implements Serializable {

    private static final long serialVersionUID = 468657357078538474L;

    /**
     * 隐患问题类别 Code
     */
    private String riskTypeCode;

    /**
     * 隐患类别名称
     */
    private String riskTypeName;

    /**
     * 隐患来源
     */
    private ReformGenerationSourceEnum generationSource;

    /**
     * 状态
     */
    private String riskTypeStatus;

    /**
     * 隐患类别个数
     */
    private Integer riskTypeNum;

    /**
     * 集团ID
     */
    private Long cid;

    /**
     * Sets only code, name and status, so generationSource, riskTypeNum and cid stay null;
     * riskTypeNum needs a null check before it is unboxed.
     */
    public RiskTypeVo(String riskTypeCode, String riskTypeName, String riskTypeStatus) {
        this.riskTypeCode = riskTypeCode;
        this.riskTypeName = riskTypeName;
        this.riskTypeStatus = riskTypeStatus;
    }

}
