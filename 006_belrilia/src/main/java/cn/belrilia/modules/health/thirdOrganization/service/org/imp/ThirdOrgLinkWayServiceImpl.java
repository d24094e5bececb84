/*
 * Manages an organization's contact records (link ways) for each administrative area. saveLinkWay
 * allows one record per area and organization when inserting. getLinkWayByAreaIdAndOrgId falls
 * back up the area tree through AreaService when an area has no record of its own.
 * updateOrgIdByNotRealOrgId moves records from one organization id to another. Transactions are
 * read-only by default, and the writing methods override that. Paged reads use PageHelper, which
 * applies the page setting to the next query run.
 */
package cn.belrilia.modules.health.thirdOrganization.service.org.imp;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.thirdOrganization.dao.org.ThirdOrgLinkWayMapper;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgLinkWay;
import cn.belrilia.modules.health.thirdOrganization.model.sys.SysAreaStandard;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrgLinkWayService;
import cn.belrilia.modules.health.thirdOrganization.service.sys.AreaService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;


import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@DubboService
@Transactional(readOnly = true)
public class ThirdOrgLinkWayServiceImpl extends BaseServiceImpl<ThirdOrgLinkWayMapper, ThirdOrgLinkWay>
        implements IThirdOrgLinkWayService {

    @Autowired
    AreaService areaService;

    public PageInfo<ThirdOrgLinkWay> queryPage(JqGridParam jqGridParam, Long orgId) {
        Example example = new Example(ThirdOrgLinkWay.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("isValid", true)
                .andEqualTo("thirdOrgId", orgId);
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        return new PageInfo<>(getListByExample(example));
    }

    @Transactional(readOnly = false)
    public void saveLinkWay(ThirdOrgLinkWay way) {

        Integer num = dao.getLinkWayNumByAreaIdAndOrgIdWithOutChild(way.getThirdOrgId(), way.getAreaId());
        // The guard applies only to new records (id null). Updates to an existing record skip it,
        // so an area that already holds a record rejects only a second insert.
        if (num != null && num > 0 && way.getId() == null) {
            throw new HealthException("每个区域只能有一个联系方式");
        }


        if (way != null) {
            if (way.getId() != null) {
                // The record's creator id is passed as the operator for both the update and the
                // insert.
                update(way, way.getCreateBy());
            } else {
                add(way, way.getCreateBy(), null);
            }
        }
    }

    public PageInfo<ThirdOrgLinkWay> getLinkWayByAreaIdAndOrgId(JqGridParam jqGridParam, Long areaId, Long orgId) {
        SysAreaStandard area = areaService.get(areaId);
        if (area == null) {
            return new PageInfo<>();
        }
        int linkNum = dao.getLinkWayNumByAreaIdAndOrgId(orgId, areaId, area.getLevel());
        // Level 1 is the top of the tree, so only lower areas with no record fall back to an
        // ancestor.
        if (linkNum <= 0 && area.getLevel() > 1) {
            SysAreaStandard area1 = getLinkArea(area.getParentId(), orgId);
            // Paging starts only after getLinkArea has run, so its lookups and counts are not
            // paged and the page applies to the list query below. For example, a level-3 area with
            // no record whose parent has one lists the parent's records.
            PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
            return new PageInfo<>(dao.getLinkWayByAreaIdAndOrgIdWithOutChild(orgId, area1.getId()));
        }
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        return new PageInfo<>(dao.getLinkWayByAreaIdAndOrgId(orgId, area.getId(), area.getLevel()));
    }

    // Walks up the area tree until an area with its own link way (or the top level) is found
    private SysAreaStandard getLinkArea(Long areaId, Long orgId) {
        SysAreaStandard area = areaService.get(areaId);
        if (area == null) {
            return null;
        }
        int linkNum = dao.getLinkWayNumByAreaIdAndOrgIdWithOutChild(orgId, areaId);
        if (linkNum <= 0 && area.getLevel() > 1) {
            return getLinkArea(area.getParentId(), orgId);
        }
        return area;
    }

    @Override
    @Transactional(readOnly = false)
    public void updateOrgIdByNotRealOrgId(Long orgId, Long notRealOrgId) {
        if (orgId != null && notRealOrgId != null) {
            Example example = new Example(ThirdOrgLinkWay.class);
            example.createCriteria().andEqualTo("thirdOrgId", notRealOrgId);
            ThirdOrgLinkWay tol = new ThirdOrgLinkWay();
            tol.setThirdOrgId(orgId);
            // Only thirdOrgId is set on tol, and the selective update skips null properties, so
            // each matching row changes its organization and keeps its other columns.
            dao.updateByExampleSelective(tol, example);
        }
    }
}
