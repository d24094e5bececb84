package cn.belrilia.services.hfi.api.model.grade;

import lombok.Data;

import java.io.Serializable;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
@Data
public class GradeSearchBaseModel implements Serializable {
    private Long cid;
    private Long areaId;
    private Byte areaLevel;
    private Integer isFcImportanceCompany;
}
