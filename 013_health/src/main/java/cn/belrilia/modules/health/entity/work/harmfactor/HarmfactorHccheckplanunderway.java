package cn.belrilia.modules.health.entity.work.harmfactor;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "harmfactor_hccheckplanunderway")
public class HarmfactorHccheckplanunderway implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "hccplan_name")
    private String hccplanName;

    @Column(name = "hazard_start_date")
    private Date hazardStartDate;

    @Column(name = "hazard_end_date")
    private Date hazardEndDate;
}
