package cn.belrilia.modules.health.newcompliance.model;

import cn.belrilia.modules.health.newcompliance.enums.NewSourceEnum;

import java.io.Serializable;

import lombok.Data;

@Data
public class NewComplianceCompanyRecordParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long cid;
    private Long complianceId;
    private String recordKeys;
    private Long itemcodeId;
    private NewSourceEnum source;
}
