package cn.belrilia.services.hfi.api.model.list;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
@Data
public class CheckPlanList implements Serializable {
    private Long id;
    private Long cid;
    private Date checkBeginTime;
    private Date checkEndTime;
    private Integer overPoints;
    private Integer riskLevel;
}
