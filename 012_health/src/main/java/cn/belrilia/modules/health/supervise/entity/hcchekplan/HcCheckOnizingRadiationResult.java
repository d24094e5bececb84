package cn.belrilia.modules.health.supervise.entity.hcchekplan;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "hc_check_onizing_radiation_result")
public class HcCheckOnizingRadiationResult implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private String checkPointLocation;
    private String checkResult1;
    private String checkResult2;
    private String result;
    private Long cid;
    private Long hcId;
    private String rowFlag;
    private Long createBy;
    private Long updateBy;
    private Boolean isValid;
}
