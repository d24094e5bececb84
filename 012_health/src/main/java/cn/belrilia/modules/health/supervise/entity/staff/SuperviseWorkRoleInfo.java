package cn.belrilia.modules.health.supervise.entity.staff;

import java.io.Serializable;

import lombok.Data;

@Data
public class SuperviseWorkRoleInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
