/*
 * Reads the certificate check results recorded for one file of one change from
 * company_change_info_certificate_result.
 */
package cn.belrilia.modules.health.supervise.dao.companyChange;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoCertificateResult;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyChangeInfoCertificateResultVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyChangeInfoCertificateResultMapper extends HSEMapper<CompanyChangeInfoCertificateResult> {

	/**
	 * Both changeId and fileId are compared unconditionally, so a null for either one matches no
	 * row. exist narrows the result only when it is non-null. Rows come back in id order.
	 */
	@Select("<script>SELECT r.* FROM company_change_info_certificate_result r WHERE r.change_id = #{changeId} AND r.file_id = #{fileId}<if test='exist != null'> AND r.exist = #{exist}</if> ORDER BY r.id</script>")
	List<CompanyChangeInfoCertificateResultVo> getCertificateResult(@Param("changeId") Long changeId, @Param("fileId") Long fileId, @Param("exist") Integer exist);
}
