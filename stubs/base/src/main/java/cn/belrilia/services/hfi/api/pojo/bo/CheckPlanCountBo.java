package cn.belrilia.services.hfi.api.pojo.bo;

import lombok.Data;

import java.io.Serializable;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
@Data
public class CheckPlanCountBo implements Serializable {
    private Long cid;
}
