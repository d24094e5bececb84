package cn.belrilia.services.hfi.api.model.list;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
@Data
@Accessors(chain = true)
public class CheckPlanListParam implements Serializable {
    private Long cid;
    private List<Long> cids;
    private List<Integer> checkTypes;
    private List<Byte> checkTypeList;
    private List<Integer> status;
    private List<Integer> reportStatusList;
    private Date checkDateBegin;
    private Date checkDateEnd;
    private Boolean ifNeedHarms;
}
