package cn.belrilia.services.wanda.api.entity;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
@Data
public class WandaDeclare implements Serializable {
    private Long cid;
    private String creditCode;
    private String empName;
    private String staffNum;
    private String declareYear;
    private Date declareTime;
    private Date loadTime;
    private Integer count;
}
