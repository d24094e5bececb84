/*
 * Answers read-only queries for report contact rows that belong to one company id and whose
 * isValid equals Global.TRUE. The grid method pages the query through PageHelper. The plain list
 * method returns every matching row. The mobile method can also narrow the rows by a keyword
 * matched against the person's name or company. Each method returns an empty result without
 * querying when the company id is null.
 */
package cn.belrilia.modules.health.service.work.impl.eme;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.eme.EmeReportContactMapper;
import cn.belrilia.modules.health.entity.work.eme.EmeReportContact;
import cn.belrilia.modules.health.service.work.eme.IEmeReportContactService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * emeReportContactService接口实现类
 */
@DubboService
@Transactional(readOnly = true)
public class EmeReportContactServiceImpl extends BaseServiceImpl<EmeReportContactMapper, EmeReportContact>
        implements IEmeReportContactService {

    @Autowired
    EmeReportContactMapper emeReportContactMapper;

    @Override
    public PageInfo<EmeReportContact> getEmeReportContactListByGridParam(JqGridParam gparam) {
        // A null company id gives an empty PageInfo before startPage is called, so no paging
        // request is left pending for a later query.
        if (gparam.getCid() == null) {
            return new PageInfo<EmeReportContact>();
        }

        Example example = new Example(EmeReportContact.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("cid", gparam.getCid()).andEqualTo("isValid", Global.TRUE);

        // PageHelper applies the page to the next query run on this thread, so this call must stay
        // directly before getListByExample.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        return new PageInfo<EmeReportContact>(getListByExample(example));
    }

    /**
     * 获取26能力不足请求协作报备列表
     */
    @Override
    public List<EmeReportContact> getEmeReportContactList(Long cid) {

        if (cid == null) {
            return new ArrayList<EmeReportContact>();
        }

        Example example = new Example(EmeReportContact.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("cid", cid).andEqualTo("isValid", Global.TRUE);

        return getListByExample(example);
    }

    public List<EmeReportContact> getMobileList(Long cid, String keyword) {

        if (cid == null) {
            return new ArrayList<EmeReportContact>();
        }

        Example example = new Example(EmeReportContact.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("cid", cid).andEqualTo("isValid", Global.TRUE);

        // Builds (cid, valid, person_name like) OR (cid, valid, person_company like), and each
        // branch repeats the company and isValid tests so the OR cannot pull in other companies'
        // rows. For example, the keyword "li" becomes "%li%" in both branches. andCondition takes
        // raw column names, not entity properties.
        if (StringUtils.isNotEmpty(keyword)) {
            String likeKeyword = "%" + keyword + "%";
            c.andCondition("person_name like", likeKeyword);

            Example.Criteria c2 = example.createCriteria();
            c2.andEqualTo("cid", cid).andEqualTo("isValid", Global.TRUE);
            c2.andCondition("person_company like", likeKeyword);
            example.or(c2);
        }

        return getListByExample(example);
    }

}
