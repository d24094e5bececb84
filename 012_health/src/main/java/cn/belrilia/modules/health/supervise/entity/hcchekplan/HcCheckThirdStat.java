/*
 * Row of hc_check_third_stat pairing each code with its name field (harmType,
 * industryImportantType, scale) and holding six scale counts plus scaleTotal.
 */
package cn.belrilia.modules.health.supervise.entity.hcchekplan;

import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "hc_check_third_stat")
public class HcCheckThirdStat implements Serializable {

    private static final long serialVersionUID = 1L;

    private String harmType;
    private String harmTypeName;
    private Integer staffCount;
    private String industryImportantType;
    private String industryImportantTypeName;
    private String scale;
    private String scaleName;
    private Date lastCheckTime;
    private Long cid;
    /**
     * Nothing here sums scale1 to scale6 into scaleTotal: with counts 2, 0, 1, 0, 0, 4 it holds 7
     * only if a caller stores 7.
     */
    private Integer scale1;
    private Integer scale2;
    private Integer scale3;
    private Integer scale4;
    private Integer scale5;
    private Integer scale6;
    private Integer scaleTotal;
}
