package cn.belrilia.services.hfi.api.pojo.bo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
@Data
@EqualsAndHashCode(callSuper = true)
public class DustCheckResultBo extends FactorBo {
    private String ctwaTotal;
    private String ctwaRespirable;
}
