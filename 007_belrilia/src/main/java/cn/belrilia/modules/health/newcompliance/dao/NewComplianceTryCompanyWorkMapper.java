package cn.belrilia.modules.health.newcompliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceTryCompanyWork;

import java.util.List;

/**
 * Mapper for pilot-company work rows.
 */
public interface NewComplianceTryCompanyWorkMapper extends HSEMapper<NewComplianceTryCompanyWork> {

     /**
      * @Description 查找是试点企业上级菜单
      * @Param NewComplianceTryCompanyWork
      * @return NewComplianceTryCompanyWork
      **/
      List<NewComplianceTryCompanyWork> getTryCompanyRefInfo(NewComplianceTryCompanyWork selected);

}
