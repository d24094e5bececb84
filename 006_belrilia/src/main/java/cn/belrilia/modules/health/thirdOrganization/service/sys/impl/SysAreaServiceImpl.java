/*
 * Reads the administrative-area hierarchy, levels 1 to 4, with provinces at parentId 0. Most list
 * queries build a probe SysArea and pass it to commonQuerySysArea. That method adds the validity
 * flag, matches every non-null property and sorts by orderBy. Name lookups go the other way,
 * turning "province>city>area>street" text into a probe. getById is overridden so one constant id
 * yields an in-memory national record instead of a database row. getFullName relies on that
 * override.
 */
package cn.belrilia.modules.health.thirdOrganization.service.sys.impl;

import cn.belrilia.common.framework.Constants;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.thirdOrganization.dao.sys.SysAreaMapper;
import cn.belrilia.modules.health.thirdOrganization.entity.sys.SysArea;
import cn.belrilia.modules.health.thirdOrganization.service.sys.ISysAreaService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 行政区划信息 ServiceImpl
 */
@Service
@DubboService
@Transactional(readOnly = true)
public class SysAreaServiceImpl extends BaseServiceImpl<SysAreaMapper, SysArea> implements ISysAreaService {

    @Override
    public List<SysArea> listProvince() {
        // Level 1 with parent 0 selects the provinces; each list method below pairs one level with
        // a parent id.
        SysArea criObj = new SysArea();
        criObj.setLevel((byte) 1);
        criObj.setParentId(0L);
        return commonQuerySysArea(criObj);
    }

    @Override
    public List<SysArea> listCity(Long provinceId) throws Exception {
        // The city, area and street listings reject a null parent with a checked Exception rather
        // than returning every row of the level.
        if (provinceId == null) {
            throw new Exception("请传入省份的编号");
        }
        SysArea criObj = new SysArea();
        criObj.setLevel((byte) 2);
        criObj.setParentId(provinceId);
        return commonQuerySysArea(criObj);
    }

    @Override
    public List<SysArea> listArea(Long cityId) throws Exception {
        if (cityId == null) {
            throw new Exception("请传入市的编号");
        }
        SysArea criObj = new SysArea();
        criObj.setLevel((byte) 3);
        criObj.setParentId(cityId);
        return commonQuerySysArea(criObj);
    }

    @Override
    public List<SysArea> listStreet(Long areaId) throws Exception {
        if (areaId == null) {
            throw new Exception("请传入区域的编号");
        }
        SysArea criObj = new SysArea();
        criObj.setLevel((byte) 4);
        criObj.setParentId(areaId);
        return commonQuerySysArea(criObj);
    }

    @Override
    public List<SysArea> commonQuerySysArea(SysArea queryObj) {
        Example example = new Example(SysArea.class);
        Example.Criteria cri = example.createCriteria();
        // Sets the flag on the caller's object itself. andEqualTo(Object) turns each non-null
        // property into an equality condition, so null properties put no limit on the query.
        queryObj.setIsValid(true);
        cri.andEqualTo(queryObj);
        example.orderBy("orderBy");
        return dao.selectByExample(example);
    }

    @Override
    public String getFullName(Long areaId, String separation) {
        // A null id or an unknown id both give an empty string.
        if (areaId == null) {
            return "";
        }
        SysArea area = getById(areaId);
        if (area != null) {
            // Province, then each non-blank lower part, each part preceded by the separator: with
            // province P, city C, blank area and street, and "/" as the separator, the result is
            // "P/C".
            StringBuffer areaName = new StringBuffer();
            areaName.append(StringUtils.defaultString(area.getProvinceName()));
            if (StringUtils.isNotBlank(area.getCityName())) {
                areaName.append(separation + area.getCityName());
            }
            if (StringUtils.isNotBlank(area.getAreaName())) {
                areaName.append(separation + area.getAreaName());
            }
            if (StringUtils.isNotBlank(area.getStreetName())) {
                areaName.append(separation + area.getStreetName());
            }
            return areaName.toString();
        } else {
            return "";
        }
    }

    @Override
    public Long getAreaIdByName(String areaName) {
        SysArea area = getAreaByName(areaName);
        return area == null ? null : area.getId();
    }

