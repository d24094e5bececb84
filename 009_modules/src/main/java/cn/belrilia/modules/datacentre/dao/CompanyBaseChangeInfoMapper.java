/*
 * Gives the CompanyBaseChangeInfo entity the methods ZYJMapper declares, adding no statements of
 * its own.
 */
package cn.belrilia.modules.datacentre.dao;

import cn.belrilia.modules.datacentre.model.supervise.CompanyBaseChangeInfo;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

public interface CompanyBaseChangeInfoMapper extends ZYJMapper<CompanyBaseChangeInfo> {

}
