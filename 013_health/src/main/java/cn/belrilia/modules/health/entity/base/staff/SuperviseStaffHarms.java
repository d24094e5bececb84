package cn.belrilia.modules.health.entity.base.staff;

import jakarta.persistence.Column;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "supervise_staff_harms")
public class SuperviseStaffHarms implements Serializable {
    @Column(name = "harm_id")
    private Long harmId;

    private static final long serialVersionUID = 1L;
}
