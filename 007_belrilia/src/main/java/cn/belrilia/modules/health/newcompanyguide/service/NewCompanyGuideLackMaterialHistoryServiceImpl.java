package cn.belrilia.modules.health.newcompanyguide.service;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.newcompanyguide.dao.NewCompanyGuideLackMaterialHistoryMapper;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideLackMaterialHistory;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * <p>
 * 缺项表历史 服务实现类
 * </p>
 */
@DubboService
@AllArgsConstructor
public class NewCompanyGuideLackMaterialHistoryServiceImpl extends BaseServiceImpl<NewCompanyGuideLackMaterialHistoryMapper, NewCompanyGuideLackMaterialHistory> implements INewCompanyGuideLackMaterialHistoryService {

}
