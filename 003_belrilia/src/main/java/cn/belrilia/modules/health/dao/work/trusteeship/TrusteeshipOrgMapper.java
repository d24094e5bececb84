package cn.belrilia.modules.health.dao.work.trusteeship;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipOrg;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipCompanyVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 督导企业mapper
 */
public interface TrusteeshipOrgMapper extends HSEMapper<TrusteeshipOrg> {

	/**
	 * companyName and orgName are bound by these names. getLastCompanyList below takes the same
	 * pair.
	 */
	List<TrusteeshipCompanyVo> getCompanyList(@Param("companyName") String companyName, @Param("orgName") String orgName);


	List<TrusteeshipCompanyVo> getLastCompanyList(@Param("companyName") String companyName, @Param("orgName") String orgName);
	
	/**
	 * level is a Byte here, like the Byte areaLevel used in TrusteeshipInfoMapper.
	 */
	List<Long> selectCidsByAreaId(@Param("areaId") Long areaId, @Param("level") Byte level);

}
