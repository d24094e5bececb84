package cn.belrilia.modules.health.entity.work.informmanager;

import cn.belrilia.modules.health.entity.base.staff.StaffInfo;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "contract_inform")
public class ContractInform implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "inform_reason")
    private String informReason;

    @Column(name = "staff_work_role_id")
    private Long staffWorkRoleId;

    @Column(name = "search_key_encrypt")
    private String searchKeyEncrypt;

    @Column(name = "work_name")
    private String workName;

    @Column(name = "real_name")
    private String realName;

    @Column(name = "harmfactor_works")
    private String harmfactorWorks;

    @Transient
    private StaffInfo staffInfo;
}
