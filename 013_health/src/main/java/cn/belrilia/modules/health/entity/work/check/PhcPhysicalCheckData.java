package cn.belrilia.modules.health.entity.work.check;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "phc_physical_check_data")
public class PhcPhysicalCheckData implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "staff_work_no")
    private String staffWorkNo;

    @Column(name = "staff_dept_id")
    private Long staffDeptId;

    @Column(name = "staff_work_id")
    private Long staffWorkId;

    @Transient
    private String staffWorkName;
}
