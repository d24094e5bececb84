package cn.belrilia.services.wanda.api.entity.irs;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
@Data
public class IrsMarketEntities implements Serializable {
    private String uniscid;
    private String entname;
    private String dom;
    private String domdistrict;
    private String oploc;
    private Date estdate;
    private String industryco;
    private String regstate;
    private String reporttype;
}
