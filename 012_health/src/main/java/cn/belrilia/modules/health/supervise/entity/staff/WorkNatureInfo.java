package cn.belrilia.modules.health.supervise.entity.staff;

import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "work_nature_info")
public class WorkNatureInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long staffId;
    private Boolean isValid;
}
