package cn.belrilia.modules.health.entity.work.eme;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "eme_rescue_dept_person")
public class EmeRescueDeptPerson implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "real_name")
    private String realName;

    @Column(name = "full_name")
    private String fullName;

    private Long userbasicid;

    private String phone;

    @Column(name = "job_title")
    private String jobTitle;
}
