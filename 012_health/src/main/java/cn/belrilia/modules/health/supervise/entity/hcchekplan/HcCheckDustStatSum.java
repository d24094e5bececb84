/*
 * Row of hc_check_dust_stat_sum with the same five fields as the respirabel row; a null count
 * stays null, and unboxing it into an int throws NullPointerException.
 */
package cn.belrilia.modules.health.supervise.entity.hcchekplan;

import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "hc_check_dust_stat_sum")
public class HcCheckDustStatSum implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long cid;
    private Integer overproof;
    private Integer notOverproof;
    private String checkProj;
    private Date createDate;
}
