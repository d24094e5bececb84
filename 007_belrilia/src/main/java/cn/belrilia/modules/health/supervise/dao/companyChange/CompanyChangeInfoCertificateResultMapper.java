package cn.belrilia.modules.health.supervise.dao.companyChange;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoCertificateResult;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyChangeInfoCertificateResultVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyChangeInfoCertificateResultMapper extends HSEMapper<CompanyChangeInfoCertificateResult> {

	List<CompanyChangeInfoCertificateResultVo> getCertificateResult(@Param("changeId") Long changeId, @Param("fileId") Long fileId, @Param("exist") Integer exist);
}
