package cn.belrilia.services.hfi.api.model.doc;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
@Data
public class Doc4CheckFile implements Serializable {
    private Long thirdOrgId;
    private Long evaluateId;
    private Long checkType;
    private String checkTypeName;
    private Byte checkServiceType;
    private String checkWorkName;
    private Date checkDateBegin;
    private Date checkDateEnd;
    private Integer reportStatus;
    private Date reportDate;
    private String contractFileIds;
    private String contractLocation;
    private String checkReportFileIds;
    private String checkReportLocation;
    private String checkEvaluationReportFileIds;
    private String checkEvaluationReportLocation;
    private String checkPointMapFileIds;
}
