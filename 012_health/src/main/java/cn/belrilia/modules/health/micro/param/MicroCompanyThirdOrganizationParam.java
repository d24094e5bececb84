package cn.belrilia.modules.health.micro.param;

import java.io.Serializable;

import lombok.Data;

@Data
public class MicroCompanyThirdOrganizationParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Part of the organisation's name; the area is its province, city or county. */
    private String name;
    private String creditCode;
    private Long areaId;
}
