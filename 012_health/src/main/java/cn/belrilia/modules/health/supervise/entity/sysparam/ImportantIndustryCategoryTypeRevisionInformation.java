package cn.belrilia.modules.health.supervise.entity.sysparam;

import java.io.Serializable;

import lombok.Data;

@Data
public class ImportantIndustryCategoryTypeRevisionInformation implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long iId;
    private Boolean isValid;
}
