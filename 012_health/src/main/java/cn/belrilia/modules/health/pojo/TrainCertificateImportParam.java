/*
 * Serializable Lombok holder for one certificate import entry: person and company identifiers,
 * certificate number, dates, attachment URLs and file models.
 */
package cn.belrilia.modules.health.pojo;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TrainCertificateImportParam implements Serializable {
    private String projNo;
    private String realName;
    private String idCard;
    private String companyCode;
    private Integer staffType;
    private String certNo;
    /**
     * These three dates are kept as unparsed strings, so no format is checked here.
     */
    private String certCreateDate;
    private String repeatDate;
    private String validityDate;
    private String[] attachmentUrls;
    private Long cid;
    private List<SysFileModel> fileModelList;
}
