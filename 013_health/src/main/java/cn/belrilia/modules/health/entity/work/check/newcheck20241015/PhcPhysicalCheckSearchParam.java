package cn.belrilia.modules.health.entity.work.check.newcheck20241015;

import java.io.Serializable;

import lombok.Data;

@Data
public class PhcPhysicalCheckSearchParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer page;

    private Integer rows;
}
