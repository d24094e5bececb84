package cn.belrilia.modules.health.supervise.entity.hcchekplan;

import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "hc_check_third_stat")
public class HcCheckThirdStat implements Serializable {

    private static final long serialVersionUID = 1L;

    private String harmType;
    private String harmTypeName;
    private Integer staffCount;
    private String industryImportantType;
    private String industryImportantTypeName;
    private String scale;
    private String scaleName;
    private String lastCheckTime;
    private Long cid;
    private String scale1;
    private String scale2;
    private String scale3;
    private String scale4;
    private String scale5;
    private String scale6;
    private Integer scaleTotal;
}
