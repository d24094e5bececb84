package cn.belrilia.modules.platform.healthcheck.service;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.healthcheck.entity.HealthCorp;
import cn.belrilia.modules.platform.healthcheck.model.HealthCorpModel;

import java.util.List;

/**
 * 健康单位
 */
public interface IHealthCorpService extends IBaseService<HealthCorp> {

    //根据企业ID，查询所有HealthCorp，返回id
    public String getCompanysByCid(Long cid);

    //根据企业cid，找到所有单位
    public List<HealthCorp> getHealthCorpListByCid(Long cid);

    //根据关键字搜索单位
    public List<HealthCorpModel> getHealthCorpModelList(Long cid, String key);
}
