/*
 * Manages a per-company tree of areas, stored as rows with pid, level, sort and a treePath that
 * joins the ancestor ids with commas, root first. Inserts go through add, which checks sibling
 * names with hasName and derives level, sort and treePath through setAttendInfo and
 * getMinSortUnused; add can also create floor children and a building-info record. The spreadsheet
 * imports and cloning all end in add or the base add. Reads build display paths by resolving
 * treePath ids to names joined by the full-width '＞'. The class defaults to read-only
 * transactions, and each public writing method declares its own writable one.
 */
package cn.belrilia.modules.health.service.base.impl.company;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.Constants;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.util.common.http.HttpUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.common.util.number.NumberChangeToChinese;
import cn.belrilia.common.util.validation.ValidateUtil;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.base.company.CompanyAreaMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyArea;
import cn.belrilia.modules.health.entity.base.company.CompanyAreaBuildingInfo;
import cn.belrilia.modules.health.service.base.company.ICompanyAreaBuildingInfoService;
import cn.belrilia.modules.health.service.base.company.ICompanyAreaService;
import cn.belrilia.modules.health.vo.base.company.AreaWorkInfo;
import cn.belrilia.modules.health.vo.base.company.AreaWorkInfoParseVo;
import cn.belrilia.modules.health.vo.base.company.AreaWorkInfoVo;
import cn.belrilia.util.common.excel.model.ExcelModel;
import cn.belrilia.util.common.excel.model.RowModel;
import cn.belrilia.util.common.excel.model.SheetModel;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.cn.belrilia.modules.health.exception.ErrorEnum;
import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class CompanyAreaServiceImpl extends BaseServiceImpl<CompanyAreaMapper, CompanyArea>
    implements ICompanyAreaService {

  /**
   * Used for the custom mapper queries: work-place info, shields, devices, counts and the bulk
   * sort update.
   */
  @Autowired CompanyAreaMapper companyAreaMapper;

  /**
   * Stores and loads the per-building floor record, linked to an area through companyAreaId.
   */
  @Autowired private ICompanyAreaBuildingInfoService buildingServcie;

  /**
   * Remote file service; importAreaByFileId uses it only to turn a file id into its stored URL.
   */
  @DubboReference private ISysFileProvideService fileServcie;

  @Resource(name = "transactionManager")
  private DataSourceTransactionManager transactionManager;

  /**
   * Returns the company's valid areas ordered by sort, each given a treePathName built by looking
   * up its treePath ids in this same list. Ancestors that are missing from the list, such as
   * invalid ones, are skipped without notice. For example, treePath "3,7", where id 3 is "Plant"
   * and id 7 is "Hall", gives "Plant＞Hall＞", keeping the trailing separator. A null cid returns
   * null, not an empty list.
   */
  @Override
  public List<CompanyArea> getListByCid(Long cid) {
    if (cid == null) {
      return null;
    }
    Example example = new Example(CompanyArea.class);
    Example.Criteria criteria = example.createCriteria();
    criteria.andEqualTo("cid", cid).andEqualTo("isValid", true);
    example.setOrderByClause("sort asc");
    List<CompanyArea> list = dao.selectByExample(example);
    for (CompanyArea area : list) {
      if (StringUtils.isEmpty(area.getTreePath())) {
        continue;
      }
      // Pieces that fail isLong are ignored, so a malformed path just yields a shorter name.
      String[] treeIds = area.getTreePath().split(",");
      StringBuffer treePathName = new StringBuffer();
      for (String treeId : treeIds) {
        if (StringUtils.isLong(treeId)) {
          for (CompanyArea a : list) {
            if (a.getId().equals(Long.valueOf(treeId))) {
              treePathName.append(a.getAreaName()).append("＞");
              break;
            }
          }
        }
      }
      // Left unset when no ancestor resolved, so root areas keep whatever treePathName they had.
      if (treePathName.length() > 0) {
        area.setTreePathName(treePathName.toString());
      }
    }
    return list;
  }

  public List<CompanyArea> getAreasHarm(Long cid) {

    List<CompanyArea> companyAreaList = this.getListByCid(cid);
    if (CollectionUtils.isNotEmpty(companyAreaList)) {

      for (CompanyArea area : companyAreaList) {
      }
    }
    return null;
  }

  /**
   * Top-level valid areas (null pid) of one company; a null cid gives an empty list without
   * querying.
   */
  public List<CompanyArea> getRootListByCid(Long cid) {
    if (cid == null) {
      return Collections.emptyList();
    }
    Example example = new Example(CompanyArea.class);
    Example.Criteria criteria = example.createCriteria();
    criteria.andEqualTo("cid", cid).andEqualTo("isValid", true).andIsNull("pid");
    example.setOrderByClause("sort asc");
    return dao.selectByExample(example);
  }

  /**
   * Direct valid children in sort order. A null pid matches every top-level area, with no company
   * filter applied.
   */
  public List<CompanyArea> getChildListByPid(Long pid) {
    Example example = new Example(CompanyArea.class);
    Example.Criteria criteria = example.createCriteria();
    criteria.andEqualTo("isValid", true);
    if (pid == null) {
      criteria.andIsNull("pid");
    } else {
      criteria.andEqualTo("pid", pid);
    }
    example.setOrderByClause("sort asc");
    return dao.selectByExample(example);
  }

  /**
   * Finds every valid descendant by treePath, not only direct children. The key is the parent's
   * own treePath plus its id. Direct children store exactly that key, and deeper rows start with
   * key + ",". For example, parent 7 with treePath "3" gives key "3,7", which matches "3,7" and
   * "3,7,12" but not "3,70".
   */
  public List<CompanyArea> getChildrenListByPid(Long pid) {
    if (pid == null) return Collections.emptyList();
    CompanyArea parent = getById(pid);
    String treePath = "";
    if (StringUtils.isNotBlank(parent.getTreePath())) treePath = parent.getTreePath() + "," + pid;
    else treePath = pid + "";
    Example example = new Example(CompanyArea.class);
    Example.Criteria criteria = example.createCriteria();
    criteria.andEqualTo("isValid", true).andLike("treePath", treePath + ",%");
    // The or() opens a second criteria group, so the query becomes (valid AND like key,%) OR
    // (valid AND = key).
    example.or().andEqualTo("isValid", true).andEqualTo("treePath", treePath);
    example.setOrderByClause("create_date asc");
    return dao.selectByExample(example);
  }

  /**
   * 根据上级区域设置层级、排序和树路径
   *
   * @param parentArea
   * @param entity
   * @return
   */
  private CompanyArea setAttendInfo(CompanyArea parentArea, CompanyArea entity) {
    // Depth is the parent's level + 1, or 1 when the parent has none.
    if (parentArea != null) {
      Byte level = (byte) (parentArea.getLevel() == null ? 1 : parentArea.getLevel() + 1);
      entity.setLevel(level);
      // Sort is derived from the parent's in-memory child list, not from the database. Callers
      // that add several children in a row must append each to that list, as addSubArea does, so
      // the next child gets the next number.
      List<CompanyArea> child = parentArea.getChild();
      if (child != null && !child.isEmpty()) {
        // A lone child may have been inserted without a sort; forcing 0 in memory keeps the
        // comparator from meeting a null, and the new entity then gets 1.
        if (child.size() == 1) {
          child.get(0).setSort(0);
        }
        child.sort(Comparator.comparing(CompanyArea::getSort));
        Integer sort = child.get(child.size() - 1).getSort();
        entity.setSort(sort + 1);
      }

      // For example, a parent with id 7 and treePath "3" gives the child "3,7", and a root parent
      // with id 3 gives "3".
      String treePath =
          StringUtils.isEmpty(parentArea.getTreePath())
              ? parentArea.getId() + ""
              : parentArea.getTreePath() + "," + parentArea.getId();
      entity.setTreePath(treePath);

    } else {
      entity.setLevel(Constants.BUILDING_LEVEL);
    }
    return entity;
  }

  /**
   * Invalid rows are still returned, but with a deleted-marker prefix on the name. Methods that
   * call super.getById instead see the raw name, which matters when names are compared or
   * displayed.
   */
  @Override
  public CompanyArea getById(Long id) {
    CompanyArea area = super.getById(id);
    if (area != null && area.getIsValid() != null && !area.getIsValid()) {
      area.setAreaName("(已删除)" + area.getAreaName());
    }
    return area;
  }

  /**
   * Validates with the "add" group and rejects a name already used by a valid sibling. It sets the
   * tree fields and inserts the row, and when building info is present it creates floor sub-areas
   * and saves that info linked to the new id. For example, 3 floors up and 1 floor down create
   * four children and store a total of 4. If only a positive total of 5 is given, five
   * above-ground floors are created.
   */
  @Transactional(readOnly = false)
  @Override
  public CompanyArea add(CompanyArea entity, Long loginStaffId, Long cid) {
    ValidateUtil.valid(entity, "add");
    // 名称验证
    if (hasName(entity.getPid(), cid, entity.getAreaName(), null)) {
      throw new HealthException("区域名称重复");
    }
    // this.getById may prefix the parent's name, but setAttendInfo reads only the parent's id,
    // level, treePath and child list.
    if (entity.getPid() != null) {
      CompanyArea companyArea = this.getById(entity.getPid());
      entity = setAttendInfo(companyArea, entity);

    } else {
      entity.setLevel(Constants.BUILDING_LEVEL);
    }
    // Replaces any sort from setAttendInfo with one more than the highest sort among the stored
    // valid siblings.
    entity.setSort(getMinSortUnused(entity.getPid(), cid));
    CompanyArea companyArea = super.add(entity, loginStaffId, cid);

    // 根据建筑物信息添加对应楼层
    if (entity.getBuildingInfo() != null) {
      // Each flag treats null or a non-positive value as absent.
      boolean hasFloorUp =
          entity.getBuildingInfo().getFloorUpNum() != null
              && entity.getBuildingInfo().getFloorUpNum() > 0;
      boolean hasFloorDown =
          entity.getBuildingInfo().getFloorBelowNum() != null
              && entity.getBuildingInfo().getFloorBelowNum() > 0;
      boolean hasTotalFlowNum =
          entity.getBuildingInfo().getFloorTotalNum() != null
              && entity.getBuildingInfo().getFloorTotalNum() > 0;
      // This branch also runs when no count at all is given; it then creates no floors and stores
      // a total of 0.
      if (hasFloorUp || hasFloorDown || !hasTotalFlowNum) {
        int totalFloorNum = 0;
        if (hasFloorUp) {
          for (int i = 0; i < entity.getBuildingInfo().getFloorUpNum(); i++) {
            addSubArea(companyArea, loginStaffId, cid, i + 1, false);
          }
          totalFloorNum += entity.getBuildingInfo().getFloorUpNum();
        }
        if (hasFloorDown) {
          for (int i = 0; i < entity.getBuildingInfo().getFloorBelowNum(); i++) {
            addSubArea(companyArea, loginStaffId, cid, i + 1, true);
          }
          totalFloorNum += entity.getBuildingInfo().getFloorBelowNum();
        }
        entity.getBuildingInfo().setFloorTotalNum(totalFloorNum);

      } else {
        // hasFloorUp==false&&hasFloorDown==false&&hasTotalFlowNum
        for (int i = 0; i < entity.getBuildingInfo().getFloorTotalNum(); i++) {
          addSubArea(companyArea, loginStaffId, cid, i + 1, false);
        }
      }
      // The building info is saved only after the floors, pointing at the new area's id.
      entity.getBuildingInfo().setCompanyAreaId(companyArea.getId());
      buildingServcie.add(entity.getBuildingInfo(), loginStaffId, cid);
    }
    return companyArea;
  }

  /**
   * Creates one floor under parentArea. The number passed as level is turned into a Chinese
   * numeral and substituted into the above-ground or below-ground name pattern. The child is then
   * appended to parentArea's child list, which must be non-null, so the next call's setAttendInfo
   * sorts after it.
   */
  private void addSubArea(
      CompanyArea parentArea, Long loginStaffId, Long cid, int level, boolean isDown) {
    CompanyArea subArea = new CompanyArea();
    String areaName = "";
    if (isDown) {
      // 地下
      areaName =
          "地下{0}层".replace(
              "{0}", NumberChangeToChinese.getInstance().numberToChinese(level));
    } else {
      // 地上
      areaName =
          "{0}层".replace(
              "{0}", NumberChangeToChinese.getInstance().numberToChinese(level));
    }
    subArea.setAreaName(areaName);
    subArea.setPid(parentArea.getId());
    subArea = setAttendInfo(parentArea, subArea);
    super.add(subArea, loginStaffId, cid);
    parentArea.getChild().add(subArea);
  }

  /**
   * Takes the first areaName search field from the jqGrid post data, HTML-unescaped, as a name
   * filter, or null when absent. The query is passed the work-place level constant.
   */
  public List<CompanyArea> getWorkPlaceList(Long cid, JqGridParam param) {
    if (cid == null) return null;
    String name = null;
    if (param != null && param.getPostDatas() != null) {
      for (ParamSeachFieldVO vo : param.getPostDatas()) {
        if ("areaName".equals(vo.getSearchField())) {
          name = StringEscapeUtils.unescapeHtml4(vo.getSearchValue());
          break;
        }
      }
    }
    return dao.searchWorkPlace(cid, name, Constants.WORK_PLACE_LEVEL);
  }

  /**
   * PageHelper pages the next query run on this thread. getWorkPlaceList runs no other query
   * before searchWorkPlace, so the paging lands on it.
   */
  public PageInfo<CompanyArea> getWorkPlacePageInfo(Long cid, JqGridParam param) {
    if (cid == null) return null;
    PageHelper.startPage(param.getPage(), param.getRows());
    List<CompanyArea> workPlaceList = this.getWorkPlaceList(cid, param);
    return new PageInfo<>(workPlaceList);
  }

  /**
   * A null id returns an empty list and an unknown file throws. Otherwise the file's stored URL is
   * imported with the same transaction.
   */
  @Transactional(readOnly = false)
  public List<CompanyArea> importAreaByFileId(Long fileId, Long loginStaffId, Long cid) {
    if (fileId == null) return Collections.emptyList();
    SysFileModel file = fileServcie.getFileById(fileId);
    if (file == null) throw new HealthException(ErrorEnum.FILE_EMPTY);
    return importAreaByUrlPath(file.getOssUrl(), loginStaffId, cid);
  }

  /**
   * Validates every sheet before anything is inserted. All messages are gathered, joined with
   * <br/> and thrown as one exception. A row is reported as its index + 2, so the first entry is
   * row 2.
   */
  private void checkImportArea(Map<String, ArrayList<ArrayList<String>>> contentMap) {
    if (contentMap == null) {
      throw new HealthException("导入数据为空");
    }
    Iterator<Map.Entry<String, ArrayList<ArrayList<String>>>> iterator =
        contentMap.entrySet().iterator();
    StringBuffer errorStr = new StringBuffer();
    while (iterator.hasNext()) {
      ArrayList<ArrayList<String>> list = iterator.next().getValue();
      for (int i = 0; i < list.size(); i++) {
        if (!list.get(i).isEmpty()) {
          int line = i + 2;
          // Non-empty rows with fewer than three cells are flagged, which guarantees that the
          // import loop can read cells 0 to 2.
          if (list.get(i).size() < 3) {
            errorStr.append("第" + line + "行内容有失").append("<br/>");
          } else {
            // 区域/分厂,建（构）筑物名称,层数
            String branchFactoryName = list.get(i).get(0);
            String buildName = list.get(i).get(1);
            String level = list.get(i).get(2);
            // Only rows with a column-1 value, or with something in columns 2 or 3, are checked,
            // so fully blank rows pass. The non-short-circuit & just evaluates both tests.
            if (!StringUtils.isEmpty(branchFactoryName)
                || !(StringUtils.isEmpty(buildName) & StringUtils.isEmpty(level))) {
              if (StringUtils.isEmpty(branchFactoryName)) {
                errorStr.append("第" + line + "行第1列(区域/分厂)内容不能为空").append("<br/>");
              }
              if (StringUtils.isEmpty(buildName)) {
                errorStr.append("第" + line + "行第2列(建（构）筑物名称)内容不能为空").append("<br/>");
              }
              if (!StringUtils.isLong(level)) {
                errorStr.append("第" + line + "行第3列(层数)内容有误").append("<br/>");
              }
            }
          }
        }
      }
    }
    if (errorStr.length() > 0) {
      throw new HealthException(errorStr.toString());
    }
  }

  /**
   * Rejects a URL that HttpUtil.isUrlCurrent refuses, then reads the workbook and validates it
   * with checkImportArea. Each row gives a branch name, a building name and a floor count. Any
   * read failure is rethrown as a RuntimeException, which Spring's default rules roll back.
   */
  @Transactional(readOnly = false)
  public List<CompanyArea> importAreaByUrlPath(String fileUrlPath, Long loginStaffId, Long cid) {
    if (!HttpUtil.isUrlCurrent(fileUrlPath)) {
      throw new HealthException(ErrorEnum.OSS_URL_ERROR);
    }
    // 区域/分厂,建（构）筑物名称,层数

    List<Integer> cellValidNumList = new ArrayList<Integer>();
    cellValidNumList.add(0);

    List<Integer> colValidNumList = new ArrayList<Integer>();
    colValidNumList.add(1);

    Map<String, ArrayList<ArrayList<String>>> contentMap = null;
    try {
      contentMap =
          ExcelUtil.getInstance()
              .getContentFromUrl(fileUrlPath, cellValidNumList, colValidNumList);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    checkImportArea(contentMap);
    Iterator<Map.Entry<String, ArrayList<ArrayList<String>>>> iterator =
        contentMap.entrySet().iterator();
    List<CompanyArea> idList = new ArrayList<CompanyArea>();
    while (iterator.hasNext()) {
      ArrayList<ArrayList<String>> list = iterator.next().getValue();
      for (ArrayList<String> l : list) {
        if (l.isEmpty()) {
          continue;
        }
        // Rows without a branch name are skipped, matching the rows checkImportArea leaves
        // unchecked.
        String branchFactoryName = l.get(0);
        if (StringUtils.isEmpty(branchFactoryName)) {
          continue;
        }
        // 数据库中已存在的区域直接引用，否则新建
        CompanyArea branchEntity = getAreaByName(branchFactoryName, cid);
        if (branchEntity == null) {
          branchEntity = new CompanyArea();
          branchEntity.setAreaName(branchFactoryName);
          branchEntity = this.add(branchEntity, loginStaffId, cid);
        }
        // 添加建筑物
        CompanyArea area = new CompanyArea();
        area.setAreaName(l.get(1));
        area.setCid(cid);
        area.setPid(branchEntity.getId());
        CompanyAreaBuildingInfo buildInfo = new CompanyAreaBuildingInfo();
        // The count becomes the floor total, so add takes its total-only branch and creates that
        // many above-ground floors.
        if (l.size() > 2 && StringUtils.isNumber(l.get(2)))
          buildInfo.setFloorTotalNum(Integer.valueOf(l.get(2)));
        area.setBuildingInfo(buildInfo);
        this.add(area, loginStaffId, cid);
        idList.add(area);
      }
    }

    return idList;
  }

  @Transactional(readOnly = false)
  public void importAreaByUrlPathV2_10(String fileUrlPath, Long loginStaffId, Long cid) {
    if (!HttpUtil.isUrlCurrent(fileUrlPath)) {
      throw new HealthException(ErrorEnum.OSS_URL_ERROR);
    }
    // areaName1	areaName2	areaName3	areaName4

    List<Integer> cellValidNumList = new ArrayList<Integer>();
    cellValidNumList.add(0);

    List<Integer> colValidNumList = new ArrayList<Integer>();
    colValidNumList.add(1);

    Map<String, ArrayList<ArrayList<String>>> contentMap = null;
    try {
      contentMap =
          ExcelUtil.getInstance()
              .getContentFromUrl(fileUrlPath, cellValidNumList, colValidNumList);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    Iterator<Map.Entry<String, ArrayList<ArrayList<String>>>> iterator =
        contentMap.entrySet().iterator();
    while (iterator.hasNext()) {
      ArrayList<ArrayList<String>> list = iterator.next().getValue();
      for (ArrayList<String> l : list) {
        Long pId = null;
        for (int i = 0; i < 4 && i < l.size(); i++) {
          String branchFactoryName = l.get(i);
          if (StringUtils.isEmpty(branchFactoryName)) {
            break;
          }
          // 数据库中已存在的区域直接引用，否则新建
          CompanyArea branchEntity = getAreaByNameAndPid(branchFactoryName, pId, cid);
          if (branchEntity == null) {
            branchEntity = new CompanyArea();
            branchEntity.setAreaName(branchFactoryName);
            branchEntity.setPid(pId);
            branchEntity = this.add(branchEntity, loginStaffId, cid);
          }
          pId = branchEntity.getId();
        }
      }
    }
  }

  /**
   * Does the same four-level path import as importAreaByUrlPathV2_10, from an already parsed
   * ExcelModel. It always reads cells 0 to 3 of each row and casts them to String.
   */
  @Transactional(readOnly = false)
  public void importArea(ExcelModel excelModel, Long loginStaffId, Long cid) {
    for (SheetModel sheet : excelModel.getSheets()) {
      for (RowModel l : sheet.getRows()) {
        Long pId = null;
        for (int i = 0; i < 4; i++) {
          String branchFactoryName = (String) l.get(i);
          if (StringUtils.isEmpty(branchFactoryName)) {
            break;
          }
          // 数据库中已存在的区域直接引用，否则新建
          CompanyArea branchEntity = getAreaByNameAndPid(branchFactoryName, pId, cid);
          if (branchEntity == null) {
            branchEntity = new CompanyArea();
            branchEntity.setAreaName(branchFactoryName);
            branchEntity.setPid(pId);
            branchEntity = this.add(branchEntity, loginStaffId, cid);
          }
          pId = branchEntity.getId();
        }
      }
    }
  }

  /**
   * Validates with the "edit" group. The name check runs only when the name changed, and then
   * against the old parent's valid siblings, excluding this id. super.getById is used so the
   * stored name is compared without the deleted marker.
   */
  @Transactional(readOnly = false)
  @Override
  public void update(CompanyArea entity, Long loginStaffId) {
    ValidateUtil.valid(entity, "edit");
    // 名称验证
    CompanyArea oldEntity = super.getById(entity.getId());
    if (oldEntity != null && !oldEntity.getAreaName().equals(entity.getAreaName())) {
      if (hasName(
          oldEntity.getPid(), oldEntity.getCid(), entity.getAreaName(), oldEntity.getId())) {
        throw new HealthException("区域名称重复");
      }
    }

    super.update(entity, loginStaffId);
    // 重取数据
    entity = super.getById(entity.getId());
  }

  /**
   * andEqualTo(param) turns each non-null field of param into an equality test. This counts valid
   * building-level areas of the company.
   */
  public Integer getBuildingNumByCid(Long cid) {
    if (cid == null) return 0;
    Example example = new Example(CompanyArea.class);
    Example.Criteria criteria = example.createCriteria();
    CompanyArea param = new CompanyArea();
    param.setCid(cid);
    param.setIsValid(true);
    criteria.andEqualTo(param).andEqualTo("level", Constants.BUILDING_LEVEL);
    return dao.selectCountByExample(example);
  }

  /**
   * Counts the valid areas whose level is above the building level, that is, rows nested below
   * buildings.
   */
  public Integer getAreaNumByCid(Long cid) {
    if (cid == null) return 0;
    Example example = new Example(CompanyArea.class);
    Example.Criteria criteria = example.createCriteria();
    CompanyArea param = new CompanyArea();
    param.setCid(cid);
    param.setIsValid(true);
    criteria.andEqualTo(param).andGreaterThan("level", Constants.BUILDING_LEVEL);
    return dao.selectCountByExample(example);
  }

  /**
   * Pages the building query. The building-info lookup that follows runs after it, so that lookup
   * is not paged and loads every record of the company. Each building gets the first record whose
   * companyAreaId matches its id. Invalid arguments return null.
   */
  public PageInfo<CompanyArea> getBuildingPageInfoByCid(
      Long cid, int pageNum, int pageSize, boolean needBuildingInfo) {
    if (cid == null || pageNum < 1 || pageSize < 1) return null;
    PageHelper.startPage(pageNum, pageSize);
    Example example = new Example(CompanyArea.class);
    Example.Criteria criteria = example.createCriteria();
    criteria
        .andEqualTo("cid", cid)
        .andEqualTo("isValid", true)
        .andEqualTo("level", Constants.BUILDING_LEVEL);
    List<CompanyArea> buildingList = dao.selectByExample(example);
    if (needBuildingInfo) {
      List<CompanyAreaBuildingInfo> allBuildingInfo =
          buildingServcie.getAllCompanyAreaBuildingInfoByCid(cid);
      for (CompanyArea building : buildingList) {
        for (CompanyAreaBuildingInfo buildingInfo : allBuildingInfo) {
          if (building.getId().equals(buildingInfo.getCompanyAreaId())) {
            building.setBuildingInfo(buildingInfo);
            break;
          }
        }
      }
    }
    return new PageInfo<>(buildingList);
  }

  /**
   * Marks every area of the company invalid in one update. updateByExampleSelective writes only
   * non-null fields, so only isValid and the audit fields set by setUpdateInfo change.
   */
  @Transactional(readOnly = false)
  public void deleteAreaByCid(Long cid, Long loginStaffId) {
    CompanyArea area = new CompanyArea();
    area.setIsValid(false);
    super.setUpdateInfo(area, loginStaffId);
    Example example = new Example(CompanyArea.class);
    example.createCriteria().andEqualTo("cid", cid);
    dao.updateByExampleSelective(area, example);
  }

  /** 删除区域同时删除子区域 */
  @Override
  @Transactional
  public void delete(CompanyArea entity, Long loginStaffId) {
    if (entity == null) return;
    entity = super.getById(entity.getId());
    if (entity == null) return;
    // 删除区域及其子区域
    super.delete(entity, loginStaffId);
    String subTreePath =
        (StringUtils.isEmpty(entity.getTreePath()) ? "" : (entity.getTreePath() + ","))
            + entity.getId();
    Example example = new Example(CompanyArea.class);
    example.createCriteria().andLike("treePath", subTreePath + ",%");
    example.or().andEqualTo("treePath", subTreePath);
    List<CompanyArea> subList = dao.selectByExample(example);
    for (CompanyArea c : subList) {
      super.delete(c, loginStaffId);
    }
  }

  /**
   * Counts the same rows as getBuildingNumByCid, using selectCount on a record whose non-null
   * fields act as equality tests.
   */
  public Integer getBuildingCount(Long cid) {
    if (cid == null) {
      return 0;
    }
    CompanyArea record = new CompanyArea();
    record.setIsValid(true);
    record.setCid(cid);
    // 取建筑物数量
    record.setLevel(Constants.BUILDING_LEVEL);

    return dao.selectCount(record);
  }

  /**
   * Turns comma-separated ids into comma-separated full names, each being its ancestor path plus
   * its own name. Non-numeric ids and unknown ids are skipped. Invalid areas get the deleted
   * marker once, before the path; super.getById avoids a second prefix. The trailing comma is
   * removed. Each id costs one lookup, plus one per ancestor.
   */
  @Override
  public String getAreaNamesByAreaIds(String areaIds) {
    if (StringUtils.isEmpty(areaIds)) return "";
    String[] ids = areaIds.split(",");
    StringBuffer names = new StringBuffer("");
    for (String id : ids) {
      if (StringUtils.isNumber(id)) {
        CompanyArea area = super.getById(Long.valueOf(id));
        if (area != null && StringUtils.isNotEmpty(area.getAreaName())) {
          if (!area.getIsValid()) {
            names.append("(已删除)");
          }
          names.append(getTreePathNameByTreePath(area.getTreePath()) + area.getAreaName());
          names.append(",");
        }
      }
    }
    if (names.length() > 0) names.deleteCharAt(names.lastIndexOf(","));
    return names.toString();
  }

  /**
   * Returns the first valid area of the company with exactly this name, at any level. When the
   * name repeats under different parents, the row returned depends on database order.
   */
  public CompanyArea getAreaByName(String name, Long cid) {

    Example example = new Example(CompanyArea.class);
    example
        .createCriteria()
        .andEqualTo("cid", cid)
        .andEqualTo("areaName", name)
        .andEqualTo("isValid", Global.TRUE);
    List<CompanyArea> list = this.getListByExample(example);
    if (list.size() > 0) {
      return list.get(0);
    }
    return null;
  }

  /**
   * Same lookup limited to one parent; a null pid restricts it to top-level areas.
   */
  public CompanyArea getAreaByNameAndPid(String name, Long pid, Long cid) {
    Example example = new Example(CompanyArea.class);
    Example.Criteria criteria = example.createCriteria();
    criteria.andEqualTo("cid", cid).andEqualTo("areaName", name).andEqualTo("isValid", Global.TRUE);
    if (pid == null) {
      criteria.andIsNull("pid");
    } else {
      criteria.andEqualTo("pid", pid);
    }
    List<CompanyArea> list = this.getListByExample(example);
    if (list != null && !list.isEmpty()) {
      return list.get(0);
    }
    return null;
  }

  /**
   * Case-sensitive substring search done in memory over getListByCid, so every match already
   * carries its treePathName. A blank name or a null cid returns an empty list.
   */
  public List<CompanyArea> searchArea(String areaName, Long cid) {
    if (StringUtils.isBlank(areaName) || cid == null) {
      return Collections.emptyList();
    }
    List<CompanyArea> all = getListByCid(cid);
    List<CompanyArea> list = new ArrayList<>();
    for (CompanyArea area : all) {
      if (area.getAreaName().indexOf(areaName) > -1) {
        list.add(area);
      }
    }
    return list;
  }

  /**
   * Returns only the ancestor part of the path, ending with '＞'. Roots and unknown ids give "".
   */
  @Override
  public String getTreePathNameByAreaId(Long areaId) {
    if (areaId == null) return "";
    CompanyArea area = super.getById(areaId);
    if (area != null && !StringUtils.isEmpty(area.getTreePath())) {
      return getTreePathNameByTreePath(area.getTreePath());
    }
    return "";
  }

  /**
   * Ancestor path followed by the area's own name; a root returns just its name.
   */
  @Override
  public String getAreaFullName(Long areaId) {
    if (areaId == null) return "";
    CompanyArea area = super.getById(areaId);
    if (area == null) return "";
    if (StringUtils.isEmpty(area.getTreePath())) {
      return area.getAreaName();
    }
    return getTreePathNameByTreePath(area.getTreePath()) + area.getAreaName();
  }

  /**
   * Resolves each numeric id in order with one query per id. super.getById means invalid ancestors
   * appear under their raw names, and unknown ids are dropped. The trailing '＞' is kept so callers
   * can append a name directly.
   */
  public String getTreePathNameByTreePath(String treePath) {
    if (StringUtils.isEmpty(treePath)) return "";
    String[] ids = treePath.split(",");
    if (ids == null || ids.length < 1) return "";
    StringBuffer treePathName = new StringBuffer();
    for (String id : ids) {
      if (StringUtils.isNumber(id)) {
        CompanyArea area = super.getById(Long.valueOf(id));
        if (area != null && !StringUtils.isEmpty(area.getAreaName())) {
          treePathName.append(area.getAreaName());
          treePathName.append("＞");
        }
      }
    }
    if (treePathName.length() > 0) {
      return treePathName.toString();
    }
    return "";
  }

  /**
   * Counts every valid area of the company, at any level.
   */
  public Integer getAreaCountByCid(Long cid) {
    if (cid == null) return 0;
    CompanyArea record = new CompanyArea();
    record.setIsValid(true);
    record.setCid(cid);
    return dao.selectCount(record);
  }

  /**
   * Loads the source area, renames the copy's root to name and deep-copies the whole subtree. An
   * unknown id returns null.
   */
  @Transactional
  public CompanyArea cloneArea(Long id, String name, Long loginStaffId, Long cid) {
    CompanyArea area = getById(id);
    if (area == null) return null;
    area.setAreaName(name);
    return clone(area, loginStaffId, cid);
  }

  /**
   * Children and building info must be read before the id is cleared, because afterwards the area
   * describes the new copy. Each child is re-parented to the new id, gets its level and treePath
   * recomputed from the copy, and is cloned recursively, depth first. The base add is used, so no
   * floors are auto-created.
   */
  private CompanyArea clone(CompanyArea area, Long loginStaffId, Long cid) {
    List<CompanyArea> list = getChildListByPid(area.getId());
    CompanyAreaBuildingInfo buildingInfo =
        buildingServcie.getBuildingInfoByBuildingId(area.getId());
    area.setId(null);
    area.setSort(getMinSortUnused(area.getPid(), cid));
    area = super.add(area, loginStaffId, cid);
    if (buildingInfo != null) {
      buildingInfo.setCompanyAreaId(area.getId());
      buildingInfo.setId(null);
      buildingServcie.add(buildingInfo, loginStaffId, cid);
    }
    if (list != null && !list.isEmpty()) {
      for (CompanyArea a : list) {
        a.setPid(area.getId());
        a = setAttendInfo(area, a);
        area.getChild().add(clone(a, loginStaffId, cid));
      }
    }
    return area;
  }

  /**
   * Reports a clash when a valid area, other than thisId, has this name among the same siblings.
   * Siblings are the same parent when pid is set, or the company's top-level areas otherwise. A
   * blank name, or a null pid together with a null cid, also returns true, so add and update
   * reject them.
   */
  public boolean hasName(Long pid, Long cid, String name, Long thisId) {
    if (StringUtils.isBlank(name)) {
      return true;
    }
    Example example = new Example(CompanyArea.class);
    Example.Criteria criteria = example.createCriteria();
    criteria.andEqualTo("isValid", true).andEqualTo("areaName", name);
    if (thisId != null) {
      criteria.andNotEqualTo("id", thisId);
    }
    if (pid == null) {
      if (cid == null) {
        return true;
      }
      criteria.andIsNull("pid");
      criteria.andEqualTo("cid", cid);
    } else {
      criteria.andEqualTo("pid", pid);
    }
    int count = dao.selectCountByExample(example);
    if (count > 0) {
      return true;
    }
    return false;
  }

  /**
   * Returns one more than the sort of the row getOneByExample yields under sort descending among
   * the valid siblings. For example, siblings with sorts 0, 1 and 4 give 5. No siblings give 0,
   * and a null sort on that row gives 1.
   */
  private int getMinSortUnused(Long pid, Long cid) {
    Example example = new Example(CompanyArea.class);
    Example.Criteria criteria = example.createCriteria();
    criteria.andEqualTo("isValid", true);
    if (pid == null) {
      criteria.andEqualTo("cid", cid).andIsNull("pid");
    } else {
      criteria.andEqualTo("pid", pid);
    }
    example.setOrderByClause("sort desc");
    CompanyArea area = super.getOneByExample(example);
    if (area == null) return 0;
    if (area.getSort() == null) return 1;
    return area.getSort() + 1;
  }

  /**
   * Moves an area to just before ("prev") or after ("next") a target. Siblings between the two
   * positions are shifted by num through updateSort, which uses the area's own pid and cid, and
   * then the area's sort is set. For example, area 5 placed before target 2 gives num 1, range
   * 1..5 and new sort 2. Area 2 placed after target 5 gives num -1, range 2..5 and new sort 5. Any
   * missing input returns a fail state before anything is written.
   */
  @Transactional
  public ResponseData<String> drag(
      Long areaId, Long targetId, String moveType, Long loginStaffId) {
    ResponseData<String> data = new ResponseData<>();
    data.setState(ResponseStateEnum.fail);
    if (areaId == null) {
      data.setContent("需要拖动的区域丢失");
      return data;
    }
    if (targetId == null) {
      data.setContent("目标区域丢失");
      return data;
    }
    CompanyArea area = super.getById(areaId);
    if (area == null) {
      data.setContent("需要拖动的区域不存在");
      return data;
    }
    CompanyArea targetArea = super.getById(targetId);
    if (targetArea == null) {
      data.setContent("目标区域不存在");
      return data;
    }

    int num = 0;
    int targetSort = targetArea.getSort() == null ? 0 : targetArea.getSort();
    if (StringUtils.isBlank(moveType)) {
      data.setContent("排序位置丢失");
      return data;
    } else if (!"next".equals(moveType) && !"prev".equals(moveType)) {
      data.setContent("排序位置丢失");
      return data;
    }

    int minSort = 0, maxSort = 0;
    int areaSort = area.getSort() == null ? 0 : area.getSort();
    if (areaSort > targetSort) {
      num = 1;
      maxSort = areaSort;
      minSort = targetSort;
      if ("prev".equals(moveType)) {
        minSort--;
      } else {
        // 移动到目标之后
        targetSort++;
      }
    } else {
      num = -1;
      minSort = areaSort;
      maxSort = targetSort;
      if ("prev".equals(moveType)) {
        maxSort--;
        targetSort--;
      }
    }
    dao.updateSort(num, area.getPid(), area.getCid(), minSort, maxSort);
    area.setSort(targetSort);
    super.update(area, loginStaffId);
    data.setState(ResponseStateEnum.success);
    return data;
  }

  /**
   * Loads all valid areas of the company. Each gets a tree name and a sortNo computed by
   * CompanyArea's static helpers from the full list, and the list is reordered by sortNo.
   */
  @Override
  public List<CompanyArea> getExportCompanyArea(long cid) {
    Example example = new Example(CompanyArea.class);
    Example.Criteria criteria = example.createCriteria();
    criteria.andEqualTo("cid", cid).andEqualTo("isValid", true);
    example.setOrderByClause("sort asc");
    List<CompanyArea> list = dao.selectByExample(example);
    for (CompanyArea companyArea : list) {
      String treeName = CompanyArea.createTreeName(list, companyArea.getId());
      companyArea.setTreePathName(treeName);
      companyArea.setSortNo(CompanyArea.creteAreaSortNo(list, companyArea.getId()));
    }
    list.sort(Comparator.comparing(CompanyArea::getSortNo));
    return list;
  }

  /**
   * Keeps the areas whose pid chain, walked inside the exported list, reaches pid, including pid
   * itself. An area whose chain passes through a row missing from the list, such as an invalid
   * ancestor, is left out.
   */
  public List<CompanyArea> getExportCompanyAreaByPid(long pid) {
    CompanyArea rootArea = getById(pid);
    List<CompanyArea> areas = new ArrayList<>();
    List<CompanyArea> all = getExportCompanyArea(rootArea.getCid());
    for (CompanyArea companyArea : all) {
      CompanyArea current = CompanyArea.getById(all, companyArea.getId());
      while (current != null) {
        if (current.getId().equals(pid)) {
          companyArea.setSortNo(CompanyArea.creteAreaSortNo(all, companyArea.getId()));
          areas.add(companyArea);
          break;
        }
        current = CompanyArea.getById(all, current.getPid());
      }
    }
    areas.sort(Comparator.comparing(CompanyArea::getSortNo));
    return areas;
  }

  /**
   * Only selectAreaWorkInfoList2 is paged, since PageHelper applies to the next query. Its
   * PageInfo is captured before the shield, device and count queries run. Counts are attached by
   * workId and stay null when a work has no row. The page metadata is then copied onto a new
   * PageInfo that holds the parsed rows. A null or empty id list returns an empty page without
   * querying.
   */
  public PageInfo<AreaWorkInfoParseVo> getAreaWorkInfo(List<Long> areaIds, int pageNum, int pageSize) {
    if(areaIds!= null&& !areaIds.isEmpty()){
      PageHelper.startPage(pageNum,pageSize);
      List<AreaWorkInfoVo> list = companyAreaMapper.selectAreaWorkInfoList2(areaIds);
      List<Long> workIds = new LinkedList<>();
      for (AreaWorkInfoVo workInfoVo : list) {
        workIds.add(workInfoVo.getWorkId());
      }
      PageInfo<AreaWorkInfoVo> pageInfo = new PageInfo<>(list);
      List<AreaWorkInfoParseVo> areaWorkInfoParseVos = parseAreaWorkInfo(list);
      List<AreaWorkInfo> comNumList = new ArrayList<>();
      List<AreaWorkInfo> thirdNumList = new ArrayList<>();
      if(!workIds.isEmpty()){
        comNumList = companyAreaMapper.selectComNum(workIds);
        thirdNumList = companyAreaMapper.selectThirdNum(workIds);
      }
      Map<Long, Long> comNumMap = new HashMap<>();
      Map<Long, Long> thirdNumMap = new HashMap<>();
      for (AreaWorkInfo areaWorkInfo : comNumList) {
        comNumMap.put(areaWorkInfo.getWorkId(), areaWorkInfo.getComNum());
      }
      for (AreaWorkInfo areaWorkInfo : thirdNumList) {
        thirdNumMap.put(areaWorkInfo.getWorkId(), areaWorkInfo.getThirdNum());
      }
      for (AreaWorkInfoParseVo areaWorkInfoVo : areaWorkInfoParseVos) {
        areaWorkInfoVo.setComNum(comNumMap.get(areaWorkInfoVo.getWorkId()));
        areaWorkInfoVo.setThirdNum(thirdNumMap.get(areaWorkInfoVo.getWorkId()));
      }

      PageInfo<AreaWorkInfoParseVo> pageInfo1 = new PageInfo<>();
      BeanUtils.copyProperties(pageInfo,pageInfo1);
      pageInfo1.setList(areaWorkInfoParseVos);
      return pageInfo1;

    }else{
      return new PageInfo<>(new ArrayList<>());
    }
  }

  /**
   * Ids and sort numbers are parallel comma-separated lists, so sortNums needs at least as many
   * entries as areaIds. The update runs only when areaIds contains a comma.
   */
  @Transactional(readOnly = false)
  public void sortArea(String areaIds, String sortNums) {
    if(areaIds!= null &&areaIds.contains(",")){
      String[] ids = areaIds.split(",");
      String[] nums = sortNums.split(",");
      for(int i=0;i<ids.length;i++){
        companyAreaMapper.updateSortV2_10(ids[i],nums[i]);
      }
    }
  }

  private void addChildrenToList(List<CompanyArea> list,CompanyArea parent){
    List<CompanyArea> childrenListByPid = this.getChildListByPid(parent.getId());
    for (CompanyArea area : childrenListByPid) {
      area.setAreaName(parent.getAreaName() + ">" + area.getAreaName());
      list.add(area);
      addChildrenToList(list,area);
    }
	}

  /**
   * Converts each row into a parse VO. Two batch queries fetch every shield and device for all
   * work ids at once, and each VO collects the entries whose workId matches its own. Rows that
   * share a workId therefore get identical lists. An empty input returns an empty list without
   * querying.
   */
  private List<AreaWorkInfoParseVo> parseAreaWorkInfo(List<AreaWorkInfoVo> list){
	  List<AreaWorkInfoParseVo> rList = new ArrayList<>();
	  if(list == null || list.isEmpty()){
	    return rList;
    }
    List<Long> workIds = new LinkedList<>();
    for (AreaWorkInfoVo info : list) {
      workIds.add(info.getWorkId());
    }
    List<AreaWorkInfoVo> shields = companyAreaMapper.selectShieldByWorkIds(workIds);
    List<AreaWorkInfoVo> devices = companyAreaMapper.selectDeviceByWorkIds(workIds);
	  AreaWorkInfoParseVo vo = null;
	  for (AreaWorkInfoVo info : list) {
      vo = new AreaWorkInfoParseVo();
      vo.setAreaIds(info.getAreaIds());
      vo.setNum(info.getNum());
      vo.setWorkName(info.getWorkName());
      vo.setWorkId(info.getWorkId());
      vo.setShieldList(new ArrayList<>());
      vo.setDeviceList(new ArrayList<>());
      // 防护用品
      for (AreaWorkInfoVo shield : shields) {
        if(shield.getWorkId().equals(info.getWorkId())){
          AreaWorkInfoParseVo.AreaShield s = new AreaWorkInfoParseVo.AreaShield();
          s.setShieldId(shield.getShieldId());
          s.setShieldName(shield.getShieldName());
          vo.getShieldList().add(s);
        }
      }
      //  设备
      for (AreaWorkInfoVo device : devices) {
        if(device.getWorkId().equals(info.getWorkId())){
          AreaWorkInfoParseVo.AreaDevice d = new AreaWorkInfoParseVo.AreaDevice();
          d.setDeviceId(device.getDeviceId());
          d.setDeviceName(device.getDeviceName());
          vo.getDeviceList().add(d);
        }
      }
      rList.add(vo);
    }
	  return rList;
  }

	/**
	 * Excel导入解析区域名称
	 * 如: 油品装卸/油单装卸
	 */
	@Override
	public Long parseAreaName(String areaName,String separator, Long cid) {
		// A blank name resolves to null, as does any segment that cannot be found.
		if(StringUtils.isBlank(areaName)) return null;
		// 全角转半角
		areaName = StringUtils.toDBC(areaName);
		// Each segment must match an area whose treePath equals the ids resolved so far. The first
		// segment is looked up with an empty path, which applies no path filter, so it may sit at
		// any level. Deeper segments then resolve only below a top-level first match. For example,
		// "A/B" with A at id 3 and top-level looks up B with treePath exactly "3".
		String[] areaNameArr = StringUtils.splitByWholeSeparator(areaName, separator);
		if(ArrayUtils.isNotEmpty(areaNameArr)){
			int length = areaNameArr.length;
			List<Long> orgIdList = new ArrayList<>();
			for (int i = 0; i < length; i++) {
				String careaName = areaNameArr[i];
				CompanyArea area = getCompanyAreaByNameAndTreePath(careaName,StringUtils.join(orgIdList, ","), cid);
				if(area== null){
					return null;
				}
				orgIdList.add(area.getId());
				if(i == length - 1){
					return area.getId();
				}
			}
		}
		return null;
	}


	/**
	 * Matches the trimmed name among the company's valid areas. treePath is matched exactly only
	 * when given, and the first row found is returned.
	 */
	public CompanyArea getCompanyAreaByNameAndTreePath(String areaName,String treePath,Long cid) {
		if (StringUtils.isEmpty(areaName) || cid == null) return null;
		Example e = new Example(CompanyArea.class);
		Example.Criteria c = e.createCriteria().andEqualTo("areaName", areaName.trim()).andEqualTo("cid", cid)
			.andEqualTo("isValid", true);
		if(StringUtils.isNotBlank(treePath)){
			c.andEqualTo("treePath",treePath);
		}
		List<CompanyArea> companyAreas = dao.selectByExample(e);
		if(companyAreas != null && companyAreas.size() > 0)
			return companyAreas.get(0);
		return null;
	}
}
