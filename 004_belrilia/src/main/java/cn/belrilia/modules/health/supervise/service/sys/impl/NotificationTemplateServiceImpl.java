/*
 * Pages the notification template list for a grid. PageHelper limits the next query to the
 * requested page, and the valid templates are read ordered by status. Each template with an
 * updater gets that user's full name filled in, and then the page is wrapped with its paging
 * totals.
 */
package cn.belrilia.modules.health.supervise.service.sys.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.sys.NotificationTemplateMapper;
import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.entity.sys.NotificationTemplate;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;
import cn.belrilia.modules.health.supervise.service.sys.INotificationTemplateService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 站内信模板 Service.
 *
 */
@Service
@DubboService
@Transactional(readOnly = true)
public class NotificationTemplateServiceImpl extends BaseServiceImpl<NotificationTemplateMapper, NotificationTemplate> implements
        INotificationTemplateService {

    @Autowired
    NotificationTemplateMapper notificationTemplateMapper;
    @Autowired
    IOrganizationUserService organizationUserService;

    public PageInfo<NotificationTemplate> getListByGridParam(JqGridParam gparam, Boolean isZhuji) {
        // startPage applies only to the next query on this thread, so it must stay directly before
        // getListByExample. The per-template user lookups below are not paged.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        Example example = new Example(NotificationTemplate.class);
        // isZhuji is unboxed here, so a null value throws NullPointerException. When it is false,
        // only templates whose type equals 2 are listed.
        if (isZhuji) {
            example.createCriteria().andEqualTo("isValid", true);
        } else {
            example.createCriteria().andEqualTo("isValid", true)
                    .andEqualTo("type", 2);
        }

        example.setOrderByClause("status asc");
        List<NotificationTemplate> list = this.getListByExample(example);
        // This makes one user lookup per template on the current page that has an updater.
        for (NotificationTemplate temp : list) {
            if (temp.getUpdateBy() != null) {
                OrganizationUser user = organizationUserService.getById(temp.getUpdateBy());
                temp.setUpdator(user.getFullName());
            }
        }
        return new PageInfo<>(list);
    }


}
