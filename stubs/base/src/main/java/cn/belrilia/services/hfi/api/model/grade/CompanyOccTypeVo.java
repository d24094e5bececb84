package cn.belrilia.services.hfi.api.model.grade;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
@Data
public class CompanyOccTypeVo implements Serializable {
    private Long cid;
    private Integer occType;
    private Integer checkType;
    private Date updateDate;
}
