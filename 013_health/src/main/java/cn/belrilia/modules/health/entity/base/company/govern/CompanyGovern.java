/*
 * Holds a company_govern row for one cid and govern year. It carries registration and industry
 * category ids with their codes, province, city, area and street ids, address and scale, staff and
 * dust harm counts, yes-or-no flags, a report contact, required and actual finish times, and a
 * reform status. All fields are plain columns with no logic, and @Data gives accessors and value
 * equality.
 */
package cn.belrilia.modules.health.entity.base.company.govern;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "company_govern")
public class CompanyGovern implements Serializable {
    private Long cid;
    @Column(name = "register_type_code")
    private String registerTypeCode;
    /**
     * The category is kept both as an id and as codes, with its parent code alongside; these are
     * stored independently and nothing here checks that they agree.
     */
    @Column(name = "industry_category_code")
    private String industryCategoryCode;
    @Column(name = "industry_category_parent_code")
    private String industryCategoryParentCode;
    /**
     * Both finish times are nullable Dates, and the class never compares them.
     */
    @Column(name = "require_finish_time")
    private Date requireFinishTime;
    @Column(name = "actual_finish_time")
    private Date actualFinishTime;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "govern_year")
    private Integer governYear;
    private String name;
    @Column(name = "province_id")
    private Long provinceId;
    @Column(name = "city_id")
    private Long cityId;
    @Column(name = "area_id")
    private Long areaId;
    @Column(name = "street_id")
    private Long streetId;
    @Column(name = "work_address")
    private String workAddress;
    private String scale;
    @Column(name = "register_type")
    private Long registerType;
    @Column(name = "industry_category")
    private Long industryCategory;
    @Column(name = "is_industry_category_b")
    private Boolean isIndustryCategoryB;
    @Column(name = "staff_count")
    private Integer staffCount;
    @Column(name = "dust_harms_count")
    private Integer dustHarmsCount;
    @Column(name = "is_odi_declare_report")
    private Boolean isOdiDeclareReport;
    @Column(name = "is_odi_declare_check")
    private Boolean isOdiDeclareCheck;
    @Column(name = "dust_fc_harms_count")
    private Integer dustFcHarmsCount;
    @Column(name = "is_hr_manager")
    private Boolean isHrManager;
    @Column(name = "is_hr_staff")
    private Boolean isHrStaff;
    @Column(name = "is_hr_worker")
    private Boolean isHrWorker;
    @Column(name = "report_name")
    private String reportName;
    @Column(name = "report_mobile")
    private String reportMobile;
    /**
     * An Integer code whose values the class does not define.
     */
    @Column(name = "reform_status")
    private Integer reformStatus;

    private static final long serialVersionUID = 1L;
}