    @Override
    public SysArea getAreaByName(String areaName) {
        if (StringUtils.isNotBlank(areaName)) {
            // Full-width separators are turned into ">" before splitting, so "P＞C" and "P>C" are
            // read the same way.
            areaName = StringUtils.replace(areaName, "》", ">");
            areaName = StringUtils.replace(areaName, "＞", ">");
            // commons-lang split drops empty tokens, so "P>>C" yields two parts.
            String[] areaArr = StringUtils.split(areaName, ">");
            if (areaArr == null || areaArr.length == 0) {
                return null;
            }
            int leng = areaArr.length;
            // A path with more than four parts cannot match any level, so it returns null.
            if (leng > 4) {
                return null;
            }
            SysArea criObj = new SysArea();
            // Each part count fills the name fields from province downward: two parts set the
            // province and city names, and the area and street fields stay null so they are not
            // matched.
            if (leng == 1) {
                criObj.setProvinceName(areaArr[0]);
            }
            if (leng == 2) {
                criObj.setProvinceName(areaArr[0]);
                criObj.setCityName(areaArr[1]);
            }
            if (leng == 3) {
                criObj.setProvinceName(areaArr[0]);
                criObj.setCityName(areaArr[1]);
                criObj.setAreaName(areaArr[2]);
            }
            if (leng == 4) {
                criObj.setProvinceName(areaArr[0]);
                criObj.setCityName(areaArr[1]);
                criObj.setAreaName(areaArr[2]);
                criObj.setStreetName(areaArr[3]);
            }
            criObj.setIsValid(true);
            // Matches the non-null fields. When several rows match, the first one returned is
            // used.
            List<SysArea> areaList = dao.select(criObj);
            if (areaList != null && !areaList.isEmpty()) {
                return areaList.get(0);
            }
        }
        return null;
    }

    @Override
    public List<SysArea> getChildByParentId(Long parentId) {
        if (parentId == null) {
            // A null parent means the top level.
            parentId = 0L;
        }
        SysArea area = new SysArea();
        area.setIsValid(true);
        area.setParentId(parentId);
        return dao.select(area);
    }

    @Override
    public List<SysArea> getChildByParentId(Long parentId, String name) {
        if (parentId == null) {
            parentId = 0L;
        }
        if (StringUtils.isNotBlank(name)) {
            // A non-blank name clears the parent, so the search covers all levels instead of one
            // parent's children.
            parentId = null;
        }
        SysArea area = new SysArea();
        area.setIsValid(true);
        area.setParentId(parentId);
        area.setName(name);
        return dao.listArea(area);
    }

    @Override
    public int countParentId(Long parentId) {
        if (parentId == null) {
            parentId = 0L;
        }
        return dao.countParentId(parentId);
    }

    @Override
    public SysArea getById(Long id) {
        // The national id never reaches the database. It returns a built record at level 0 with
        // parent -1.
        if (Constants.NATIONAL_LEVEL_ID.equals(id)) {
            SysArea area = new SysArea();
            area.setId(Constants.NATIONAL_LEVEL_ID);
            area.setLevel((byte) 0);
            area.setIsValid(true);
            area.setName("中华人民共和国");
            area.setParentId(-1L);
            area.setShortName("中国");
            return area;
        }
        return super.getById(id);
    }

    @Override
    public List<SysArea> containAuthArea(SysArea sarea) {
        return dao.containAuthArea(sarea);
    }

    /**
     * 获取行政区划信息
     *
     * @param parentId 父级id(0：省，其他根据省或者市)
     * @param name     名称
     * @return
     */
    @Override
    public SysArea getAreaByName(Long parentId, String name) {
        if (name == null) {
            return null;
        }
        SysArea criObj = new SysArea();
        criObj.setParentId(parentId);
        // At the top level the short name is matched, with one input mapped to a longer form
        // first. Below it, or with a null parent, the full name is matched. A null parentId adds
        // no parent condition.
        if (parentId != null && parentId.equals(0L)) {
            if (name.equals("新疆")) {
                name = "新疆维吾尔";
            }
            criObj.setShortName(name);
        } else {
            criObj.setName(name);
        }
        List<SysArea> list = commonQuerySysArea(criObj);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public Long getIdByName(String name) {
        SysArea area = new SysArea();
        area.setIsValid(true);
        area.setName(name);
        // Returns the id of the first valid row with this exact name, or null when none match.
        return dao.select(area).size() == 0 ? null : dao.select(area).get(0).getId();
    }

}
