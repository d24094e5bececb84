package cn.belrilia.services.hfi.api.entity.riskev;

import cn.belrilia.db.common.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
@Data
@EqualsAndHashCode(callSuper = true)
public class RiskExposeEvaluateData extends BaseEntity {
    private Long riskExposeEvaluateId;
    private String workshop;
    private String workName;
    private Integer workNum;
    private String checkPoint;
    private String factorId;
    private String factorName;
    private Integer factorNature;
    private String ctwa;
    private String cstel;
    private String cste;
    private String cmac;
    private String cme;
    private String exceedLimit;
    private String pePcTwa;
    private String noiseLevel;
    private String otherFactorValue;
    private Integer touchLevel;
    private Integer checkTouchLevel;
    private String factorAttrTwa;
    private String createDateStr;
    private String updateDateStr;
}
