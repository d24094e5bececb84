package cn.belrilia.services.hfi.api.model.riskev;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
@Data
@Accessors(chain = true)
public class EvQueryParam implements Serializable {
    private Long cid;
    private List<Long> cidList;
    private List<Long> checkTypeList;
    private List<Integer> reportStatusList;
    private List<Long> sourceIdList;
    private LocalDateTime startTime;
    private Boolean isQueryRiskData;
    private Boolean isIgnore;
    private Integer page;
    private Integer rows;
}
