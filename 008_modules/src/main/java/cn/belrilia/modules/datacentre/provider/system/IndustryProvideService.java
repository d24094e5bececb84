package cn.belrilia.modules.datacentre.provider.system;

import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 行业标签
 */
public interface IndustryProvideService {


    /**
     * Lookup by pid returns an unpaged List, unlike getIndustryList with page arguments.
     */
    List<IndustryModel> getIndustryListByPid(Long parentId);

    /**
     * 后台管理列表查询
     *
     * @param pageNum
     * @param pageSize
     * @param keyword    所属行业分类
     * @return
     */
    PageInfo<IndustryModel> getIndustryList(Integer pageNum, Integer pageSize, String keyword);

    /**
     * Takes only the search String, unlike searchIndustryList, which also takes a type argument.
     */
    List<IndustryModel> searchIndustryList4(String keyword);

    /**
     * 所属行业标签管理页面模糊搜索
     *
     * @param keyword 搜索内容
     * @param code   类型： l-小类，pid-大类
     * @return List
     */
    List<IndustryModel> searchIndustryList(String keyword, String code);

    /**
     * No-argument overload of getIndustryList; the paged form above takes page number, page size
     * and a category filter.
     */
    List<IndustryModel> getIndustryList();

    /**
     * 通过用逗号拼接的ID查询列表
     *
     * @return List
     */
    List<IndustryModel> getIndustryByIds(String ids);

    /**
     * 添加所属行业标签管理页信息
     *
     * @param model  所属行业标签信息
     * @param userId 当前登录用户
     */
    void addIndustry(IndustryModel model, Long userId);

    /**
     * 操作所属行业标签
     *
     * @param model  操作所属行业标签信息
     * @param userId 当前登录用户
     */
    void saveIndustry(IndustryModel model, Long userId);

    /**
     * 删除所属行业标签
     *
     * @param id     所属行业标签编号
     * @param userId 当前登录用户
     */
    void delIndustry(Long id, Long userId);

    /**
     * 修改排序
     *
     * @param code     所属行业标签编号
     * @param sort   排序字段
     * @param userId 当前登录用户
     */
    void sortIndustry(String code, Integer sort, Long userId);

    /**
     * 根据ID获取行业标签
     *
     * @param id
     * @return
     */
    IndustryModel getIndustryById(Long id);

    /**
     * 根据行业代码获取行业标签
     *
     * @param code
     * @return
     */
    @Deprecated
    IndustryModel getIndustryByCode(String code);

    /**
     * 根据二级行业代码获取行业标签
     *
     * @param code
     * @return
     */
    IndustryModel getIndustryBySubCode(String code);

    /**
     * 查询所属行业
     *
     * @param induNames
     * @return
     */
    List<IndustryModel> getIndustryListByNames(String induNames);

    /**
     * 根据行业名称查找
     *
     * @param induName
     * @return
     */
    IndustryModel getIndustryByName(String induName);

    /**
     * 查询下级行业
     *
     * @param parentId
     * @param keyword
     * @return
     */
    List<IndustryModel> getIndustryChildList(Long parentId, String keyword);

    /**
     * Returns SysParamModel, not IndustryModel, though the ids come as one String like
     * getIndustryByIds.
     */
    List<SysParamModel> getListByIds(String ids);
}
