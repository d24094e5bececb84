/*
 * A Lombok @Data bean of filter values: a date range, a change case, a keyword and area id, level
 * and areaIder.
 */
package cn.belrilia.modules.health.supervise.vo.statistics;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class CompanyBaseChangeSearchVo implements Serializable {

    private Date startDate;
    private Date endDate;
    private String changeCase;
    private String keyword;

    private Long areaId;
    private String areaIder;
    private Byte areaLevel;


}
