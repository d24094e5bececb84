package cn.belrilia.services.hfi.api.model.riskev;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
@Data
public class MicroCompanyEvQueryParam implements Serializable {
    private Long cid;
    private List<Integer> reportStatusList;
    private List<Long> sourceIdList;
    private Integer page;
    private Integer rows;
}
