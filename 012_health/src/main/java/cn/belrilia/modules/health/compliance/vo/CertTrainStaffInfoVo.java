/*
 * Display row of five string values (cert type, name, staff type, expire and data type), with
 * chained setters.
 */
package cn.belrilia.modules.health.compliance.vo;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CertTrainStaffInfoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String certType;
    private String name;
    private String staffType;
    private String expire;
    private String dataType;
}
