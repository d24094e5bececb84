package cn.belrilia.modules.health.entity.work.check;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "phc_diseaser_report")
public class PhcDiseaserReport implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "org_id")
    private Long orgId;

    @Column(name = "check_id")
    private Long checkId;

    @Column(name = "check_begin_time")
    private Date checkBeginTime;

    @Column(name = "check_end_time")
    private Date checkEndTime;

    @Column(name = "create_by_name")
    private String createByName;

    @Transient
    private String checkName;
}
