/*
 * Looks up rows of an administrative area table arranged as a four-level tree, where level 1 rows
 * have parent 0 and each deeper row hangs off its parent's id. The list methods build a probe
 * entity with a level and a parent and pass it to commonQuerySysArea, which adds the valid flag
 * and sorts by the orderBy property. The name lookups either split a path such as A>B>C into
 * per-level name fields, or match a fuzzy name against the caller's own city or province. getById
 * is overridden so that the national id from Constants returns a built-in level 0 record instead
 * of a table row, and getFullName and getAreaByNameTwo both go through that override.
 */
package cn.belrilia.modules.health.supervise.service.sys.impl;

import cn.belrilia.common.framework.Constants;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.sys.SysAreaMapper;
import cn.belrilia.modules.health.supervise.entity.sys.SysArea;
import cn.belrilia.modules.health.supervise.model.regcollect.CompanyGovernQuery;
import cn.belrilia.modules.health.supervise.service.sys.ISuperviseSysAreaService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service("superviseSysAreaServiceImpl")
@DubboService
@Transactional(readOnly = true)
public class SysAreaServiceImpl extends BaseServiceImpl<SysAreaMapper, SysArea> implements ISuperviseSysAreaService {

    @Autowired
    SysAreaMapper sysAreaMapper;

    /**
     * Provinces are level 1 rows whose parent id is 0, which is the same root value
     * getChildByParentId uses when no parent is given.
     */
    public List<SysArea> listProvince() {
        SysArea criObj = new SysArea();
        criObj.setLevel((byte) 1);
        criObj.setParentId(0L);
        return commonQuerySysArea(criObj);
    }

    /**
     * Cities are the level 2 children of the province id; a null id throws a checked Exception
     * instead of listing every city. listArea and listStreet follow the same pattern for levels 3
     * and 4.
     */
    public List<SysArea> listCity(Long provinceId) throws Exception {
        if (provinceId == null) {
            throw new Exception("请传入省份的编号");
        }

        SysArea criObj = new SysArea();
        criObj.setLevel((byte) 2);
        criObj.setParentId(provinceId);

        return commonQuerySysArea(criObj);
    }

    public List<SysArea> listArea(Long cityId) throws Exception {
        if (cityId == null) {
            throw new Exception("请传入市的编号");
        }

        SysArea criObj = new SysArea();
        criObj.setLevel((byte) 3);
        criObj.setParentId(cityId);

        return commonQuerySysArea(criObj);
    }

    public List<SysArea> listStreet(Long areaId) throws Exception {
        if (areaId == null) {
            throw new Exception("请传入区域的编号");
        }

        SysArea criObj = new SysArea();
        criObj.setLevel((byte) 4);
        criObj.setParentId(areaId);

        return commonQuerySysArea(criObj);
    }

    /**
     * Every non-null field of the probe becomes an equality condition through andEqualTo(Object),
     * so the filter is whatever the caller set on the entity.
     */
    public List<SysArea> commonQuerySysArea(SysArea queryObj) {

        Example example = new Example(SysArea.class);
        Example.Criteria cri = example.createCriteria();
        // The valid flag is set on the caller's own probe before the conditions are built, so
        // invalid rows are always excluded.
        queryObj.setIsValid(true);

        cri.andEqualTo(queryObj);
        example.orderBy("orderBy");
        return sysAreaMapper.selectByExample(example);
    }



    /**
     * Appends the province name, then each non-blank city, area and street name with separation
     * placed before it. With separation "/", a street row gives "P/C/A/S" and a city row gives
     * "P/C"; a null id or a missing row gives "".
     */
    public  String getFullName(Long areaId, String separation){
        if(areaId == null)
            return "";

        SysArea area = this.getById(areaId);
        if (area != null){
            StringBuffer areaName = new StringBuffer();

            areaName.append(area.getProvinceName());
            if (StringUtils.isNotBlank(area.getCityName())){
                areaName.append(separation+area.getCityName());
            }
            if (StringUtils.isNotBlank(area.getAreaName())){
                areaName.append(separation+area.getAreaName());
            }
            if (StringUtils.isNotBlank(area.getStreetName())){
                areaName.append(separation+area.getStreetName());
            }

            return areaName.toString();
        }
        return "";
    }

