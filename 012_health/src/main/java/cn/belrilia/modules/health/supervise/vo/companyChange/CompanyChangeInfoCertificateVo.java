package cn.belrilia.modules.health.supervise.vo.companyChange;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * @className CompanyChangeInfoCertificateVo
 */
@Data
@Accessors(chain = true)
@NoArgsConstructor
public class CompanyChangeInfoCertificateVo implements Serializable {

    /** 更新日期 */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date updateTime;

    /** 证明文件id */
    private Long certificateId;
    /**  文件id */
    private Long fileId;

    /** 文件名称 */
    private String fileName;

    /** sealId */
    private Long sealId;

    /** 印章url */
    private String sealUrl;

    /** 分类 1:监督员  2:辖区 */
    private Integer identify;




}
