package cn.belrilia.modules.health.entity.work.check;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "phc_occupational_diseaser")
public class PhcOccupationalDiseaser implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "staff_name")
    private String staffName;

    @Column(name = "staff_work_no")
    private String staffWorkNo;

    @Column(name = "org_id")
    private Long orgId;
}
