package cn.belrilia.modules.health.entity.work.informmanager;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "no_inform_staff")
public class NoInformStaff implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "staff_work_role_id")
    private Long staffWorkRoleId;

    @Column(name = "org_name")
    private String orgName;

    @Column(name = "work_name")
    private String workName;

    @Column(name = "search_key_encrypt")
    private String searchKeyEncrypt;
}
