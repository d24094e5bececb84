package cn.belrilia.modules.health.supervise.dao.company;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.entity.Company;

import java.util.List;

/**
 * 单位
 *
 */
public interface CompanyMapper extends HSEMapper<Company> {

    /**
     * 查询所有ID
     *
     * @return List<Long>
     */
    List<Long> selectAllId();

}
