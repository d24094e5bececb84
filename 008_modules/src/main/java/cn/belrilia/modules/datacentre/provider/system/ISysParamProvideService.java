package cn.belrilia.modules.datacentre.provider.system;

import cn.belrilia.modules.datacentre.enums.SysParamGroupEnum;
import cn.belrilia.modules.datacentre.model.system.IndustrialClassification;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;

import java.util.List;
import java.util.Map;

/**
 * @描述：平台公共字典
 */
public interface ISysParamProvideService {


    /**
     * 根据主键ID查询
     */
    SysParamModel getById(Long id);

    /**
     * 根据主键ID批量查询
     */
    List<SysParamModel> getListByIds(String ids);

    /**
     * 查询排查下拉列表
     *
     * @param paramGroup
     * @return
     */
    List<SysParamModel> getSysParamList(String paramGroup);

    /**
     * 查询全部子集
     *
     * @param paramGroup
     * @return
     */
    List<SysParamModel> getSysParamListByChildren(String paramGroup);

    /**
     * 查询全部子集(模糊查询)
     *
     * @param search
     * @return
     */
    List<SysParamModel> getSysParamListByChildrenSearch(String paramGroup, String search);

    /**
     * 根据编号获取名称拼接
     *
     * @param id
     * @return
     */
    String getNames(Long id);

    /**
     * 查询排查列表
     *
     * @param parentId
     * @return
     */
    List<SysParamModel> getListByPid(Long parentId);

    /**
     * The group is a SysParamGroupEnum, so only groups defined in that enum can be passed.
     */
    SysParamModel getSysParamByName(String paramValue, Long cid, SysParamGroupEnum group);

    /**
     * Variant of getSysParamByName with an extra String paramCode alongside the enum.
     */
    SysParamModel getSysParamByNameGroupCode(String paramValue, Long cid, SysParamGroupEnum group, String paramCode);

    /**
     * Takes no arguments and returns every entry in one Map with Long keys; getById does a single
     * lookup.
     */
    Map<Long, SysParamModel> getParamMap();

    List<IndustrialClassification> getIndustrialClassification();
}
