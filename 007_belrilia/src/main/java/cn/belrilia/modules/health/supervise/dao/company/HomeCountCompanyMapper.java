package cn.belrilia.modules.health.supervise.dao.company;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.health.supervise.vo.company.SuperviseHomeCompanyVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper over Company rows. The key-work query reads its search model under the name "param", so
 * its statement refers to the model's fields as param.field.
 */
public interface HomeCountCompanyMapper extends HSEMapper<Company> {
    /**
     * 获取重点关注企业信息
     * @param searchParam
     * @return
     */
    List<SuperviseHomeCompanyVo> getKeyWorkCompList(@Param("param") CompanySuperviseSearchModel searchParam);
}
