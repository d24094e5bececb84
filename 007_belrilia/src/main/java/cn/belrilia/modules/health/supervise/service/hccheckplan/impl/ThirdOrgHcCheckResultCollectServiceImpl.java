/*
 * Tracks which result-collection types are selected for a check plan (hcId) within a cid, using
 * the isValid flag instead of physical deletion. Submitting a selection first marks every row for
 * the plan invalid. It then revalidates rows whose type was chosen again and creates rows for new
 * types, so a type keeps its row across reselection. Both list methods reorder their rows into one
 * fixed sequence of type codes before returning.
 */
package cn.belrilia.modules.health.supervise.service.hccheckplan.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCheckResultCollectMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckResultCollect;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IThirdOrgHcCheckResultCollectDataService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IThirdOrgHcCheckResultCollectService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class ThirdOrgHcCheckResultCollectServiceImpl extends BaseServiceImpl<ThirdOrgHcCheckResultCollectMapper, ThirdOrgHcCheckResultCollect> implements IThirdOrgHcCheckResultCollectService {
  @Autowired
  private IThirdOrgHcCheckResultCollectDataService collectDataService;

  @Override
  public List<ThirdOrgHcCheckResultCollect> getHcCheckResultCollectListByhcId(Long hcId, Long cid) {
    Example example = new Example(ThirdOrgHcCheckResultCollect.class);
    example.createCriteria().andEqualTo("isValid", Global.TRUE).andEqualTo("cid", cid).andEqualTo("hcId", hcId);
    example.orderBy("collectType");
    List<ThirdOrgHcCheckResultCollect> list = dao.selectByExample(example);
    Map<String, ThirdOrgHcCheckResultCollect> map = new HashMap<>();
    // Sets the fixed output order of type codes. Rows are keyed by their type as a string and
    // emitted in this order, overriding the query's collectType ordering; for example, types 3 and
    // 12 come out as 12 then 3. Any type not listed here is dropped.
    String collectTypeStrs[] = new String[]{"1", "2", "4", "12", "10", "11", "9", "5", "7", "6", "8", "13", "3", "14", "15", "17", "16"};
    for (ThirdOrgHcCheckResultCollect h :
      list) {
      // Rows that share a collectType collapse to the last one read.
      map.put(h.getCollectType() + "", h);
    }
    List<ThirdOrgHcCheckResultCollect> newList = new ArrayList<>();
    for (String s : collectTypeStrs) {
      ThirdOrgHcCheckResultCollect h = map.get(s);
      if (h != null)
        newList.add(h);
    }

    return newList;

  }

  @Override
  @Transactional(readOnly = false)
  public void addHcCheckResultCollectSubmit(Long hcId, String[] collectTypes, Long cid, Long loginStaffId) {
    //把数据库中存在的数据全部置为无效
    Example example = new Example(ThirdOrgHcCheckResultCollect.class);
    ThirdOrgHcCheckResultCollect hrc = new ThirdOrgHcCheckResultCollect();
    hrc.setIsValid(Global.FALSE);
    example.createCriteria().andEqualTo("cid", cid).andEqualTo("hcId", hcId);
    // The selective update writes only the non-null isValid field, so every row for this cid and
    // hcId is invalidated whatever its current state.
    dao.updateByExampleSelective(hrc, example);

    //查询所有的数据，看那些是新增的，哪些是需要切换回原来的。
    example = new Example(ThirdOrgHcCheckResultCollect.class);
    // Re-queries without an isValid filter, so the rows just invalidated are found and can be
    // reused.
    example.createCriteria().andEqualTo("cid", cid).andEqualTo("hcId", hcId);
    List<ThirdOrgHcCheckResultCollect> list = dao.selectByExample(example);
    Map<String, ThirdOrgHcCheckResultCollect> map = new HashMap<>();
    if (list != null && list.size() > 0) {
      for (ThirdOrgHcCheckResultCollect h : list
      ) {
        map.put(h.getCollectType() + "", h);
      }
    }

    //判断是新增还是更新
    for (String s : collectTypes) {
      // For example, with existing rows for types 1 and 2 and collectTypes [2, 5], type 1 stays
      // invalid, type 2 is revalidated and a new type 5 row is added.
      if (map.get(s) != null) {
        map.get(s).setIsValid(Global.TRUE);
        this.update(map.get(s), loginStaffId);
      } else {
        ThirdOrgHcCheckResultCollect h = new ThirdOrgHcCheckResultCollect();
        h.setIsValid(Global.TRUE);
        // Byte.valueOf throws NumberFormatException for a code that is not a number between -128
        // and 127.
        h.setCollectType(Byte.valueOf(s));
        h.setCid(cid);
        h.setHcId(hcId);
        this.add(h, loginStaffId, cid);
      }
    }
  }

  @Override
  @Transactional(readOnly = false)
  public ThirdOrgHcCheckResultCollect getHcCheckResultCollectByhcIdAndCollectType(Long hcId, Byte collectType, Long cid, Long loginStaffId) {
    Example example = new Example(ThirdOrgHcCheckResultCollect.class);
    example.createCriteria().andEqualTo("cid", cid).andEqualTo("hcId", hcId).andEqualTo("collectType", collectType);
    List<ThirdOrgHcCheckResultCollect> list = this.dao.selectByExample(example);
    // Returns the first row for this plan, cid and type whatever its validity, revalidating it if
    // needed, or else creates a valid row; this is why the method is not read-only.
    if (list != null && list.size() > 0) {
      if (!list.get(0).getIsValid()) {
        list.get(0).setIsValid(Global.TRUE);
        this.updateByPrimaryKey(list.get(0), loginStaffId);
      }
      return list.get(0);
    } else {
      ThirdOrgHcCheckResultCollect h = new ThirdOrgHcCheckResultCollect();
      h.setIsValid(Global.TRUE);
      h.setCollectType(collectType);
      h.setCid(cid);
      h.setHcId(hcId);
      this.add(h, loginStaffId, cid);
      return h;
    }
  }

  @Override
  public List<Long> getAllHcCheckPlanIdsByCollectTypes(String collectTypes, Long cid) {
    // collectTypes is passed to the mapper unparsed, as one string.
    return dao.getAllHcCheckPlanIdsByCollectTypes(collectTypes, cid);
  }


  @Override
  @Transactional(readOnly = false)
  public void deleteNotValidAndNoResultCollectDataByCidAndHcId(Long cid, Long hcId) {
    // A null cid or hcId returns without touching the mapper.
    if (cid == null || hcId == null)
      return;
    dao.deleteNotValidAndNoResultCollectDataByCidAndHcId(cid, hcId);
  }

  @Override
  @Transactional(readOnly = false)
  public void deleteNoResultCollectDataTypeByCidAndHcId(Long cid, Long hcId) {
    if (cid == null || hcId == null)
      return;
    this.dao.deleteNoResultCollectDataTypeByCidAndHcId(cid, hcId);
    return;
  }

  @Override
  public List<ThirdOrgHcCheckResultCollect> getNotGoodHcCheckResultCollectListByhcId(Long hcId, Long cid) {
    // Rows come from a dedicated mapper query and are then put in the same fixed type order as
    // getHcCheckResultCollectListByhcId.
    List<ThirdOrgHcCheckResultCollect> list = dao.getNotGoodHcCheckResultCollectListByhcId(hcId, cid);
    Map<String, ThirdOrgHcCheckResultCollect> map = new HashMap<>();
    String collectTypeStrs[] = new String[]{"1", "2", "4", "12", "10", "11", "9", "5", "7", "6", "8", "13", "3", "14", "15", "17", "16"};
    for (ThirdOrgHcCheckResultCollect h :
      list) {
      map.put(h.getCollectType() + "", h);
    }
    List<ThirdOrgHcCheckResultCollect> newList = new ArrayList<>();
    for (String s : collectTypeStrs) {
      ThirdOrgHcCheckResultCollect h = map.get(s);
      if (h != null)
        newList.add(h);
    }

    return newList;


  }

}
