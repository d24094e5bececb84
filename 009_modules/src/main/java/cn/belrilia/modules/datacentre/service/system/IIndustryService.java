package cn.belrilia.modules.datacentre.service.system;

import cn.belrilia.modules.datacentre.entity.system.Industry;
import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import java.util.List;

/**
 * Industry tree service. Codes may repeat across the tree, so prefer subCode-based lookups over
 * getIndustryByCode.
 */
public interface IIndustryService extends IBaseService<Industry> {


    /**
     * Filters by a condition model; the String overload below takes quoted, comma-separated levels
     * such as "'1','6','7'" instead.
     */
    List<IndustryModel> getIndustryList(IndustryModel industryModel);

    /**
     * 获取一级行业列表
     *
     * @return
     */
    List<IndustryModel> getIndustryList4(String keyword);

    /**
     * @param levels 示例："'1','6','7'"
     * @return
     */
    List<IndustryModel> getIndustryList(String levels, String name);

    /**
     * 根据参数IDs查询
     *
     * @param ids
     * @return
     */
    List<IndustryModel> getIndustryModelByIds(String ids);

    /**
     * 根据名称查询行业信息
     *
     * @param name
     * @return
     */
    IndustryModel getIndustryModelByName(String name);
    /**
     * 根据父ID获取行业列表
     *
     * @param parentId
     * @return
     */
    List<IndustryModel> getIndustryListByPid(Long parentId);

    /**
     * 根据父编码获取子行业列表
     *
     * @param pcode
     * @return
     */
    List<IndustryModel> getIndustryListByPcode(String pcode);


    /**
     * 根据Code获取对象,注意：Code在全树内不一定是唯一的，此方法已经弃用，请使用getIndustryBySubCode()
     *
     * @param code
     * @return
     */
    @Deprecated
    IndustryModel getIndustryByCode(String code);

    /**
     * 根据自身Code获取对象
     *
     * @param subCode
     * @return
     */
    IndustryModel getIndustryBySubCode(String subCode);

    /**
     * 根据子Code获取父行业
     *
     * @param subCode
     * @return
     */
    IndustryModel getParentIndustry(String subCode);

    /**
     * These take the same subCode key as sortIndustry, whose offset moves an industry by +1 or -1.
     */
    IndustryModel getLastIndustry(String subCode);
    IndustryModel getNextIndustry(String subCode);
    /**
     * 行业排序
     *
     * @param subCode
     * @param offset   ++1 --1
     * @param userId
     */
    void sortIndustry(String subCode, Integer offset, Long userId);

    /**
     * 判断是否存在 Code是否存在，唯一
     *
     * @param code
     * @return
     */
    boolean hasIndustryCode(String code);

    /**
     * 添加行业
     *
     * @param paramModel
     */
    void addIndustry(IndustryModel paramModel, Long userId);


    /**
     * 更新行业
     *
     * @param paramModel
     */
    void saveIndustry(IndustryModel paramModel, Long userId);

    /**
     * 删除行业和子行业
     *
     * @param id
     */
    void delIndustry(Long id, Long userId);

    /**
     * 批量导入
     * @param industryList
     */
    void importIndustryList(List<IndustryModel> industryList);

    /**
     * 根据父ID获取行业列表
     *
     * @param parentId
     * @return
     */
    List<IndustryModel> getIndustryChildList(Long parentId, String keyword);
}
