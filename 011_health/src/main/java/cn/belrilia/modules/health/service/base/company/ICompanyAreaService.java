/*
 * Defines the company area service over CompanyArea nodes, which form a tree through pid and tree
 * path within one cid. Besides lookups and counts, it covers imports from a file id, a URL path or
 * a parsed ExcelModel, cloning, moving a node, sorting, exports, and work-info paging across
 * several cids.
 */
package cn.belrilia.modules.health.service.base.company;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.company.CompanyArea;
import cn.belrilia.modules.health.vo.base.company.AreaWorkInfoParseVo;
import cn.belrilia.util.common.excel.model.ExcelModel;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface ICompanyAreaService extends IBaseService<CompanyArea> {

    /**
     * 根据单位ID获取单位下所有区域的建（构）筑物信息
     *
     * @param cid 单位ID
     * @return com.github.pagehelper.PageInfo<cn.belrilia.modules.health.entity.base.company.CompanyArea>
     */
    PageInfo<CompanyArea> getBuildingPageInfoByCid(Long cid, int buildingType, int pageNo, boolean page);

    /**
     * 根据单位id获取所有建构筑物数量
     *
     * @param cid 单位id
     * @return java.lang.Integer
     */
    Integer getBuildingNumByCid(Long cid);


    /**
     * 根据单位id获取所有作业场所数量
     *
     * @param cid 单位id
     * @return java.lang.Integer
     */
    Integer getAreaNumByCid(Long cid);

    List<CompanyArea> getListByCid(Long cid);

    List<CompanyArea> getRootListByCid(Long cid);

    List<CompanyArea> getChildListByPid(Long pid);

    /**
     * Has the same pid parameter and return type as getChildListByPid, so the signature alone does
     * not tell the two apart.
     */
    List<CompanyArea> getChildrenListByPid(Long pid);

    List<CompanyArea> getWorkPlaceList(Long cid, JqGridParam jQGridParam);

    PageInfo<CompanyArea> getWorkPlacePageInfo(Long cid, JqGridParam jqGridParam);

    /**
     * Of the four import entry points, the file-id and URL-path forms return the imported areas,
     * while importAreaByUrlPathV2_10 and importArea return nothing.
     */
    List<CompanyArea> importAreaByFileId(Long fileId, Long cid, Long userId);

    List<CompanyArea> importAreaByUrlPath(String urlPath, Long cid, Long userId);

    void importAreaByUrlPathV2_10(String urlPath, Long cid, Long userId);

    void importArea(ExcelModel excelModel, Long cid, Long userId);

    void deleteAreaByCid(Long cid, Long userId);

    /**
     * 根据区域ID获取建构筑物的数据
     *
     * @param areaId 区域ID
     * @return java.lang.Integer
     */
    Integer getBuildingCount(Long areaId);

    /**
     * 根据区域ID获取区域名称
     *
     * @param areaIds 拼接好的区域ID字符串集合
     * @return java.lang.String
     */
    String getAreaNamesByAreaIds(String areaIds);

    CompanyArea getAreaByName(String name, Long cid);

    CompanyArea getAreaByNameAndPid(String name, Long cid, Long pid);

    /**
     * 模糊匹配查找区域
     *
     * @param name
     * @param cid
     * @return
     */
    List<CompanyArea> searchArea(String name, Long cid);

    /**
     * This method, getAreaFullName and getTreePathNameByTreePath all return a String; the last
     * takes a tree path directly instead of an area id.
     */
    String getTreePathNameByAreaId(Long areaId);

    String getAreaFullName(Long areaId);

    String getTreePathNameByTreePath(String treePath);

    Integer getAreaCountByCid(Long cid);

    CompanyArea cloneArea(Long areaId, String cloneName, Long cid, Long userId);

    /**
     * 检查同一节点下是否存在相同的区域名称
     *
     * @param areaId
     * @param areaName
     * @param parentId
     * @return
     */
    boolean hasName(Long areaId, Long cid, String areaName, Long parentId);

    /**
     * Moves area id relative to targetId according to the moveType string, and reports the outcome
     * in a ResponseData of String.
     */
    ResponseData<String> drag(Long id, Long targetId, String moveType, Long userId);

    /**
     * Both export reads take a primitive long, so passing a null Long cid or pid throws a
     * NullPointerException when it is unboxed at the call.
     */
    List<CompanyArea> getExportCompanyArea(long cid);

    List<CompanyArea> getExportCompanyAreaByPid(long pid);

    PageInfo<AreaWorkInfoParseVo> getAreaWorkInfo(List<Long> cids, int notVerifiedYear, int buildingYear);

    void sortArea(String keySort, String sorts);

    CompanyArea getCompanyAreaByNameAndTreePath(String areaName, String treePath, Long cid);

    /**
     * Returns only a Long id for an area name under a tree path, while
     * getCompanyAreaByNameAndTreePath returns the whole CompanyArea.
     */
    Long parseAreaName(String areaName, String treePath, Long cid);

}
