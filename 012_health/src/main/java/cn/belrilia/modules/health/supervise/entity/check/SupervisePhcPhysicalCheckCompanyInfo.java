/*
 * Maps a company (cid) to the expiration time of its physical check information, in the
 * supervise_phc_physical_check_company_info table.
 */
package cn.belrilia.modules.health.supervise.entity.check;

import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "supervise_phc_physical_check_company_info")
public class SupervisePhcPhysicalCheckCompanyInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long cid;
    private Date expirationTime;
}
