package cn.belrilia.modules.health.entity.base.staff.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class StaffQuery implements Serializable {
    private Long cid;
    private String staffName;
    private String idCard;

    private static final long serialVersionUID = 1L;
}
