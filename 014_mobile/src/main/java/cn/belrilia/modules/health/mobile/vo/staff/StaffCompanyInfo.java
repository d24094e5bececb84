/*
 * Serializable holder of a company id, company name, and start and end work times; Lombok @Data
 * supplies accessors and equality.
 */
package cn.belrilia.modules.health.mobile.vo.staff;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class StaffCompanyInfo implements Serializable{

    private static final long serialVersionUID = 1L;
    private Long cid;
    private String companyName;
    private Date startWorkTime;
    private Date endWorkTime;
}