    public Long getAreaIdByName(String areaName) {
        SysArea area = getAreaByName(areaName);
        return area == null ? null : area.getId();
    }

    /**
     * Full-width and double angle separators are first turned into '>'. StringUtils.split drops
     * empty pieces, so "P>>C" yields two segments. The segment count decides how many name fields
     * are filled and also becomes the level, so "P > C" looks for a level 2 row with province P
     * and city C. Blank input or no match returns null; otherwise the first row is returned.
     */
    public SysArea getAreaByName(String areaName) {
        if (StringUtils.isNotBlank(areaName)) {
            areaName = StringUtils.replace(areaName, "》", ">");
            areaName = StringUtils.replace(areaName, "＞", ">");
            String[] areaArr = StringUtils.split(areaName, ">");
            if (areaArr == null || areaArr.length == 0) return null;
            int leng = areaArr.length;
            SysArea criObj = new SysArea();
            if (leng == 1) {
                criObj.setProvinceName(areaArr[0].trim());
            }

            if (leng == 2) {
                criObj.setProvinceName(areaArr[0].trim());
                criObj.setCityName(areaArr[1].trim());
            }
            if (leng == 3) {
                criObj.setProvinceName(areaArr[0].trim());
                criObj.setCityName(areaArr[1].trim());
                criObj.setAreaName(areaArr[2].trim());
            }
            if (leng == 4) {
                criObj.setProvinceName(areaArr[0].trim());
                criObj.setCityName(areaArr[1].trim());
                criObj.setAreaName(areaArr[2].trim());
                criObj.setStreetName(areaArr[3].trim());
            }
            criObj.setIsValid(true);
            criObj.setLevel((byte) leng);
            // select treats the non-null fields as equality conditions, so name fields below the
            // given depth are not constrained.
            List<SysArea> areaList = sysAreaMapper.select(criObj);
            if (areaList != null && !areaList.isEmpty()) {
                return areaList.get(0);
            }
        }
        return null;
    }

    /**
     * Finds the name match that lies in the caller's region. Among the rows from
     * selectByAreaNameTwo, it takes the first whose city id equals the user area's city id; for a
     * row with no city id, it compares the province id instead. It returns null if the name is
     * blank, the user area is not found, or nothing matches.
     */
    public SysArea getAreaByNameTwo(CompanyGovernQuery queryParam) {
        // 1、根据模糊传过来的区域名称
        // 2、在获取登录人的用户信息
        // 3、过滤数据
        SysArea criObj2 = null;
        if (StringUtils.isNotBlank(queryParam.getAreaName())) {
            SysArea criObj = new SysArea();
            criObj.setName(queryParam.getAreaName());
            List<SysArea> areaList = sysAreaMapper.selectByAreaNameTwo(criObj);
            SysArea queryParamArea=getById(queryParam.getUserAreaId());
			if (areaList.size() > 0 && queryParamArea != null) {
				for (SysArea area : areaList) {
					if(area.getCityId() != null) {
						if(area.getCityId().equals(queryParamArea.getCityId())) {
							criObj2= area;
							break;
						}
					}else {
						if(area.getProvinceId()!=null&&area.getProvinceId().equals(queryParamArea.getProvinceId())) {
							criObj2= area;
							break;
						}
					}
				}
			}
        }
        return criObj2;

    }
    
    /**
     * A null parent means the root, parent id 0; only valid children are returned, with no
     * ordering.
     */
    public List<SysArea> getChildByParentId(Long parentId){
       	if(parentId==null){
    		parentId = 0l;
		};
    	SysArea area = new SysArea();
		area.setIsValid(true);
	    area.setParentId(parentId);
		return dao.select(area);
    }
    public List<SysArea> getChildByParentId(Long parentId,String name){
       	if(parentId==null){
    		parentId = 0l;
		};
		// A non-blank name clears the parent filter, so the name search in the mapper's listArea
		// is not limited to one parent.
		if(StringUtils.isNotBlank(name)){
			parentId=null;
		}
    	SysArea area = new SysArea();
		area.setIsValid(true);
	    area.setParentId(parentId);
	    area.setName(name);
		return dao.listArea(area);
    }
	public int countParentId(Long parentId) {
		// A null parent counts the children of the root, parent 0.
		if(parentId == null){	parentId = 0L; 	}	
		return dao.countParentId(parentId);
	}

