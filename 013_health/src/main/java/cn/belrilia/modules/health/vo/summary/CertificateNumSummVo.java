package cn.belrilia.modules.health.vo.summary;

import java.io.Serializable;

import lombok.Data;

@Data
public class CertificateNumSummVo implements Serializable {
    private Integer totalNum;
    private Integer effectiveNum;
    private Integer overdueNum;
    private Integer reviewNum;

    private static final long serialVersionUID = 1L;
}
