/*
 * Transactional service contract for NotificationTemplate records, adding one paged jqGrid query
 * whose Boolean flag chooses whether template content is parsed.
 */
package cn.belrilia.modules.health.supervise.service.sys;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.sys.NotificationTemplate;

import com.github.pagehelper.PageInfo;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface INotificationTemplateService extends IBaseService<NotificationTemplate>{

    PageInfo<NotificationTemplate> getListByGridParam(JqGridParam param, Boolean parseContent);
}