	/**
	 * The national id never reaches the database. Each call builds a new level 0 record whose
	 * parent is -1, one step above the level 1 rows whose parent is 0.
	 */
	@Override
    public SysArea getById(Long id) {
    	if(Constants.NATIONAL_LEVEL_ID.equals(id)){
    		SysArea area  =new SysArea();
        	area.setId(Constants.NATIONAL_LEVEL_ID);
        	area.setLevel((byte)0);
    		area.setIsValid(true);
    		area.setName("中华人民共和国");
    		area.setParentId(-1L);
    		area.setShortName("中国");
    		return area;
    	}
        return super.getById(id);
    }
    
    public List<SysArea> containAuthArea(SysArea sarea) {
    	return dao.containAuthArea(sarea);
    }

	/**
	 * Finds a valid row with this name under areaId. levle chooses which ancestor column
	 * (province, city, area or street id) areaId is matched against, and any other level adds no
	 * ancestor filter. The first row in orderBy order is returned, or null.
	 */
	public SysArea getAreaByName(Long areaId,Byte levle,String name) {
		if(name == null){
			return null;
		}
		SysArea criObj = new SysArea();
		if(levle.byteValue()==1){
			criObj.setProvinceId(areaId);
		}else if(levle.byteValue() == 2){
			criObj.setCityId(areaId);
		}else if(levle.byteValue() == 3){
			criObj.setAreaId(areaId);
		}else if(levle.byteValue() == 4){
			criObj.setStreetId(areaId);
		}
		criObj.setName(name);
		
		List<SysArea> list = commonQuerySysArea(criObj);
		if(list != null && list.size()>0){
			return list.get(0);
		}
		
		return null;
	}

	/**
	 * Lists the valid rows at resLevel under areaId, with areaLevel choosing the ancestor column
	 * as in getAreaByName. For example, a city id with areaLevel 2 and resLevel 3 lists the level
	 * 3 rows of that city.
	 */
	public List<SysArea> getListByLevel(Long areaId,Byte resLevel,Byte areaLevel) {
		SysArea criObj = new SysArea();
		criObj.setLevel(resLevel);
		if(areaLevel.byteValue()==1){
			criObj.setProvinceId(areaId);
		}else if(areaLevel.byteValue() == 2){
			criObj.setCityId(areaId);
		}else if(areaLevel.byteValue() == 3){
			criObj.setAreaId(areaId);
		}else if(areaLevel.byteValue() == 4){
			criObj.setStreetId(areaId);
		}
		
		return commonQuerySysArea(criObj);
	}

    public List<SysArea> getStreetListByCoordinate(Long provinceId, String blng, String elng, String blat, String elat) {
        return dao.getStreetListByCoordinate(provinceId,blng,elng,blat,elat);
    }

    public List<SysArea> getDistrictListByCoordinate(String blng, String elng, String blat, String elat) {
        return dao.getDistrictListByCoordinate(blng,elng,blat,elat);
    }

    /**
     * Returns the first row of the mapper's name query, or null when the input is null or empty or
     * no rows come back.
     */
    public SysArea queryByName(String areaName){
        if(areaName == null || areaName.isEmpty())
            return null;
        List<SysArea> sysAreas=dao.queryByName(areaName);
        if(sysAreas.size() > 0 ){
            return sysAreas.get(0);
        }
        return null;
    }
    
    public SysArea getParentAreaById(Long childAreaId) {
    	return dao.getParentAreaById(childAreaId);
    }

    public String getBxLoginCode(Long loginUserAreaId,Byte loginAreaLevle) {
    	return dao.getBxLoginCode(loginUserAreaId,loginAreaLevle);
    }
}
