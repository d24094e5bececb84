/*
 * Serializable Lombok data holder that carries one staff record together with its certificate,
 * certificate detail, uploaded certificate file ids, company name, a staff-changed flag and the
 * full work address.
 */
package cn.belrilia.modules.health.supervise.vo.projectTrain;

import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaff;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;

import java.io.Serializable;

import lombok.Data;

/**
 * Generated equals and hashCode cover every field, so they also compare the nested staff and
 * certificate objects.
 */
@Data
public class TrainProjReportStaffVo implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private StaffInfo staffInfo;

    /** 人员】 证书 */
    private CertificateStaff certificateStaff;

    /** 人员】 证书】详情 */
    private CertificateStaffDetail certificateStaffDetail;

    /** 证书编号上传 */
    private Long[] certStaffFileIdArr;

    private String certStaffFileIdsStr;

    /** 公司名称*/
    private String companyName;

    /** 是否修改了员工*/
    private Boolean isUpdateStaff;

    /** 完整的证书工作地址*/
    private String fullWorkAddressDetail;
}
