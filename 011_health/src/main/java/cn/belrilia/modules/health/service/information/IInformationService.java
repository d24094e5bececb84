/*
 * Extends the generic Information service with paging and id listing driven by the same
 * InformationQueryParam, so a caller can fetch one page or every matching id.
 */
package cn.belrilia.modules.health.service.information;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.information.Information;
import cn.belrilia.modules.health.pojo.information.InformationQueryParam;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IInformationService extends IBaseService<Information> {

    PageInfo<Information> page(InformationQueryParam queryParam);

    List<Long> getQueryAllIds(InformationQueryParam queryParam);

    void remove(String typeName, Long resourceId);

    void addClickNum(Long id,int clickNum);

    Information getByTextId(Long textId);
}
