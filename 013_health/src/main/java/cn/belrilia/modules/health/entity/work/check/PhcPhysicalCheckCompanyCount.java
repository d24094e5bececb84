package cn.belrilia.modules.health.entity.work.check;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "phc_physical_check_company_count")
public class PhcPhysicalCheckCompanyCount implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private String name;

    @Column(name = "area_id")
    private Long areaId;

    @Column(name = "industry_category")
    private Long industryCategory;

    @Column(name = "register_type")
    private Long registerType;

    private String scale;
}
