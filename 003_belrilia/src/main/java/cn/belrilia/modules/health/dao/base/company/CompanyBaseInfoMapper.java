package cn.belrilia.modules.health.dao.base.company;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.entity.base.company.CompanyBaseInfo;

import java.util.List;

/**
 * mapper
 */
public interface CompanyBaseInfoMapper extends HSEMapper<CompanyBaseInfo> {

    void insertBatch(List<CompanySuperviseModel> models);

    void clearAll();
}
