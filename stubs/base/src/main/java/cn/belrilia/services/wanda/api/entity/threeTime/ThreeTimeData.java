package cn.belrilia.services.wanda.api.entity.threeTime;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
@Data
public class ThreeTimeData implements Serializable {
    private Long cid;
    private String projectCode;
    private String projectName;
    private String scaleContent;
    private Date applyDate;
    private Boolean isSync;
    private Date updateDate;
}
