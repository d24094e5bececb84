/*
 * Certificate counts by state; each starts at zero, so an unfilled count reads 0 rather than null.
 */
package cn.belrilia.modules.health.vo.summary;

import java.io.Serializable;

import lombok.Data;

@Data
public class CertificateNumSummVo implements Serializable {
    private Integer totalNum = 0;
    private Integer effectiveNum = 0;
    private Integer overdueNum = 0;
    private Integer reviewNum = 0;

    private static final long serialVersionUID = 1L;
}
