package cn.belrilia.services.hfi.api.pojo.vo;

import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
@Data
public class SelectPointVo implements Serializable {
    private String reportName;
    private String pointName;
    private String factorId;
    private String factorName;
    private String harmFactorNames;
    private String harmFactorNamesAndIds;
    private LocalDateTime checkDateBegin;
}
