/*
 * Shows one business-info renewal: the information before and after the change, its source code
 * and when it was created.
 */
package cn.belrilia.modules.health.supervise.vo.companyChange;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class CompanyBusinessRenewDetailVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String beforeInfo;
    private String afterInfo;
    private Integer source;
    private Date createDate;
}
