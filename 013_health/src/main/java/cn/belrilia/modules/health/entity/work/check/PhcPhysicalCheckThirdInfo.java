/*
 * Maps a row of phc_physical_check_third_info, keyed to a check by check_id. It holds report time,
 * a state code, company area and address, a recheck flag, contact details and the check address.
 * PhcPhysicalCheck holds one of these in its transient thirdInfo field, and there is no mapped
 * association between the two.
 */
package cn.belrilia.modules.health.entity.work.check;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "phc_physical_check_third_info")
public class PhcPhysicalCheckThirdInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "check_id")
    private Long checkId;

    @Column(name = "report_time")
    private Date reportTime;

    private Byte state;

    @Column(name = "company_area_id")
    private Long companyAreaId;

    @Column(name = "company_address")
    private String companyAddress;

    @Column(name = "is_recheck")
    private Boolean isRecheck;

    private String contactor;

    /**
     * Kept as a String, so leading zeros and symbols in the number are preserved as entered.
     */
    @Column(name = "contactor_tel")
    private String contactorTel;

    @Column(name = "check_address")
    private String checkAddress;
}
