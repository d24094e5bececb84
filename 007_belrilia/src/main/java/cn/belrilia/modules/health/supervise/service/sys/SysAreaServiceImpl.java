/*
 * Serves a four-level region tree (province, city, area, street) from SysArea rows. Each list
 * method fills a probe entity with a level and a parent id, then passes it to commonQuerySysArea.
 * That method turns the probe's non-null fields, plus isValid=true, into an equality query ordered
 * by the orderBy column. getFullName joins the name columns of a single row, and getAreaByName
 * finds a row by name under a parent.
 */
package cn.belrilia.modules.health.supervise.service.sys;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.entity.sys.SysArea;
import cn.belrilia.modules.health.supervise.dao.sys.SysAreaMapper2;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 行政区域Service
 */

@DubboService
@Transactional(readOnly = true)
public class SysAreaServiceImpl extends BaseServiceImpl<SysAreaMapper2, SysArea> implements ISysAreaService {

    /**
     * Same mapper type the base class is parameterized with; used directly for the Example query.
     */
    @Autowired
    SysAreaMapper2 sysAreaMapper;

    /**
     * 获取省列表
     */
    @Override
    public List<SysArea> listProvince() {
        SysArea criObj = new SysArea();
        // Provinces are level 1 rows whose parent id is 0; every lower level links to its parent
        // through parentId.
        criObj.setLevel((byte) 1);
        criObj.setParentId(0L);
        // 查询
        return commonQuerySysArea(criObj);
    }

    /**
     * 根据省的ParentId获取城市列表
     */
    @Override
    public List<SysArea> listCity(Long provinceId) throws Exception {
        if (provinceId == null) {
            // A missing parent id is rejected before querying, because a null parentId would add
            // no parent condition and return every level 2 row.
            throw new Exception("请传入省份的编号");
        }
        SysArea criObj = new SysArea();
        criObj.setLevel((byte) 2);
        criObj.setParentId(provinceId);
        // 查询
        return commonQuerySysArea(criObj);
    }

    /**
     * 根据市的ParentId获取区域的列表
     */
    @Override
    public List<SysArea> listArea(Long cityId) throws Exception {
        if (cityId == null) {
            throw new Exception("请传入市的编号");
        }
        SysArea criObj = new SysArea();
        criObj.setLevel((byte) 3);
        criObj.setParentId(cityId);
        // 查询
        return commonQuerySysArea(criObj);
    }

    /**
     * 根据县的ParentId获取街道的列表
     */
    @Override
    public List<SysArea> listStreet(Long areaId) throws Exception {
        if (areaId == null) {
            throw new Exception("请传入区域的编号");
        }
        SysArea criObj = new SysArea();
        criObj.setLevel((byte) 4);
        criObj.setParentId(areaId);
        // 查询
        return commonQuerySysArea(criObj);
    }

    /**
     * 通用的查询方法
     */
    public List<SysArea> commonQuerySysArea(SysArea queryObj) {
        // 使用Example
        Example example = new Example(SysArea.class);
        Example.Criteria cri = example.createCriteria();

        // 判断所有属性为不为空，不为空则加入查询条件，封装成Example
        queryObj.setIsValid(true);
        // Adds one equality condition per non-null property of the probe, so fields left unset do
        // not filter.
        cri.andEqualTo(queryObj);

        // 排序
        example.orderBy("orderBy");

        // 查询
        return sysAreaMapper.selectByExample(example);
    }

    /**
     * 根据获取全名(省、市、县、街道)
     *
     * @param areaId：编码，separation:分隔符
     */
    @Override
    public String getFullName(Long areaId, String separation) {
        if (areaId == null) {
            return "";
        }

        // Primary-key lookup through the base service; an unknown id ends at the empty string
        // below.
        SysArea area = getById(areaId);

        if (area != null) {
            // 拼接字段
            StringBuffer areaName = new StringBuffer();
            areaName.append(area.getProvinceName());

            // 有城市名称
            if (StringUtils.isNotBlank(area.getCityName())) {
                // Each present lower level is prefixed with the separator, e.g. with "/" a street
                // row yields province/city/area/street and a city row only province/city.
                areaName.append(separation + area.getCityName());
            }

            // 有区域名称
            if (StringUtils.isNotBlank(area.getAreaName())) {
                areaName.append(separation + area.getAreaName());
            }

            // 有街道名称
            if (StringUtils.isNotBlank(area.getStreetName())) {
                areaName.append(separation + area.getStreetName());
            }
            return areaName.toString();
        }
        return "";
    }

    /**
     * 根据名称获取地区
     */
    @Override
    public SysArea getAreaByName(Long parentId, String name) {
        if (name == null) {
            return null;
        }
        SysArea criObj = new SysArea();
        criObj.setParentId(parentId);
        // Parent id 0 means a province lookup matched on the short name; any other parent matches
        // on the full name. With a null parentId no parent condition applies, so the name is
        // matched across all levels.
        if (parentId != null && parentId.equals(0l)) {
            // 省级按简称查询
            if (name.equals("新疆")) {
                // One province short name is widened to the stored short form before matching.
                name = "新疆维吾尔";
            }
            criObj.setShortName(name);
        } else {
            criObj.setName(name);
        }
        List<SysArea> list = commonQuerySysArea(criObj);
        if (list != null && list.size() > 0) {
            // When several rows match, the first in orderBy order is returned.
            return list.get(0);
        }
        return null;
    }

}
