package cn.belrilia.modules.health.supervise.home.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.home.entity.AbnormalCom;
import cn.belrilia.modules.health.supervise.home.entity.AbnormalComOrg;
import cn.belrilia.modules.health.supervise.home.model.QueryParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @description 异常数据机构
 */
public interface AbnormalComOrgMapper extends HSEMapper<AbnormalCom> {

    /**
     * The XML sees the argument only under the name queryParam, so its filters must be written as
     * queryParam.field.
     */
    List<AbnormalComOrg> queryList(@Param("queryParam") QueryParam queryParam);
}
