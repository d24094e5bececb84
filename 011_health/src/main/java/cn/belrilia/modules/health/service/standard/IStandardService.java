package cn.belrilia.modules.health.service.standard;

import cn.belrilia.modules.health.entity.standard.L07LawStandard1List;
import cn.belrilia.modules.health.entity.standard.L07LawStandard2Relation;
import cn.belrilia.modules.health.entity.standard.L07LawStandard3Content;
import cn.belrilia.modules.health.vo.archive.ResultAttributeName;

import java.util.List;

public interface IStandardService {

    /**
     * 通过Title编号检索
     *
     * @param titleNo
     * @return
     */
    List<L07LawStandard1List> searchByTitleNo(String titleNo);

    /**
     * 该标准是否有子级
     *
     * @param standardId  标准主键
     * @return  true有false没有
     */
    Boolean hasStandardRelationSub(Integer standardId);

    /**
     * 根据标准主键和父级查询标准详细列表
     *
     * @param standardId
     * @param pid
     * @return
     */
    List<L07LawStandard3Content> getStandardContentListByStandardIdAndPid(Integer standardId, Integer pid);

    /**
     * 根据标准主键和父级查询标准详细列表
     *
     * @param standardId
     * @param pid
     * @return
     */
    List<L07LawStandard3Content> getStandardContentListByStandardIdAndPidChildren(Integer standardId, Integer pid);

    /**
     * 根据主键获取关联表的数据对象
     *
     * @param id
     * @return
     */
    L07LawStandard2Relation getL07LawStandard2RelationByPrimaryKey(Integer id);

    /**
     * 根据有害因素编码、属性获取限制浓度(职业病危害因素接触限值)值
     * @param paramCode
     * @param attributeName
     * @return
     */
    String getLimitValueByHarmfactorParamCodeAndAttribute(String paramCode, ResultAttributeName attributeName);
}
