package cn.belrilia.services.hfi.api.model.grade;

import lombok.Data;

import java.io.Serializable;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
@Data
public class CompanyRiskInduOccTypeVo implements Serializable {
    private Long cid;
    private String name;
    private Integer oldOccType;
    private Integer newOccType;
    private Integer riskOccType;
}
